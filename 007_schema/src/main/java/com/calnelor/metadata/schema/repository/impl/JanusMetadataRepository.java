/*
 * Writes an object tree into a JanusGraph graph by reflection and reads back a little of it.
 * `save` opens a transaction, takes a fresh `DeferredContext` from the factory and calls
 * `saveVertex`. `saveVertex` writes one vertex for the object's mapped properties and recurses
 * into each relationship field to write the child vertices. It then links them with edges through
 * `saveRelation`, and passes the deferred-field values to the context. Vertices that carry an id
 * are cached in that context under a label-based key, and `resolveDeferred` runs on the context
 * before the commit. `findAppNodeByVersion` reads the code of one App vertex, and `clear` drops
 * all vertices and edges.
 */
package com.calnelor.metadata.schema.repository.impl;

import com.calnelor.metadata.schema.rels.MetadataRelationType;
import com.calnelor.metadata.schema.repository.DeferredContext;
import com.calnelor.metadata.schema.repository.DeferredContextFactory;
import com.calnelor.metadata.schema.repository.MetadataRepository;
import com.calnelor.metadata.schema.repository.annotations.DeferredField;
import com.calnelor.metadata.schema.repository.annotations.RelationShip;
import com.calnelor.metadata.schema.typed.AppNode;
import com.calnelor.metadata.schema.typed.reflection.ClassHelper;
import com.calnelor.metadata.schema.typed.reflection.ClassWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Transaction;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.janusgraph.core.JanusGraph;

public class JanusMetadataRepository<S> implements MetadataRepository<S> {

    private JanusGraph graph;

    private Map<String, Consumer<Object>> deferred = new HashMap<>();
    private DeferredContextFactory factory;


    public JanusMetadataRepository(JanusGraph graph, DeferredContextFactory factory) {
        this.graph = graph;
        this.factory = factory;
    }

    /**
     * Returns the vertex written for `obj`; the child vertices are written by the recursive calls
     * before any edge to them is added.
     */
    private Vertex saveVertex(GraphTraversalSource traversal, Object obj, DeferredContext<Vertex> deferredContext){
        ClassWrapper wrapper = ClassHelper.generateWrapper(obj);

        // A null wrapper means `obj` cannot be mapped, so the whole save fails with `obj`'s class
        // in the message.
        if (wrapper == null) {
            throw new RuntimeException("Class Fatal Exception "+obj.getClass());
        }
        Map<String, Object> propertiesMapping =  wrapper.getPropertiesMapping(obj);
        String label = wrapper.getLabelName();
        // `saveWithMap` only builds the `addV` traversal; calling `next()` here runs it and yields
        // the new vertex.
        Vertex mainVertex = saveWithMap(traversal, propertiesMapping, label).next();
        List<Field> relatedField = wrapper.getRelationShipFields();
        Map<RelationShip, List<Vertex>> relationMapping = new HashMap<>();
        // Only objects with a non-null id are cached; the key is label, id and profile joined by
        // colons, e.g. label `App`, id 7, profile `dev` gives `App:7:dev`, and with no profile it
        // is `App:7`.
        Object id = wrapper.getValue("id", obj);

        if (id != null) {
            Object profile = wrapper.getValue("profile", obj);
            if (profile != null) {
                deferredContext.cache(label
                        .concat(":")
                        .concat(
                                id.toString()
                                        .concat(":"
                                                .concat(profile.toString())
                        )), mainVertex);
            } else {
                deferredContext.cache(label.concat(":").concat(id.toString()), mainVertex);
            }
        }


        // A Collection value gives one child vertex per element, in iteration order; any other
        // non-null value gives exactly one; null fields add no entry.
        relatedField.forEach(x -> {
            RelationShip relationshipInfo = x.getAnnotation(RelationShip.class);
            //Single or Multiple
            try {
                Object invokeResult = wrapper.getValue(x.getName(), obj);

                if (invokeResult != null) {
                    List<Vertex> subVertexList;
                    if (invokeResult instanceof Collection) {
                        subVertexList = (List) ((Collection)invokeResult).stream()
                                .map(target -> saveVertex(traversal, target, deferredContext))
                                .collect(Collectors.toList());

                    } else {
                        subVertexList = Collections.singletonList(saveVertex(traversal, invokeResult, deferredContext));
                    }
                    relationMapping.put(relationshipInfo, subVertexList);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        });
        // Edges are added only after every relationship field has been walked, so all child
        // vertices already exist.
        relationMapping.forEach((rel, vertices) -> {
            saveRelation(rel, vertices, mainVertex);
        });

        List<Field> deferredFields = wrapper.getDeferredFields();

        deferredFields.forEach(f -> {
            DeferredField annotation = f.getDeclaredAnnotation(DeferredField.class);
            String name = annotation.name().concat(":");
            try {
                Object invokeResult = wrapper.getValue(f.getName(), obj);
                if (invokeResult != null) {
                    // The deferral key is the annotation name plus the object's hashCode, e.g.
                    // name `parent` and hashCode 12345 give `parent:12345`; single values are
                    // wrapped in a one-element list.
                    String key = name.concat(Integer.toString(obj.hashCode()));
                    if (invokeResult instanceof Collection) {
                        deferredContext.save(key, ((Collection)invokeResult), obj);
                    } else {
                        deferredContext.save(key, Arrays.asList(invokeResult), obj);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        });

        return mainVertex;
    }

    /**
     * Returns an unexecuted traversal, so the caller must iterate it for the vertex to be created.
     */
    private GraphTraversal<Vertex, Vertex> saveWithMap(GraphTraversalSource traversal, Map<String, Object> mapping, String label) {
        GraphTraversal<Vertex, Vertex> vertexVertexGraphTraversal = traversal.addV(label);
        // `nodeLabel` duplicates the vertex label as a property so it can be matched with
        // `has("nodeLabel", ...)`, as `findAppNodeByVersion` does.
        if (!StringUtils.isEmpty(label)) {
            vertexVertexGraphTraversal.property("nodeLabel", label);
        }
        for (Map.Entry<String, Object> entry : mapping.entrySet()) {
            // A key named `id` in any letter case is stored as `_id` instead.
            if (entry.getKey().equalsIgnoreCase("id")) {
                vertexVertexGraphTraversal.property("_id",entry.getValue());
            } else {
                vertexVertexGraphTraversal.property(entry.getKey(), entry.getValue());
            }
        }
        return vertexVertexGraphTraversal;
    }

    /**
     * For each target vertex, the property names listed on the annotation are copied from that
     * target onto the new edge as key/value pairs; names the target lacks are skipped.
     */
    private void saveRelation(RelationShip relationShip, List<Vertex> vertices, Vertex main) {
        for (Vertex vertex : vertices) {
            String[] properties = relationShip.properties();
            List<Object> keyValue = new ArrayList<>();
            if (properties != null && properties.length > 0) {
                Arrays.stream(properties)
                        .forEach(p -> {
                            VertexProperty<Object> property = vertex.property(p);
                            if (property.isPresent()) {
                                keyValue.add(p);
                                keyValue.add(property.value());
                            }
                        });
            }
            // Example: properties {"code","name"} on a target holding only code "A" give pairs
            // ["code","A"].
            Object[] keyValuePairs = keyValue.toArray(new Object[0]);

            Direction direction = relationShip.direction();
            MetadataRelationType rel = relationShip.rel();

            // With no relation type the edge label is the empty string.
            String relName = "";
            if (rel != null) {
                relName = rel.name();
            }
            // OUT adds an edge from `main` to the target, IN adds one from the target to `main`,
            // and BOTH adds both edges; any other direction adds none.
            switch (direction) {
                case OUT:
                    main.addEdge(relName, vertex, keyValuePairs);
                    break;
                case IN:
                    vertex.addEdge(relName, main, keyValuePairs);
                    break;
                case BOTH:
                    main.addEdge(relName, vertex, keyValuePairs);
                    vertex.addEdge(relName, main, keyValuePairs);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void save(S s) {
        // A null argument is ignored, and no transaction is opened.
        if(s != null) {
            try(Transaction tx = graph.tx()) {
                DeferredContext defaultDeferredContext = factory.get();
                saveVertex(graph.traversal(), s, defaultDeferredContext);
                // Deferred work is resolved only after the whole tree is written, so every cached
                // vertex exists, and before the commit, so it joins the same transaction.
                defaultDeferredContext.resolveDeferred();
                tx.commit();
            }
        }
    }

    @Override
    public AppNode findAppNodeByVersion(String version) {

        // Only the first matching vertex is used, and only its `code` property is copied; the
        // method returns null when no App vertex has this version.
        GraphTraversal<Vertex, Vertex> traversal = graph.traversal()
                .V()
                .has("nodeLabel", "App")
                .has("version", version);

        if (traversal.hasNext()) {
            AppNode appNode = new AppNode();
            Vertex next = traversal.next();
            Iterator<VertexProperty<Object>> code = next.properties("code");
            if (code.hasNext()) {
                VertexProperty<Object> codeProperty = code.next();
                Object value = codeProperty.value();
                if (value != null) {
                    appNode.setCode(value.toString());
                }
            }
            return appNode;
        }
        return null;
    }

    @Override
    public void clear() {
        // Nothing is committed here; `DefaultMetadataEngine.save` commits right after calling
        // this.
        graph.traversal().V().drop().iterate();
        graph.traversal().E().drop().iterate();
    }
}
