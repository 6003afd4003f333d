package com.calnelor.metadata.schema.dsl.metadata;

import com.calnelor.metadata.schema.domain.mock.AppRef;
import com.calnelor.metadata.schema.dsl.utils.MatcherHelper;
import com.calnelor.metadata.schema.rels.MetadataRelationType;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.GremlinDsl;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * traversalSource must hold the full name of the source DSL class. Renaming that class means
 * updating this string.
 */
@GremlinDsl(traversalSource = "com.calnelor.metadata.schema.dsl.metadata.MetadataTraversalSourceDSL")
public interface MetadataTraversalDSL<S, E> extends GraphTraversal.Admin<S, E> {

    Logger logger = LoggerFactory.getLogger(MetadataTraversalDSL.class);

    /**
     * V() in mid-traversal restarts from every vertex and drops the current traversers. It then
     * keeps only the vertices matching appRef.
     */
    default GraphTraversal<S, Vertex> app(AppRef appRef) {
        return V().where(MatcherHelper.fromEntityClassRef(appRef));
    }

    /**
     * nodeLabel 为 Bo 的顶点沿 HAS_FIELD 出边到达的字段
     * @return 字段顶点
     */
    default GraphTraversal<S, Vertex> fields(){
       // Vertices whose nodeLabel is not Bo are dropped here. A Bo vertex with no HAS_FIELD out
       // edge yields nothing.
       return this.has("nodeLabel", "Bo")
                .toE(Direction.OUT, MetadataRelationType.HAS_FIELD.name())
                .inV();
    }



}
