/*
 * Supplies the concrete traversal type behind the metadata DSL: MetadataTraversalSource builds
 * each spawned traversal as one of these, either starting empty and adding a start step, or
 * wrapping a GraphTraversal already built by MetadataTraversalSourceDSL. The overrides only narrow
 * return types so chained calls keep the DSL type.
 */
package com.calnelor.metadata.schema.dsl.metadata;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.util.DefaultTraversal;
import org.apache.tinkerpop.gremlin.structure.Graph;

public class DefaultMetadataTraversal<S, E> extends DefaultTraversal<S,E> implements MetadataTraversal<S,E>{

    public DefaultMetadataTraversal(){
        super();
    }
    public DefaultMetadataTraversal(final Graph graph) {
        super(graph);
    }

    public DefaultMetadataTraversal(final MetadataTraversalSource traversalSource) {
        super(traversalSource);
    }

    /**
     * Used to wrap a traversal built by the base DSL source; asAdmin() hands the superclass its
     * admin view.
     */
    public DefaultMetadataTraversal(final MetadataTraversalSource traversalSource, final GraphTraversal.Admin traversal) {
        super(traversalSource, traversal.asAdmin());
    }

    @Override
    public MetadataTraversal<S, E> iterate() {
        return (MetadataTraversal<S, E>) super.iterate();
    }

    @Override
    public GraphTraversal.Admin<S, E> asAdmin() {
        return (GraphTraversal.Admin<S, E>) super.asAdmin();
    }

    @Override
    public DefaultMetadataTraversal<S, E> clone() {
        return (DefaultMetadataTraversal<S, E>) super.clone();
    }



}
