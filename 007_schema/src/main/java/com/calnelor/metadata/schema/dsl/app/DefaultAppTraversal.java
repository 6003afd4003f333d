/*
 * Implements AppTraversal on top of DefaultTraversal, reusing its step handling and only narrowing
 * the return types of iterate, asAdmin and clone by casts. AppTraversalSource creates instances
 * either empty, then appends a start step, or from an existing traversal.
 */
package com.calnelor.metadata.schema.dsl.app;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.util.DefaultTraversal;
import org.apache.tinkerpop.gremlin.structure.Graph;

public class DefaultAppTraversal<S, E> extends DefaultTraversal<S, E> implements AppTraversal<S, E> {

    public DefaultAppTraversal() {
        super();
    }
    public DefaultAppTraversal(final Graph graph) {
        super(graph);
    }
    public DefaultAppTraversal(final AppTraversalSource traversalSource) {
        super(traversalSource);
    }

    /**
     * Takes over the steps and bytecode of an existing traversal under the App source;
     * AppTraversalSource.bo relies on this to turn a plain traversal into an App one.
     */
    public DefaultAppTraversal(final AppTraversalSource traversalSource, final GraphTraversal.Admin traversal) {
        super(traversalSource, traversal.asAdmin());
    }

    @Override
    public AppTraversal<S, E> iterate() {
        return (AppTraversal<S, E>) super.iterate();
    }

    @Override
    public GraphTraversal.Admin<S, E> asAdmin() {
        return (GraphTraversal.Admin<S, E>) super.asAdmin();
    }

    @Override
    public DefaultAppTraversal<S, E> clone() {
        return (DefaultAppTraversal<S, E>) super.clone();
    }
}
