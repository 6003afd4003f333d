/*
 * Gives the App DSL its entry point: a GraphTraversalSource whose configuration methods return
 * this type and whose start steps return AppTraversal, so DSL steps stay available while chaining.
 * The configuration overrides add no logic and only narrow the inherited return type by a cast.
 * Each start step clones this source, records the step in the clone's bytecode, wraps the clone in
 * a DefaultAppTraversal and appends the matching start step, so this source is left unchanged and
 * can start many traversals. bo differs: it reuses the traversal built by AppTraversalSourceDSL.bo
 * and wraps it.
 */
package com.calnelor.metadata.schema.dsl.app;

import com.calnelor.metadata.schema.domain.mock.EntityClassRef;

import java.util.Optional;
import java.util.function.BinaryOperator;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.apache.tinkerpop.gremlin.process.computer.Computer;
import org.apache.tinkerpop.gremlin.process.computer.GraphComputer;
import org.apache.tinkerpop.gremlin.process.remote.RemoteConnection;
import org.apache.tinkerpop.gremlin.process.traversal.Traversal;
import org.apache.tinkerpop.gremlin.process.traversal.TraversalStrategies;
import org.apache.tinkerpop.gremlin.process.traversal.TraversalStrategy;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.AddEdgeStartStep;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.AddVertexStartStep;
import org.apache.tinkerpop.gremlin.process.traversal.step.map.GraphStep;
import org.apache.tinkerpop.gremlin.process.traversal.step.sideEffect.InjectStep;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Vertex;

/**
 * Each cast below requires the inherited method to return an instance of this runtime class;
 * otherwise the call fails with ClassCastException.
 */
public class AppTraversalSource extends AppTraversalSourceDSL {

    /**
     * Binds to a local graph; the two-argument form below also sets the strategies explicitly.
     */
    public AppTraversalSource(final Graph graph) {
        super(graph);
    }

    public AppTraversalSource(final Graph graph, final TraversalStrategies traversalStrategies) {
        super(graph, traversalStrategies);
    }

    /**
     * Sends traversals to a remote server through the given connection instead of a local graph.
     */
    public AppTraversalSource(final RemoteConnection connection) {
        super(connection);
    }

    @Override
    public AppTraversalSource clone() {
        // Every start step below begins from this clone; the cast keeps the App type so the clone
        // can be handed to DefaultAppTraversal.
        return (AppTraversalSource) super.clone();
    }

    @Override
    public AppTraversalSource with(final String key) {
        // From here to withPath each override only re-types the inherited result, so chained calls
        // keep bo and the App start steps.
        return (AppTraversalSource) super.with(key);
    }

    @Override
    public AppTraversalSource with(final String key, final Object value) {
        return (AppTraversalSource) super.with(key, value);
    }

    @Override
    public AppTraversalSource withStrategies(final TraversalStrategy... traversalStrategies) {
        return (AppTraversalSource) super.withStrategies(traversalStrategies);
    }

    @Override
    public AppTraversalSource withoutStrategies(final Class<? extends TraversalStrategy>... traversalStrategyClasses) {
        return (AppTraversalSource) super.withoutStrategies(traversalStrategyClasses);
    }

    @Override
    public AppTraversalSource withComputer(final Computer computer) {
        return (AppTraversalSource) super.withComputer(computer);
    }

    @Override
    public AppTraversalSource withComputer(final Class<? extends GraphComputer> graphComputerClass) {
        return (AppTraversalSource) super.withComputer(graphComputerClass);
    }

    @Override
    public AppTraversalSource withComputer() {
        return (AppTraversalSource) super.withComputer();
    }

    @Override
    public <A> AppTraversalSource withSideEffect(final String key, final Supplier<A> initialValue, final BinaryOperator<A> reducer) {
        // The side-effect overloads differ only in whether the initial value is a plain value or a
        // Supplier and whether a reducer merges values; all delegate unchanged.
        return (AppTraversalSource) super.withSideEffect(key, initialValue, reducer);
    }

    @Override
    public <A> AppTraversalSource withSideEffect(final String key, final A initialValue, final BinaryOperator<A> reducer) {
        return (AppTraversalSource) super.withSideEffect(key, initialValue, reducer);
    }

    @Override
    public <A> AppTraversalSource withSideEffect(final String key, final A initialValue) {
        return (AppTraversalSource) super.withSideEffect(key, initialValue);
    }

    @Override
    public <A> AppTraversalSource withSideEffect(final String key, final Supplier<A> initialValue) {
        return (AppTraversalSource) super.withSideEffect(key, initialValue);
    }

    @Override
    public <A> AppTraversalSource withSack(final Supplier<A> initialValue, final UnaryOperator<A> splitOperator, final BinaryOperator<A> mergeOperator) {
        // The sack overloads cover each mix of a value or Supplier with optional split and merge
        // operators; all delegate unchanged.
        return (AppTraversalSource) super.withSack(initialValue, splitOperator, mergeOperator);
    }

    @Override
    public <A> AppTraversalSource withSack(final A initialValue, final UnaryOperator<A> splitOperator, final BinaryOperator<A> mergeOperator) {
        return (AppTraversalSource) super.withSack(initialValue, splitOperator, mergeOperator);
    }

    @Override
    public <A> AppTraversalSource withSack(final A initialValue) {
        return (AppTraversalSource) super.withSack(initialValue);
    }

    @Override
    public <A> AppTraversalSource withSack(final Supplier<A> initialValue) {
        return (AppTraversalSource) super.withSack(initialValue);
    }

    @Override
    public <A> AppTraversalSource withSack(final Supplier<A> initialValue, final UnaryOperator<A> splitOperator) {
        return (AppTraversalSource) super.withSack(initialValue, splitOperator);
    }

    @Override
    public <A> AppTraversalSource withSack(final A initialValue, final UnaryOperator<A> splitOperator) {
        return (AppTraversalSource) super.withSack(initialValue, splitOperator);
    }

    @Override
    public <A> AppTraversalSource withSack(final Supplier<A> initialValue, final BinaryOperator<A> mergeOperator) {
        return (AppTraversalSource) super.withSack(initialValue, mergeOperator);
    }

    @Override
    public <A> AppTraversalSource withSack(final A initialValue, final BinaryOperator<A> mergeOperator) {
        return (AppTraversalSource) super.withSack(initialValue, mergeOperator);
    }

    @Override
    public AppTraversalSource withBulk(final boolean useBulk) {
        // Turns bulking of traversers on or off for traversals started from the returned source.
        return (AppTraversalSource) super.withBulk(useBulk);
    }

    @Override
    public AppTraversalSource withPath() {
        // Makes traversals from the returned source keep the path of each traverser.
        return (AppTraversalSource) super.withPath();
    }

    @Override
    public AppTraversal<Vertex, Vertex> bo(final EntityClassRef entityClassRef) {
        // The clone is the source of the wrapper; super.bo clones this again on its own to build
        // the inner traversal, whose steps and bytecode the wrapper takes over.
        AppTraversalSource clone = this.clone();
        // Wrapping is what gives the result the AppTraversal type, since super.bo returns a plain
        // GraphTraversal.
        return new DefaultAppTraversal<>(
                clone,
                super.bo(entityClassRef).asAdmin());
    }

    @Override
    public AppTraversal<Vertex, Vertex> addV() {
        AppTraversalSource clone = this.clone();
        // The bytecode entry records the call for serialisation and remote use, while the
        // AddVertexStartStep below is what runs locally, so both must be changed together.
        clone.getBytecode().addStep(GraphTraversal.Symbols.addV);

        final AppTraversal<Vertex, Vertex> traversal = new DefaultAppTraversal<>(clone);
        // A null label leaves the vertex with the graph's default vertex label.
        return (AppTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new AddVertexStartStep(traversal, (String) null));
    }

    @Override
    public AppTraversal<Vertex, Vertex> addV(String vertexLabel) {
        AppTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.addV, vertexLabel);
        final AppTraversal<Vertex, Vertex> traversal = new DefaultAppTraversal<>(clone);
        return (AppTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new AddVertexStartStep(traversal, vertexLabel));
    }

    @Override
    public AppTraversal<Vertex, Vertex> addV(Traversal vertexLabelTraversal) {
        AppTraversalSource clone = this.clone();
        // Here the label is computed by the given traversal instead of a fixed string.
        clone.getBytecode().addStep(GraphTraversal.Symbols.addV, vertexLabelTraversal);
        final AppTraversal<Vertex, Vertex> traversal = new DefaultAppTraversal<>(clone);
        return (AppTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new AddVertexStartStep(traversal, vertexLabelTraversal));
    }

    @Override
    public AppTraversal<Edge, Edge> addE(String edgeLabel) {
        AppTraversalSource clone = this.clone();
        // No endpoints are set here; later from() and to() steps on the returned traversal supply
        // them.
        clone.getBytecode().addStep(GraphTraversal.Symbols.addE, edgeLabel);
        final AppTraversal<Edge, Edge> traversal = new DefaultAppTraversal<>(clone);
        return (AppTraversal<Edge, Edge>) traversal.asAdmin().addStep(new AddEdgeStartStep(traversal, edgeLabel));
    }

    @Override
    public AppTraversal<Edge, Edge> addE(Traversal edgeLabelTraversal) {
        AppTraversalSource clone = this.clone();
        // As above, but the edge label comes from the given traversal.
        clone.getBytecode().addStep(GraphTraversal.Symbols.addE, edgeLabelTraversal);
        final AppTraversal<Edge, Edge> traversal = new DefaultAppTraversal<>(clone);
        return (AppTraversal<Edge, Edge>) traversal.asAdmin().addStep(new AddEdgeStartStep(traversal, edgeLabelTraversal));
    }

    @Override
    public AppTraversal<Vertex, Vertex> V(final Object... vertexIds) {
        AppTraversalSource clone = this.clone();
        // The ids go into both the bytecode and the GraphStep; an empty vertexIds array selects
        // every vertex, otherwise only vertices with those ids.
        clone.getBytecode().addStep(GraphTraversal.Symbols.V, vertexIds);
        final AppTraversal<Vertex, Vertex> traversal = new DefaultAppTraversal<>(clone);
        // The true argument marks the GraphStep as the start step of the traversal.
        return (AppTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new GraphStep<>(traversal, Vertex.class, true, vertexIds));
    }

    @Override
    public AppTraversal<Edge, Edge> E(final Object... edgesIds) {
        AppTraversalSource clone = this.clone();
        // Same pattern as V for edges: no ids means every edge.
        clone.getBytecode().addStep(GraphTraversal.Symbols.E, edgesIds);
        final AppTraversal<Edge, Edge> traversal = new DefaultAppTraversal<>(clone);
        return (AppTraversal<Edge, Edge>) traversal.asAdmin().addStep(new GraphStep<>(traversal, Edge.class, true, edgesIds));
    }

    @Override
    public <S> AppTraversal<S, S> inject(final S... injections) {
        AppTraversalSource clone = this.clone();
        // The injected objects become the traversers without reading the graph; S is taken from
        // the arguments.
        clone.getBytecode().addStep(GraphTraversal.Symbols.inject, injections);
        final AppTraversal<S, S> traversal = new DefaultAppTraversal<>(clone);
        return (AppTraversal<S, S>) traversal.asAdmin().addStep(new InjectStep<S>(traversal, injections));
    }

    public Optional<Class<?>> getAnonymousTraversalClass() {
        // Reports __ as the anonymous traversal class, always present in the Optional.
        return Optional.of(__.class);
    }
}
