/*
 * Declares the graph-access contract: shared and exclusive execution of suppliers, traversal
 * results returned as property maps, direct graph access, and replacement of the stored AppNode
 * tree.
 */
package com.calnelor.metadata.schema.runtime;

import com.calnelor.metadata.schema.typed.AppNode;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.janusgraph.core.JanusGraph;

public interface MetadataEngine {

    /**
     * Vertex property keys that the engine's composite indexes are built on.
     */
    public static final String LABEL_INDEX = "nodeLabel";
    public static final String CODE_INDEX = "code";
    public static final String ID_INDEX = "_id";
    public static final String PROFILE_INDEX = "profile";

    <T> T read(Supplier<T> supplier);

    void write(Supplier<Void> supplier);

    <S> Optional<Map<String, Object>> get(GraphTraversal<S, ?> graphTraversal);

    <S> List<Map<String, Object>> getMulti(GraphTraversal<S, ?> graphTraversal);

    <T> T raw(Function<JanusGraph, T> transformer);

    void save(AppNode node);
}
