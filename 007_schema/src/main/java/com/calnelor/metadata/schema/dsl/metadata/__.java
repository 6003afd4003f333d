/*
 * Static helpers that begin anonymous metadata traversals. Each helper builds a fresh
 * DefaultMetadataTraversal through start and appends one step, outE, addV or V, passing its
 * arguments straight through. The private constructor keeps the class from being instantiated.
 */
package com.calnelor.metadata.schema.dsl.metadata;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Vertex;

/**
 * Anonymous traversals of the metadata DSL, each started on a new DefaultMetadataTraversal.
 */
public class __ {

    private __() {
    }

    public static <A> MetadataTraversal<A, A> start() {
        return new DefaultMetadataTraversal<>();
    }

    public static <A> GraphTraversal<A, Edge> outE(final String... edgeLabels) {
        return __.<A>start().outE(edgeLabels);
    }

    public static <A> GraphTraversal<A, Vertex> addV(final String vertexLabel) {
        return __.<A>start().addV(vertexLabel);
    }

    public static <A> GraphTraversal<A, Vertex> V(final Object... vertexIdsOrElements) {
        return __.<A>start().V(vertexIdsOrElements);
    }
}
