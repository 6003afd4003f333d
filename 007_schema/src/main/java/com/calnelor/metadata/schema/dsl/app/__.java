package com.calnelor.metadata.schema.dsl.app;

/**
 * Anonymous traversal class of the App DSL, named by AppTraversalSource.
 */
public class __ {

    private __() {
    }
}
