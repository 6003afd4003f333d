package com.calnelor.metadata.schema.runtime.impl;

import com.calnelor.metadata.schema.repository.MetadataRepository;
import com.calnelor.metadata.schema.runtime.MetadataEngine;
import com.calnelor.metadata.schema.typed.AppNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tinkerpop.gremlin.process.traversal.Step;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.janusgraph.core.JanusGraph;
import org.janusgraph.core.PropertyKey;
import org.janusgraph.core.schema.ConsistencyModifier;
import org.janusgraph.core.schema.JanusGraphIndex;
import org.janusgraph.core.schema.JanusGraphManagement;
import org.janusgraph.core.schema.SchemaAction;
import org.janusgraph.core.schema.SchemaStatus;
import org.janusgraph.graphdb.database.management.ManagementSystem;

/**
 * Wraps a JanusGraph behind a read/write lock and delegates tree persistence to a
 * `MetadataRepository`. The main constructor first creates the String property keys and composite
 * indexes if the graph lacks them. `read`, `get`, `getMulti` and `raw` run under the shared lock
 * and commit the thread's graph transaction afterwards. `save` holds the exclusive lock while it
 * clears the graph, reindexes and rewrites it. Because of that lock, no read can observe the graph
 * while it is half cleared or half rewritten.
 */
public class DefaultMetadataEngine implements MetadataEngine {

    private JanusGraph graph;
    private boolean isDebug;

    /**
     * Readers share this lock, and a writer excludes both readers and other writers.
     */
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    private MetadataRepository metadataRepository;


    /**
     * Index setup runs during construction; any failure, including a checked one, is rethrown as a
     * RuntimeException, so no engine is created.
     */
    public DefaultMetadataEngine(JanusGraph graph, MetadataRepository metadataRepository,boolean isDebug) {
        this.isDebug = isDebug;
        this.graph = graph;
        this.metadataRepository = metadataRepository;
        try {
            initIndex();
        } catch (Throwable t) {
            throw  new RuntimeException(t);
        }
    }

    @Override
    public <T> T read(Supplier<T> supplier) {
        // The lock is taken outside the try, so `unlock` only runs once the lock is actually held.
        rwLock.readLock().lock();
        try {
            return supplier.get();
        } finally {
            rwLock.readLock().unlock();
        }
    }

    @Override
    public void write(Supplier<Void> supplier) {
        rwLock.writeLock().lock();
        try {
            // The supplier's return value is discarded, so callers typically return null.
            supplier.get();
        } finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * Creates four String property keys and three composite vertex indexes, unless the graph
     * already holds them. Values stored under these keys must be Strings.
     */
    private void initIndex() throws InterruptedException {
        JanusGraphManagement mgmt = graph.openManagement();
        // Only the last index built below is checked, as the sign that the whole setup was done
        // earlier; `rollback` closes the management session without changes.
        if (mgmt.containsGraphIndex("byLabelAndCodeComposite")) {
            mgmt.rollback();
            return;
        }
        PropertyKey label = mgmt.makePropertyKey("nodeLabel").dataType(String.class).make();
        PropertyKey code = mgmt.makePropertyKey("code").dataType(String.class).make();
        PropertyKey profile = mgmt.makePropertyKey("profile").dataType(String.class).make();
        PropertyKey id = mgmt.makePropertyKey("_id").dataType(String.class).make();
        mgmt.buildIndex("byId", Vertex.class).addKey(id).buildCompositeIndex();
        mgmt.buildIndex("byLabelComposite", Vertex.class).addKey(label).buildCompositeIndex();
        mgmt.buildIndex("byLabelAndCodeComposite", Vertex.class).addKey(label).addKey(code).buildCompositeIndex();

        mgmt.setConsistency(code, ConsistencyModifier.LOCK);
        mgmt.setConsistency(label, ConsistencyModifier.LOCK);
        mgmt.setConsistency(profile, ConsistencyModifier.LOCK);
        mgmt.setConsistency(id, ConsistencyModifier.LOCK);


        // The management changes and the thread's graph transaction are both committed before
        // waiting, so the index status checks see the new schema.
        mgmt.commit();
        graph.tx().commit();

        // Each call blocks until its index reaches REGISTERED or ENABLED.
        ManagementSystem.awaitGraphIndexStatus(graph, "byId")
                .status(SchemaStatus.ENABLED, SchemaStatus.REGISTERED)
                .call();
        ManagementSystem.awaitGraphIndexStatus(graph, "byLabelComposite")
                .status(SchemaStatus.ENABLED, SchemaStatus.REGISTERED)
                .call();
        ManagementSystem.awaitGraphIndexStatus(graph, "byLabelAndCodeComposite")
                .status(SchemaStatus.ENABLED, SchemaStatus.REGISTERED)
                .call();
    }


    /**
     * This constructor skips index setup and leaves the repository null until
     * `setMetadataRepository` is called.
     */
    public DefaultMetadataEngine(JanusGraph graph) {
        this.graph = graph;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public MetadataRepository getMetadataRepository() {
        return metadataRepository;
    }

    public void setMetadataRepository(MetadataRepository metadataRepository) {
        this.metadataRepository = metadataRepository;
    }

    @Override
    public <S> Optional<Map<String, Object>> get(GraphTraversal<S, ?> graphTraversal) {
        // The caller's traversal is used only as a list of steps appended after `V()` on this
        // graph, e.g. steps has(nodeLabel,App) and has(version,1.0) become
        // `V().has(...).has(...)`.
        return read(() -> {
            try {
                // replay the given traversal's steps on a fresh vertex traversal of this graph
                List<Step> steps = graphTraversal
                        .asAdmin()
                        .getSteps();
                GraphTraversal.Admin admin = graph
                        .traversal()
                        .V().asAdmin();


                for (Step step : steps) {
                    admin = admin.addStep(step);
                }

                // Only the first result is read, and it must be an Element or the cast fails.
                if (admin.hasNext()) {
                    Element next = (Element) admin.next();

                    Iterator<? extends Property<Object>> it = next.properties();
                    // Map shape example: vertex id 4096 with `_id` "a1" and `code` "X" gives
                    // {_vid=4096, id="a1", code="X"}.
                    Map<String, Object> map = new HashMap<>();
                    map.put("_vid", next.id());
                    while (it.hasNext()) {
                        Property<Object> property = it.next();
                        if (property.isPresent()) {
                            if (property.key().equalsIgnoreCase("_id")) {
                                map.put("id", property.value());
                            } else {
                                map.put(property.key(), property.value());
                            }
                        }
                    }
                    return Optional.of(map);
                }
                return Optional.empty();
            } finally {
                // The commit runs even if the traversal throws, ending the thread's transaction so
                // the next call starts a new one.
                graph.tx().commit();
            }
        });
    }

    @Override
    public <S> List<Map<String, Object>> getMulti(GraphTraversal<S, ?> graphTraversal) {
        // Same step replay and map shape as `get`, but every result becomes one map; the list is
        // empty when nothing matches.
        return read(() -> {
            try {
                List<Map<String, Object>> retList = new ArrayList<>();

                List<Step> steps = graphTraversal
                        .asAdmin()
                        .getSteps();
                GraphTraversal.Admin admin = graph
                        .traversal()
                        .V().asAdmin();


                for (Step step : steps) {
                    admin = admin.addStep(step);
                }

                while (admin.hasNext()) {
                    Element next = (Element) admin.next();

                    Iterator<? extends Property<Object>> it = next.properties();
                    Map<String, Object> map = new HashMap<>();
                    map.put("_vid", next.id());
                    while (it.hasNext()) {
                        Property<Object> property = it.next();
                        if (property.key().equalsIgnoreCase("_id")) {
                            map.put("id", property.value());
                        } else {
                            map.put(property.key(), property.value());
                        }
                    }
                    retList.add(map);
                }
                return retList;
            } finally {
                graph.tx().commit();
            }

        });
    }

    @Override
    public <T> T raw(Function<JanusGraph, T> transformer) {
        // The transformer gets the graph itself under the shared lock, and the thread's
        // transaction is committed afterwards.
        return read(() -> {
            try {
                return transformer.apply(graph);
            } finally {
                graph.tx().commit();
            }
        });
    }

    private void disableIndex() {
        JanusGraphManagement m = graph.openManagement();
        JanusGraphIndex byId = m.getGraphIndex("byId");
        JanusGraphIndex byLabelComposite = m.getGraphIndex("byLabelComposite");
        JanusGraphIndex byLabelAndCodeComposite = m.getGraphIndex("byLabelAndCodeComposite");
        JanusGraphIndex byLabelAndCodeAndProfileComposite = m.getGraphIndex("byLabelAndCodeAndProfileComposite");
        JanusGraphIndex byLabelAndIdAndProfileComposite = m.getGraphIndex("byLabelAndIdAndProfileComposite");


        Stream.of(byId, byLabelComposite, byLabelAndIdAndProfileComposite, byLabelAndCodeAndProfileComposite, byLabelAndCodeComposite)
                .filter(Objects::nonNull)
                .map(x -> m.updateIndex(x, SchemaAction.DISABLE_INDEX))
                .filter(Objects::nonNull)
                .forEach(x -> {
                    try {
                        x.get();
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                });
        m.commit();

    }

    private List<Future> removeIndex() {
        JanusGraphManagement m = graph.openManagement();
        JanusGraphIndex byId = m.getGraphIndex("byId");
        JanusGraphIndex byLabelComposite = m.getGraphIndex("byLabelComposite");
        JanusGraphIndex byLabelAndCodeComposite = m.getGraphIndex("byLabelAndCodeComposite");
        JanusGraphIndex byLabelAndCodeAndProfileComposite = m.getGraphIndex("byLabelAndCodeAndProfileComposite");
        JanusGraphIndex byLabelAndIdAndProfileComposite = m.getGraphIndex("byLabelAndIdAndProfileComposite");

        try {
            return Stream.of(byId, byLabelComposite, byLabelAndIdAndProfileComposite, byLabelAndCodeAndProfileComposite, byLabelAndCodeComposite)
                    .filter(Objects::nonNull)
                    .map(x -> m.updateIndex(x, SchemaAction.REMOVE_INDEX))
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        } finally {
            m.commit();
        }

    }

    @Override
    public void save(AppNode appNode) {
        // Order matters: drop everything and commit, reindex the three indexes (waiting on each
        // future), commit the management changes and the transaction, and only then write the new
        // tree.
        write(() -> {
            metadataRepository.clear();

            graph.tx().commit();

            JanusGraphManagement m = graph.openManagement();
            JanusGraphIndex byId = m.getGraphIndex("byId");
            JanusGraphIndex byLabelComposite = m.getGraphIndex("byLabelComposite");
            JanusGraphIndex byLabelAndCodeComposite = m.getGraphIndex("byLabelAndCodeComposite");
            try {
                m.updateIndex(byId, SchemaAction.REINDEX).get();
                m.updateIndex(byLabelComposite, SchemaAction.REINDEX).get();
                m.updateIndex(byLabelAndCodeComposite, SchemaAction.REINDEX).get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }

            m.commit();

            graph.tx().commit();
            // The repository opens and commits its own transaction for the new tree.
            metadataRepository.save(appNode);
            return null;
        });

    }

    /**
     * Returned without taking the lock, so callers using it directly bypass the engine's
     * read/write ordering.
     */
    public JanusGraph getGraph() {
        return graph;
    }
}
