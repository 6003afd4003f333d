/*
 * Process-wide static holder for one MetadataEngine. A caller may inject a JanusGraph through
 * graph(); init() then builds a JanusMetadataRepository with a DefaultDeferredContextFactory over
 * that graph, or over a new in-memory graph if none was set, and stores a DefaultMetadataEngine.
 * get() returns null until init() has run.
 */
package com.calnelor.metadata.schema.utils;

import com.calnelor.metadata.schema.repository.DeferredContextFactory;
import com.calnelor.metadata.schema.repository.MetadataRepository;
import com.calnelor.metadata.schema.repository.impl.DefaultDeferredContextFactory;
import com.calnelor.metadata.schema.repository.impl.JanusMetadataRepository;
import com.calnelor.metadata.schema.runtime.MetadataEngine;
import com.calnelor.metadata.schema.runtime.impl.DefaultMetadataEngine;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.janusgraph.core.JanusGraph;
import org.janusgraph.core.JanusGraphFactory;

public class MetadataEngineHolder {

    private static MetadataEngine metadataEngine;

    /**
     * Independent of init(): it turns true only when setReady() is called and never goes back to
     * false.
     */
    private static AtomicBoolean ready = new AtomicBoolean(false);

    private static JanusGraph graph;

    public static void graph(JanusGraph g ) {
        graph = g;
    }

    public static void init() {

        // graph() must be called before init() to take effect; calling it afterwards changes the
        // stored graph but not the engine already built.
        if (graph == null) {
            JanusGraphFactory.Builder configuration = JanusGraphFactory.build().set("storage.backend", "inmemory");
            graph = configuration.open();
        }

        DeferredContextFactory<Vertex> deferredContextFactory = new DefaultDeferredContextFactory();

        MetadataRepository metadataRepository = new JanusMetadataRepository<>(graph, deferredContextFactory);

        metadataEngine = new DefaultMetadataEngine(graph, metadataRepository, true);
    }

    public static MetadataEngine get() {
        return metadataEngine;
    }

    public static boolean isReady() {
        return ready.get();
    }

    public static void setReady() {
        ready.set(true);
    }

}
