package com.calnelor.metadata.schema.dsl.metadata;

/**
 * Traversal type of the metadata DSL: GraphTraversal steps plus those of MetadataTraversalDSL.
 */
public interface MetadataTraversal<S, E> extends MetadataTraversalDSL<S, E> {
}
