package com.calnelor.metadata.schema.dsl.app;

/**
 * Traversal type of the App DSL: GraphTraversal steps plus those of AppTraversalDSL.
 */
public interface AppTraversal<S, E> extends AppTraversalDSL<S, E> {
}
