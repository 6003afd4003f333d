/*
 * Builds an app with two business objects, one field and one to-many relation, saves it through
 * the shared metadata engine, then reads it back by several routes and prints each result.
 * MetadataEngineHolder.init must run before get. Lookups are built as traversals on the engine's
 * raw graph and run by engine.get or getMulti, and one query goes straight to the repository.
 */
package com.calnelor.metadata.example;

import com.calnelor.metadata.schema.domain.mock.AppRef;
import com.calnelor.metadata.schema.domain.mock.EntityClassRef;
import com.calnelor.metadata.schema.dsl.app.AppTraversalSource;
import com.calnelor.metadata.schema.dsl.metadata.MetadataTraversalSource;
import com.calnelor.metadata.schema.repository.MetadataRepository;
import com.calnelor.metadata.schema.runtime.MetadataEngine;
import com.calnelor.metadata.schema.runtime.impl.DefaultMetadataEngine;
import com.calnelor.metadata.schema.typed.AppNode;
import com.calnelor.metadata.schema.typed.BoField;
import com.calnelor.metadata.schema.typed.BoNode;
import com.calnelor.metadata.schema.typed.BoRelationship;
import com.calnelor.metadata.schema.typed.FieldType;
import com.calnelor.metadata.schema.utils.MetadataEngineHolder;

import java.util.Arrays;
import java.util.Collections;

/**
 * Saves a small app tree in the in-memory engine and prints what the lookups find.
 */
public class SchemaExample {

    public static void main(String[] args) {
        MetadataEngineHolder.init();
        MetadataEngine engine = MetadataEngineHolder.get();

        FieldType type = new FieldType();
        type.setValueType("string");
        BoField name = new BoField();
        name.setId("f1");
        name.setCode("name");
        name.setFieldType(type);

        BoNode customer = new BoNode();
        customer.setId("b1");
        customer.setCode("customer");
        customer.setFields(Collections.singletonList(name));
        BoRelationship orders = new BoRelationship();
        orders.setId("r1");
        orders.setRelationCode("orders");
        orders.setRelationType("TO_MANY");
        // The relation links customer b1 to order b2 by id, and order names b1 as its parent, so
        // these ids must match the ids set on the nodes.
        orders.setBoId("b1");
        orders.setJoinBoId("b2");
        customer.setRelations(Collections.singletonList(orders));

        BoNode order = new BoNode();
        order.setId("b2");
        order.setCode("order");
        order.setParentBoId("b1");

        AppNode app = new AppNode();
        app.setId("a1");
        app.setCode("shop");
        app.setBranchCode("main");
        app.setVersion("1.0");
        app.setBos(Arrays.asList(customer, order));
        engine.save(app);

        MetadataTraversalSource g = engine.raw(graph -> graph.traversal(MetadataTraversalSource.class));
        // The lookup passes SHOP and Main though the app was saved as shop and main, so the
        // printed result shows whether code matching ignores case.
        System.out.println("app by code: " + engine.get(g.app(AppRef.ofCode("SHOP", "Main"))));
        System.out.println("app by version: " + engine.get(g.app(AppRef.ofId("a1").version("1.0"))));
        System.out.println("bo by code: " + engine.get(g.bo(EntityClassRef.ofCode("Customer"))));
        System.out.println("bo by id: " + engine.get(g.bo(EntityClassRef.ofId("b2"))));
        System.out.println("fields of customer: " + engine.getMulti(g.bo(EntityClassRef.ofCode("customer")).fields()));
        System.out.println("fields of order: " + engine.getMulti(g.bo(EntityClassRef.ofCode("order")).fields()));
        // The app's result is unwrapped to a map whose _vid entry holds the graph vertex id, which
        // the next two lookups use to start at the app vertex.
        Object appVid = engine.get(g.app(AppRef.ofId("a1"))).get().get("_vid");
        System.out.println("app by vertex id: " + engine.getMulti(g.appByIds(appVid.toString())));
        // A second traversal source over the same graph supplies the app-side bo step, walking
        // from the app vertex to its customer object.
        AppTraversalSource a = engine.raw(graph -> graph.traversal(AppTraversalSource.class));
        System.out.println("BO customer of the app: " + engine.getMulti(a.V(appVid).bo(EntityClassRef.ofCode("customer"))));
        // The repository is reached only through the DefaultMetadataEngine cast, so this line and
        // the graph close below need that implementation.
        MetadataRepository repository = ((DefaultMetadataEngine) engine).getMetadataRepository();
        System.out.println("app of version 1.0: " + repository.findAppNodeByVersion("1.0").getCode());
        // The graph's id threads would keep the program alive.
        ((DefaultMetadataEngine) engine).getGraph().close();
    }
}
