/*
 * Exercises the engine built by MetadataEngineHolder on one shared graph. The tests save a typed
 * App tree and look it up through the metadata and App traversal DSLs. They also cover profile
 * matching, the id fields made for relations, logging of an unknown relation type, replacement by
 * a second save, and the engine's read and write exclusion. Each result is checked in one of two
 * ways: through engine.get and getMulti, which give property maps, or through plain Gremlin run
 * inside raw by first.
 */
package com.calnelor.metadata.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnelor.metadata.schema.domain.mock.AppRef;
import com.calnelor.metadata.schema.domain.mock.EntityClassRef;
import com.calnelor.metadata.schema.dsl.app.AppTraversalSource;
import com.calnelor.metadata.schema.dsl.metadata.MetadataTraversalSource;
import com.calnelor.metadata.schema.repository.DeferredContextFactory;
import com.calnelor.metadata.schema.repository.MetadataRepository;
import com.calnelor.metadata.schema.runtime.MetadataEngine;
import com.calnelor.metadata.schema.runtime.impl.DefaultMetadataEngine;
import com.calnelor.metadata.schema.typed.AppNode;
import com.calnelor.metadata.schema.typed.BoField;
import com.calnelor.metadata.schema.typed.BoNode;
import com.calnelor.metadata.schema.typed.BoRelationship;
import com.calnelor.metadata.schema.typed.FieldType;
import com.calnelor.metadata.schema.utils.MetadataEngineHolder;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class MetadataEngineTest {

    static MetadataEngine engine;
    static MetadataTraversalSource g;

    @BeforeAll
    static void init() {
        // Builds the engine. g is then a MetadataTraversalSource over the engine's graph, which
        // raw hands to the given function before returning its result.
        MetadataEngineHolder.init();
        engine = MetadataEngineHolder.get();
        g = engine.raw(graph -> graph.traversal(MetadataTraversalSource.class));
    }

    static BoNode bo(String id, String code, BoField... fields) {
        BoNode bo = new BoNode();
        bo.setId(id);
        bo.setCode(code);
        bo.setFields(Arrays.asList(fields));
        return bo;
    }

    static BoField field(String id, String code, String boId) {
        BoField field = new BoField();
        field.setId(id);
        field.setCode(code);
        field.setBoId(boId);
        return field;
    }

    static BoRelationship relation(String type, String code) {
        BoRelationship relation = new BoRelationship();
        // Each relation made here runs from b1 to b2, with the id "r-" followed by its code.
        relation.setId("r-" + code);
        relation.setRelationType(type);
        relation.setRelationCode(code);
        relation.setBoId("b1");
        relation.setJoinBoId("b2");
        return relation;
    }

    static void saveApp(String code, BoNode... bos) {
        AppNode app = new AppNode();
        // Each saved app has id a1, branch main and version 1.0, which the lookups below match
        // against.
        app.setId("a1");
        app.setCode(code);
        app.setBranchCode("main");
        app.setVersion("1.0");
        app.setBos(Arrays.asList(bos));
        engine.save(app);
    }

    /** App a1 with BO b1 "customer" (given fields and relations) and BO b2 "order" inheriting from b1. */
    static void save(String appCode, List<BoField> fields, BoRelationship... relations) {
        BoNode customer = bo("b1", "customer", fields.toArray(new BoField[0]));
        customer.setRelations(Arrays.asList(relations));
        BoNode order = bo("b2", "order");
        order.setParentBoId("b1");
        saveApp(appCode, customer, order);
    }

    static List<Object> values(List<Map<String, Object>> rows, String key) {
        // Values are sorted so the order in which the engine returns rows does not matter.
        return rows.stream().map(row -> row.get(key)).sorted().collect(Collectors.toList());
    }

    static Object first(java.util.function.Function<GraphTraversalSource, Object> query) {
        // Runs the query on a plain GraphTraversalSource inside raw and returns whatever the query
        // yields.
        return engine.raw(graph -> query.apply(graph.traversal()));
    }

    @Test
    void holderInitBuildsEngineWithIndexesAndReadyIsSetApart() {
        // After init, the graph holds the byLabelAndCodeComposite index.
        assertNotNull(engine.raw(graph -> graph.openManagement().getGraphIndex("byLabelAndCodeComposite")));
        // init leaves the ready flag false until setReady is called.
        assertFalse(MetadataEngineHolder.isReady());
        MetadataEngineHolder.setReady();
        assertTrue(MetadataEngineHolder.isReady());
        // A second init on the same graph keeps its indexes and builds a new engine.
        MetadataEngineHolder.init();
        assertNotSame(engine, MetadataEngineHolder.get());
    }

    @Test
    void saveWritesTheTreeAndTheLookupsFindIt() {
        FieldType type = new FieldType();
        type.setValueType("string");
        BoField name = field("f1", "name", "b1");
        name.setFieldType(type);
        save("shop", Arrays.asList(name), relation("TO_MANY", "orders"));

        // The app was saved as "shop" on branch "main", yet "SHOP" and "Main" find it, so code and
        // branch compare regardless of case.
        Map<String, Object> app = engine.get(g.app(AppRef.ofCode("SHOP", "Main"))).get();
        assertEquals("a1", app.get("id"));
        assertEquals("1.0", app.get("version"));
        // The lookup by id and the lookup by code with a matching version both return the same
        // map.
        assertEquals(app, engine.get(g.app(AppRef.ofId("a1"))).get());
        assertEquals(app, engine.get(g.app(AppRef.ofCode("shop").version("1.0"))).get());
        // Version 2.0 does not match the saved 1.0, so the lookup is empty.
        assertFalse(engine.get(g.app(AppRef.ofId("a1").version("2.0"))).isPresent());
        // appByIds with the app's vertex id (_vid) finds the app; with no ids at all it returns
        // every app, here just the one.
        assertEquals(Arrays.asList(app), engine.getMulti(g.appByIds(app.get("_vid").toString())));
        assertEquals(Arrays.asList(app), engine.getMulti(g.appByIds()));

        // A BO code compares regardless of case too: "CUSTOMER" finds b1.
        assertEquals("b1", engine.get(g.bo(EntityClassRef.ofCode("CUSTOMER"))).get().get("id"));
        assertEquals("order", engine.get(g.bo(EntityClassRef.ofId("b2"))).get().get("code"));
        assertEquals(Arrays.asList("name"), values(engine.getMulti(g.bo(EntityClassRef.ofCode("customer")).fields()), "code"));

        // TO_MANY: the edge carries the relation, and the target BO gets the "<code>.id" field.
        List<Map<String, Object>> orderFields = engine.getMulti(g.bo(EntityClassRef.ofId("b2")).fields());
        assertEquals(Arrays.asList("orders.id"), values(orderFields, "code"));
        assertEquals("long", orderFields.get(0).get("fieldType"));
        // The TO_MANY edge from b1 holds the relation code. HAS_TYPE links a field to its type
        // vertex. Setting b2's parent to b1 gives a FATHER edge from b2 to b1 and a SON edge from
        // b1 to b2.
        assertEquals("orders", first(t -> t.V().has("_id", "b1").outE("TO_MANY").values("code").next()));
        assertEquals("string", first(t -> t.V().has("_id", "f1").out("HAS_TYPE").values("valueType").next()));
        assertEquals("customer", first(t -> t.V().has("_id", "b2").out("FATHER").values("code").next()));
        assertEquals("order", first(t -> t.V().has("_id", "b1").out("SON").values("code").next()));

        // The App DSL: its bo start step gives the BO that the reference names, its bo step that BO
        // of the current app.
        AppTraversalSource a = engine.raw(graph -> graph.traversal(AppTraversalSource.class));
        assertEquals(Arrays.asList("order"), values(engine.getMulti(a.bo(EntityClassRef.ofCode("order"))), "code"));
        assertEquals(Arrays.asList("customer"), values(engine.getMulti(a.V(app.get("_vid")).bo(EntityClassRef.ofId("b1"))), "code"));
    }

    @Test
    void boWithProfileMatchesOnlyThatProfile() {
        BoNode dev = bo("b3", "customer");
        // b3 shares the code "customer" with b1 and differs only by its profile.
        dev.setProfile("dev");
        saveApp("shop", bo("b1", "customer"), dev);
        // The profile "DEV" matches the saved "dev" regardless of case, so only b3 answers.
        assertEquals("b3", engine.get(g.bo(EntityClassRef.ofCode("customer").profile("DEV"))).get().get("id"));
        // b1 has no profile, so asking for it with profile dev gives nothing.
        assertFalse(engine.get(g.bo(EntityClassRef.ofId("b1").profile("dev"))).isPresent());
        // With no profile in the reference, both customers match.
        assertEquals(2, engine.getMulti(g.bo(EntityClassRef.ofCode("customer"))).size());
    }

    @Test
    void idFieldsAreMadeOnceAndAnExistingOneKeepsItsOneEdge() {
        // b1 already declares owner.id before its TO_ONE relation named "owner" is saved.
        BoNode customer = bo("b1", "customer", field("f2", "owner.id", "b1"));
        customer.setRelations(Arrays.asList(relation("TO_ONE", "owner"), relation("MULTI_VALUES", "tags"),
                relation("TO_MANY", "orders")));
        saveApp("shop", customer, bo("b2", "order", field("f3", "orders.id", "b1")));
        List<Map<String, Object>> fields = engine.getMulti(g.bo(EntityClassRef.ofId("b1")).fields());
        Map<Object, Object> types = new java.util.HashMap<>();
        fields.forEach(f -> types.put(f.get("code"), f.get("fieldType")));
        // MULTI_VALUES gives b1 a tags.id field of type "strings". The owner.id field declared up
        // front keeps its missing fieldType.
        assertEquals("strings", types.get("tags.id"));
        assertNull(types.get("owner.id"));
        // owner.id is not made a second time, so only one vertex has that code.
        assertEquals(1L, first(t -> t.V().has("code", "owner.id").count().next()));
        // b1 has two HAS_FIELD edges: owner.id and the new tags.id.
        assertEquals(2L, first(t -> t.V().has("_id", "b1").outE("HAS_FIELD").count().next()));
        // b2 already declares orders.id, so the TO_MANY relation adds no second field to it.
        assertEquals(1L, first(t -> t.V().has("_id", "b2").outE("HAS_FIELD").count().next()));
    }

    @Test
    void unknownRelationTypeKeepsItsEdgeAndIsLogged() {
        // Attaches a list appender to the DeferredContextFactory logger so the test can read what
        // it logs.
        Logger logger = (Logger) LoggerFactory.getLogger(DeferredContextFactory.class);
        ListAppender<ILoggingEvent> appender = new ListAppender<>();
        appender.start();
        logger.addAppender(appender);
        try {
            save("shop", new ArrayList<>(), relation("LINKED", "peer"));
        } finally {
            logger.detachAppender(appender);
        }
        // The unknown type LINKED still gets an edge with that label from b1 to b2.
        assertEquals("b2", first(t -> t.V().has("_id", "b1").out("LINKED").values("_id").next()));
        // The first captured event is at ERROR level and carries an IllegalArgumentException.
        assertEquals(Level.ERROR, appender.list.get(0).getLevel());
        assertEquals(IllegalArgumentException.class.getName(), appender.list.get(0).getThrowableProxy().getClassName());
    }

    @Test
    void secondSaveReplacesTheFirstAndFindsByVersion() {
        save("shop", new ArrayList<>());
        save("mall", new ArrayList<>());
        // The second save replaces the first, so only the "mall" app is left.
        assertEquals(Arrays.asList("mall"), values(engine.getMulti(g.appByIds()), "code"));

        MetadataRepository repository = ((DefaultMetadataEngine) engine).getMetadataRepository();
        assertEquals("mall", repository.findAppNodeByVersion("1.0").getCode());
        // A version that no app has gives null, not an exception.
        assertNull(repository.findAppNodeByVersion("9.9"));
        // clear empties the whole graph, which the vertex count read inside the same raw call then
        // shows.
        assertEquals(0L, (long) engine.raw(graph -> {
            repository.clear();
            return graph.traversal().V().count().next();
        }));
    }

    @Test
    void writeKeepsReadersOutUntilItEnds() throws Exception {
        // Both threads append to this list, so it is a CopyOnWriteArrayList.
        List<String> order = new java.util.concurrent.CopyOnWriteArrayList<>();
        CompletableFuture<?>[] reader = new CompletableFuture<?>[1];
        // The reader starts while write is running and then waits in engine.read. The 300 ms sleep
        // gives it time to try, yet "write" is still recorded first.
        engine.write(() -> {
            reader[0] = CompletableFuture.runAsync(() -> engine.read(() -> order.add("read")));
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            order.add("write");
            return null;
        });
        // Joins the reader only after the write has returned, so its entry comes second.
        reader[0].get();
        assertEquals(Arrays.asList("write", "read"), order);
    }

    @Test
    void sourcesStartSteps() {
        AppTraversalSource a = engine.raw(graph -> graph.traversal(AppTraversalSource.class));
        engine.raw(graph -> {
            // Drops every vertex first, so the counts below see only the vertices made here.
            graph.traversal().V().drop().iterate();
            Vertex from = a.addV("Tmp").next();
            // A vertex made through the App source is used as the edge start in the metadata
            // source, since both work on the same graph.
            g.addE("LINK").from(from).to(g.addV("Tmp").next()).iterate();
            assertEquals(2L, a.V().hasLabel("Tmp").count().next());
            assertEquals(1L, g.E().hasLabel("LINK").count().next());
            assertEquals(1L, a.E().count().next());
            assertEquals(2L, g.V().hasLabel("Tmp").count().next());
            // inject passes its values straight through as the traversal's results in both
            // sources.
            assertEquals(Arrays.asList(1, 2), a.inject(1, 2).toList());
            assertEquals(Arrays.asList(3), g.inject(3).toList());
            return null;
        });
    }
}
