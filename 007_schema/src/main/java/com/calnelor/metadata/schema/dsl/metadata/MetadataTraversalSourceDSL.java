/*
 * Adds metadata start methods to a GraphTraversalSource. Each one clones the source, records a
 * bare V in the clone's bytecode, starts a traversal on all vertices with a start GraphStep, and
 * then narrows it. app and bo narrow by the matcher MatcherHelper builds from a reference, and
 * appByIds narrows by label and ids. MetadataTraversalSource calls these and wraps the results in
 * its own traversal type.
 */
package com.calnelor.metadata.schema.dsl.metadata;

import com.calnelor.metadata.schema.domain.mock.AppRef;
import com.calnelor.metadata.schema.domain.mock.EntityClassRef;
import com.calnelor.metadata.schema.dsl.utils.MatcherHelper;

import org.apache.tinkerpop.gremlin.process.remote.RemoteConnection;
import org.apache.tinkerpop.gremlin.process.traversal.TraversalStrategies;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.DefaultGraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversalSource;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.GraphStep;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Vertex;

public class MetadataTraversalSourceDSL extends GraphTraversalSource {

    public MetadataTraversalSourceDSL(final Graph graph, final TraversalStrategies traversalStrategies) {
        super(graph, traversalStrategies);
    }

    public MetadataTraversalSourceDSL(final Graph graph) {
        super(graph);
    }

    public MetadataTraversalSourceDSL(final RemoteConnection connection) {
        super(connection);
    }

    /**
     * Keeps only the vertices that pass the where() traversal MatcherHelper builds from appRef. bo
     * uses the same builder for an EntityClassRef.
     */
    public GraphTraversal<Vertex, Vertex> app(AppRef appRef){
        final GraphTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.V);
        final GraphTraversal<Vertex, Vertex> start = new DefaultGraphTraversal<>(clone);
        start.asAdmin().addStep(new GraphStep<>(start.asAdmin(), Vertex.class, true));
        return start.where(MatcherHelper.fromEntityClassRef(appRef));
    }

    public GraphTraversal<Vertex, Vertex> appByIds(String... appIds){
        final GraphTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.V);
        final GraphTraversal<Vertex, Vertex> start = new DefaultGraphTraversal<>(clone);
        start.asAdmin().addStep(new GraphStep<>(start.asAdmin(), Vertex.class, true));
        // hasLabel and hasId add their steps to start itself, so their return values can be
        // ignored. With no ids only the App label filter applies: appByIds() yields every App
        // vertex, and appByIds("a", "b") yields those with id a or b.
        start.hasLabel("App");
        if (appIds.length > 0){
            start.hasId(appIds);
        }

        return start;
    }

    public GraphTraversal<Vertex, Vertex> bo(EntityClassRef boRef){
        final GraphTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.V);
        final GraphTraversal<Vertex, Vertex> start = new DefaultGraphTraversal<>(clone);
        start.asAdmin().addStep(new GraphStep<>(start.asAdmin(), Vertex.class, true));
        return start.where(MatcherHelper.fromEntityClassRef(boRef));
    }

}
