/*
 * Hands out deferred contexts and registers a handler per action-name prefix.
 */
package com.calnelor.metadata.schema.repository;

import java.util.function.Consumer;

public interface DeferredContextFactory<T> {
    DeferredContext<T> get();

    void match(String name,Consumer<DeferredContext<T>> consumer);
}
