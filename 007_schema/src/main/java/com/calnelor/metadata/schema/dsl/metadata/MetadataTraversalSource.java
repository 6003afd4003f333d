/*
 * Gives the metadata DSL a traversal source whose overridden configuration and start calls return
 * DSL types. The with, withComputer, withSideEffect, withSack, withBulk and withPath overrides
 * forward to the superclass and cast its result back. Each start method here clones this source
 * and returns a DefaultMetadataTraversal. V, E, addV, addE and inject record their step in the
 * clone's bytecode and also add the matching step object, while app, appByIds and bo let
 * MetadataTraversalSourceDSL build a plain GraphTraversal and then wrap it. Because each start
 * works on a clone, calling one leaves this source unchanged for the next query.
 */
package com.calnelor.metadata.schema.dsl.metadata;

import com.calnelor.metadata.schema.domain.mock.AppRef;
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

public class MetadataTraversalSource extends MetadataTraversalSourceDSL {

    public MetadataTraversalSource(final Graph graph, final TraversalStrategies traversalStrategies) {
        super(graph, traversalStrategies);
    }

    public MetadataTraversalSource(final Graph graph) {
        super(graph);
    }

    public MetadataTraversalSource(final RemoteConnection connection) {
        super(connection);
    }

    /**
     * The cast holds because the superclass clone keeps the runtime class. The configuration
     * overrides below return copies made through clone, so their casts depend on it too.
     */
    @Override
    public MetadataTraversalSource clone() {
        return (MetadataTraversalSource) super.clone();
    }

    /**
     * Like the other configuration overrides below, this only forwards and narrows the return
     * type, so a chain such as with(...).app(...) still reaches the DSL start methods. The result
     * is a configured copy, not this source.
     */
    @Override
    public MetadataTraversalSource with(final String key) {
        return (MetadataTraversalSource) super.with(key);
    }

    @Override
    public MetadataTraversalSource with(final String key, final Object value) {
        return (MetadataTraversalSource) super.with(key, value);
    }

    @Override
    public MetadataTraversalSource withStrategies(final TraversalStrategy... traversalStrategies) {
        return (MetadataTraversalSource) super.withStrategies(traversalStrategies);
    }

    @Override
    public MetadataTraversalSource withoutStrategies(final Class<? extends TraversalStrategy>... traversalStrategyClasses) {
        return (MetadataTraversalSource) super.withoutStrategies(traversalStrategyClasses);
    }

    @Override
    public MetadataTraversalSource withComputer(final Computer computer) {
        return (MetadataTraversalSource) super.withComputer(computer);
    }

    @Override
    public MetadataTraversalSource withComputer(final Class<? extends GraphComputer> graphComputerClass) {
        return (MetadataTraversalSource) super.withComputer(graphComputerClass);
    }

    @Override
    public MetadataTraversalSource withComputer() {
        return (MetadataTraversalSource) super.withComputer();
    }

    @Override
    public <A> MetadataTraversalSource withSideEffect(final String key, final Supplier<A> initialValue, final BinaryOperator<A> reducer) {
        return (MetadataTraversalSource) super.withSideEffect(key, initialValue, reducer);
    }

    @Override
    public <A> MetadataTraversalSource withSideEffect(final String key, final A initialValue, final BinaryOperator<A> reducer) {
        return (MetadataTraversalSource) super.withSideEffect(key, initialValue, reducer);
    }

    @Override
    public <A> MetadataTraversalSource withSideEffect(final String key, final A initialValue) {
        return (MetadataTraversalSource) super.withSideEffect(key, initialValue);
    }

    @Override
    public <A> MetadataTraversalSource withSideEffect(final String key, final Supplier<A> initialValue) {
        return (MetadataTraversalSource) super.withSideEffect(key, initialValue);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final Supplier<A> initialValue, final UnaryOperator<A> splitOperator, final BinaryOperator<A> mergeOperator) {
        return (MetadataTraversalSource) super.withSack(initialValue, splitOperator, mergeOperator);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final A initialValue, final UnaryOperator<A> splitOperator, final BinaryOperator<A> mergeOperator) {
        return (MetadataTraversalSource) super.withSack(initialValue, splitOperator, mergeOperator);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final A initialValue) {
        return (MetadataTraversalSource) super.withSack(initialValue);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final Supplier<A> initialValue) {
        return (MetadataTraversalSource) super.withSack(initialValue);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final Supplier<A> initialValue, final UnaryOperator<A> splitOperator) {
        return (MetadataTraversalSource) super.withSack(initialValue, splitOperator);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final A initialValue, final UnaryOperator<A> splitOperator) {
        return (MetadataTraversalSource) super.withSack(initialValue, splitOperator);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final Supplier<A> initialValue, final BinaryOperator<A> mergeOperator) {
        return (MetadataTraversalSource) super.withSack(initialValue, mergeOperator);
    }

    @Override
    public <A> MetadataTraversalSource withSack(final A initialValue, final BinaryOperator<A> mergeOperator) {
        return (MetadataTraversalSource) super.withSack(initialValue, mergeOperator);
    }

    @Override
    public MetadataTraversalSource withBulk(final boolean useBulk) {
        return (MetadataTraversalSource) super.withBulk(useBulk);
    }

    @Override
    public MetadataTraversalSource withPath() {
        return (MetadataTraversalSource) super.withPath();
    }

    /**
     * The base method already builds the V().where(...) traversal on its own clone. This second
     * clone, of the DSL source type, owns the returned DefaultMetadataTraversal, which wraps the
     * base traversal so the caller gets the DSL type with this source's settings.
     */
    @Override
    public MetadataTraversal<Vertex, Vertex> app(AppRef appRef) {
        final MetadataTraversalSource clone = this.clone();
        return new DefaultMetadataTraversal<>(clone, super.app(appRef).asAdmin());
    }

    /**
     * Same wrapping as app. With no ids the result covers every vertex labelled App, as the base
     * method shows.
     */
    @Override
    public MetadataTraversal<Vertex, Vertex> appByIds(String... appIds) {
        final MetadataTraversalSource clone = this.clone();
        return new DefaultMetadataTraversal<>(clone, super.appByIds(appIds).asAdmin());
    }

    /**
     * Same wrapping as app, for the vertices matched from boRef.
     */
    @Override
    public MetadataTraversal<Vertex, Vertex> bo(EntityClassRef boRef) {
        final MetadataTraversalSource clone = this.clone();
        return new DefaultMetadataTraversal<>(clone, super.bo(boRef).asAdmin());
    }

    /**
     * The addV symbol goes into the clone's bytecode before the traversal is built from that
     * clone, so the traversal starts with it. The bytecode describes the traversal for a remote
     * connection, while the AddVertexStartStep runs it locally, so both are added.
     */
    @Override
    public MetadataTraversal<Vertex, Vertex> addV() {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.addV);
        final DefaultMetadataTraversal<Vertex, Vertex> traversal = new DefaultMetadataTraversal<>(clone);
        // The (String) cast on null picks the String-label constructor of AddVertexStartStep over
        // the Traversal one, which a bare null would leave ambiguous, and gives no label. addStep
        // returns the same traversal, which is why the cast back to MetadataTraversal holds.
        return (MetadataTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new AddVertexStartStep(traversal, (String) null));
    }

    /**
     * Same steps as addV(), with the label passed to both the bytecode and the step. For example,
     * addV("Bo") records addV("Bo") and adds a vertex labelled Bo when run.
     */
    @Override
    public MetadataTraversal<Vertex, Vertex> addV(final String vertexLabel) {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.addV, vertexLabel);
        final DefaultMetadataTraversal<Vertex, Vertex> traversal = new DefaultMetadataTraversal<>(clone);
        return (MetadataTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new AddVertexStartStep(traversal, vertexLabel));
    }

    /**
     * Here the label comes from a traversal evaluated when the step runs, and that same object is
     * recorded in the bytecode.
     */
    @Override
    public MetadataTraversal<Vertex, Vertex> addV(final Traversal vertexLabelTraversal) {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.addV, vertexLabelTraversal);
        final DefaultMetadataTraversal<Vertex, Vertex> traversal = new DefaultMetadataTraversal<>(clone);
        return (MetadataTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new AddVertexStartStep(traversal, vertexLabelTraversal));
    }

    /**
     * Edge counterpart of addV: the bytecode gets addE with the label, and the traversal gets an
     * AddEdgeStartStep.
     */
    @Override
    public MetadataTraversal<Edge, Edge> addE(final String edgeLabel) {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.addE, edgeLabel);
        final DefaultMetadataTraversal<Edge, Edge> traversal = new DefaultMetadataTraversal<>(clone);
        return (MetadataTraversal<Edge, Edge>) traversal.asAdmin().addStep(new AddEdgeStartStep(traversal, edgeLabel));
    }

    /**
     * Same as addE(String), with the label taken from a traversal.
     */
    @Override
    public MetadataTraversal<Edge, Edge> addE(final Traversal edgeLabelTraversal) {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.addE, edgeLabelTraversal);
        final DefaultMetadataTraversal<Edge, Edge> traversal = new DefaultMetadataTraversal<>(clone);
        return (MetadataTraversal<Edge, Edge>) traversal.asAdmin().addStep(new AddEdgeStartStep(traversal, edgeLabelTraversal));
    }

    /**
     * Starts at vertices. The ids go into both the bytecode and the GraphStep, and an empty array
     * means no id filter, so V() reaches every vertex while V("a") reaches only the vertex with id
     * a, if present.
     */
    @Override
    public MetadataTraversal<Vertex, Vertex> V(final Object... vertexIds) {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.V, vertexIds);
        final DefaultMetadataTraversal<Vertex, Vertex> traversal = new DefaultMetadataTraversal<>(clone);
        // The true flag marks the GraphStep as the start of the traversal rather than a V() in the
        // middle of one.
        return (MetadataTraversal<Vertex, Vertex>) traversal.asAdmin().addStep(new GraphStep<>(traversal.asAdmin(), Vertex.class, true, vertexIds));
    }

    /**
     * Edge version of V: an empty edgeIds array starts from every edge.
     */
    @Override
    public MetadataTraversal<Edge, Edge> E(final Object... edgeIds) {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.E, edgeIds);
        final DefaultMetadataTraversal<Edge, Edge> traversal = new DefaultMetadataTraversal<>(clone);
        return (MetadataTraversal<Edge, Edge>) traversal.asAdmin().addStep(new GraphStep<>(traversal.asAdmin(), Edge.class, true, edgeIds));
    }

    /**
     * Starts from the given objects rather than graph elements, recorded in the bytecode as well.
     * inject() with no arguments gives a traversal with no start objects.
     */
    @Override
    public <S> MetadataTraversal<S, S> inject(final S... starts) {
        final MetadataTraversalSource clone = this.clone();
        clone.getBytecode().addStep(GraphTraversal.Symbols.inject, starts);
        final DefaultMetadataTraversal<S, S> traversal = new DefaultMetadataTraversal<>(clone);
        return (MetadataTraversal<S, S>) traversal.asAdmin().addStep(new InjectStep<>(traversal, starts));
    }

    /**
     * Refers to the __ class in this package, not TinkerPop's, which is not imported here. It is
     * reported as the class for anonymous child traversals of this source.
     */
    public Optional<Class<?>> getAnonymousTraversalClass() {
        return Optional.of(__.class);
    }
}
