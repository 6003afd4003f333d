package com.calnelor.metadata.schema.dsl.app;

import com.calnelor.metadata.schema.domain.mock.EntityClassRef;
import com.calnelor.metadata.schema.dsl.utils.MatcherHelper;
import com.calnelor.metadata.schema.rels.MetadataRelationType;

import org.apache.tinkerpop.gremlin.process.traversal.dsl.GremlinDsl;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The generated traversal source extends the class named here, which supplies the bo start step.
 */
@GremlinDsl(traversalSource = "com.calnelor.metadata.schema.dsl.app.AppTraversalSourceDSL")
public interface AppTraversalDSL<S, E> extends GraphTraversal.Admin <S, E>{

    Logger logger = LoggerFactory.getLogger(AppTraversalDSL.class);

    /**
     * 查询实体
     * @param entityClassRef 实体引用
     * @return BO
     */
    default GraphTraversal<S, Vertex> bo(EntityClassRef entityClassRef){
        // Follows outgoing edges labelled with the HAS_BO enum name from the current vertices and
        // keeps the BOs that the reference names.
        return out(MetadataRelationType.HAS_BO.name()).where(MatcherHelper.fromEntityClassRef(entityClassRef));
    }
}
