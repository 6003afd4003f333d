/*
 * Extends GraphTraversalSource with bo, which starts from all vertices and keeps those labelled BO
 * that match an EntityClassRef. It builds the V() start by hand on a clone, so this source is not
 * altered, then narrows by label and by the reference's matcher. AppTraversalSource builds on this
 * class to return App-typed traversals.
 */
package com.calnelor.metadata.schema.dsl.app;

import com.calnelor.metadata.schema.domain.mock.EntityClassRef;
import com.calnelor.metadata.schema.dsl.Step;
import com.calnelor.metadata.schema.dsl.utils.MatcherHelper;

import org.apache.tinkerpop.gremlin.process.remote.RemoteConnection;
import org.apache.tinkerpop.gremlin.process.traversal.TraversalStrategies;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.DefaultGraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.GraphStep;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Vertex;

public class AppTraversalSourceDSL extends GraphTraversalSource {
    public AppTraversalSourceDSL(final Graph graph, final TraversalStrategies traversalStrategies) {
        super(graph, traversalStrategies);
    }

    public AppTraversalSourceDSL(final Graph graph) {
        super(graph);
    }

    public AppTraversalSourceDSL(final RemoteConnection connection) {
        super(connection);
    }

    /**
     * 查询实体
     * @param entityClassRef Ref
     * @return BO
     */
    public GraphTraversal<Vertex, Vertex> bo(final EntityClassRef entityClassRef){
        GraphTraversalSource clone = this.clone();
        // V is recorded in the bytecode with no ids, matching the GraphStep below that also has no
        // ids and so scans every vertex.
        clone.getBytecode().addStep(GraphTraversal.Symbols.V);
        GraphTraversal<Vertex, Vertex> traversal = new DefaultGraphTraversal<>(clone);
        // The true argument marks this GraphStep as the traversal's start step; without it there
        // is no source of vertices.
        traversal.asAdmin().addStep(new GraphStep<>(traversal.asAdmin(), Vertex.class, true));
        // Keeps only vertices labelled with Step.BO that the reference names.
        traversal = traversal.hasLabel(Step.BO).where(MatcherHelper.fromEntityClassRef(entityClassRef));

        // Returned as a plain GraphTraversal; AppTraversalSource.bo wraps it to regain the App DSL
        // type.
        return traversal;
    }
}
