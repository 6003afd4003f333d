/*
 * Collects argument batches keyed by action name, caches vertices by id, and on resolveDeferred
 * feeds each argument to the handler whose name prefixes the action key. The handler map is shared
 * with the factory, but the argument and vertex maps belong to this context alone. The current
 * argument and source are plain fields that are overwritten for each call, so handlers must read
 * them during their own call.
 */
package com.calnelor.metadata.schema.repository.impl;

import com.calnelor.metadata.schema.repository.DeferredContext;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.tinkerpop.gremlin.structure.Vertex;

public class DefaultDeferredContext implements DeferredContext<Vertex> {

    private Map<String, Tuple2<Object, Collection<Object>>> argsMapping = new ConcurrentHashMap<>();

    private Map<String, Consumer<DeferredContext<Vertex>>> deferred;
    private Object currentArg;
    private Tuple2<Object, Collection<Object>> src;
    private Map<String, Vertex> vertexMapping = new ConcurrentHashMap<>();
    public DefaultDeferredContext(Map<String, Consumer<DeferredContext<Vertex>>> deferred) {
        this.deferred = deferred;
    }

    @Override
    public void save(String action, Collection<Object> args, Object src) {
        // Saving under the same action name replaces the earlier batch. A handler sees the batch
        // only if the name has the form "<handler>:<suffix>".
        argsMapping.put(action, Tuple.of(src, args));
    }

    @Override
    public Object getCurrentArgs() {
        return currentArg;
    }

    @Override
    public Tuple2<Object, Collection<Object>> getCurrentSrc() {
        return src;
    }

    @Override
    public Tuple2<Object, Collection<Object>> getArgs(String name) {
        // Returns null for an action name that was never saved.
        return argsMapping.get(name);
    }

    @Override
    public void cache(String id, Vertex vertex) {
        vertexMapping.put(id, vertex);
    }

    @Override
    public Vertex getCached(String id) {
        return vertexMapping.get(id);
    }

    @Override
    public void resolveDeferred(){
        // Handler order follows ConcurrentHashMap iteration and is not fixed, so one handler
        // cannot rely on another having run first. Key "BoRel:12" reaches handler "BoRel", but
        // "BoRelX:12" does not, because the colon is part of the prefix.
        deferred.forEach((s, consumer) -> {
            argsMapping.entrySet().stream()
                .filter(x->x.getKey().startsWith(s.concat(":")))
                .forEach(entry->{
                    Tuple2<Object, Collection<Object>> objects = entry.getValue();
                    src = objects;
                    // A null argument collection results in no handler calls.
                    Optional.ofNullable(objects)
                        .map(x->x._2).orElseGet(Collections::emptyList)
                        .forEach(obj->{
                            try {
                                currentArg = obj;
                                consumer.accept(this);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
                });
        });
    }
}
