/*
 * Records argument batches under action names for later resolution and caches vertices by id,
 * exposing the current argument and source while handlers run.
 */
package com.calnelor.metadata.schema.repository;

import io.vavr.Tuple2;

import java.util.Collection;

public interface DeferredContext<T> {
    void save(String action, Collection<Object> args, Object src);

    Object getCurrentArgs();

    Tuple2<Object, Collection<Object>> getCurrentSrc();

    Tuple2<Object, Collection<Object>> getArgs(String name);

    void cache(String id, T vertex);

    T getCached(String id);

    void resolveDeferred();
}
