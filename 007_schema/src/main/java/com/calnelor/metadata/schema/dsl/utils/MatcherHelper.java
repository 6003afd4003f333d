/*
 * Builds Gremlin filter fragments that find Bo and App vertices from reference objects, with text
 * matched case-insensitively through a JanusGraph regex predicate. Each builder takes one
 * identifying condition by priority, may narrow it by profile or version, and ends by selecting
 * the step labelled "b" or "a" so callers get the matched vertex. An empty reference gives a plain
 * label match rather than null, while profile() returns null when given nothing.
 */
package com.calnelor.metadata.schema.dsl.utils;

import com.calnelor.metadata.schema.domain.mock.AppRef;
import com.calnelor.metadata.schema.domain.mock.EntityClassRef;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.process.traversal.Traversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.GraphTraversal;
import org.apache.tinkerpop.gremlin.process.traversal.dsl.graph.__;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.janusgraph.core.attribute.Text;
import org.janusgraph.graphdb.tinkerpop.io.JanusGraphP;

public class MatcherHelper {

    private static String TEMPLATE = "(?i)%s";

    /**
     * Prefixes the key with the inline flag (?i), so "Order" becomes "(?i)Order"; the key is used
     * as regex text as it stands.
     */
    public static JanusGraphP caseInsensitiveEq(String key) {
        return Text.textRegex(String.format(TEMPLATE, key));
    }

    public static Traversal<?, Vertex> fromEntityClassRef(EntityClassRef entityClassRef) {
        GraphTraversal<Object, Object> condition = null;
        // Code wins over id: when both are set, only the code is matched. The code branch filters
        // on the nodeLabel property, while the id branch uses the vertex label.
        if (!StringUtils.isEmpty(entityClassRef.getCode())) {
            condition = __.has("nodeLabel", "Bo").as("b").has("code", MatcherHelper.caseInsensitiveEq(entityClassRef.getCode()));
        } else if (!StringUtils.isEmpty(entityClassRef.getId())) {
            condition = __.hasLabel("Bo").as("b").has("_id", entityClassRef.getId()).select("b");
        }
        // Profile narrows only an existing code or id condition; with neither set, a profile alone
        // is ignored and every Bo vertex is returned.
        if (condition != null && !StringUtils.isEmpty(entityClassRef.getProfile())) {
            condition = condition.and(__.has("profile", caseInsensitiveEq(entityClassRef.getProfile())));
        }
        return Optional.ofNullable(condition)
                .orElse(__.hasLabel("Bo").as("b")).select("b");
    }

    public static Traversal fromEntityClassRef(AppRef appRef) {
        GraphTraversal<Object, Object> condition = null;
        // Code and branch code must both be present; one without the other falls through to the id
        // check.
        if(!StringUtils.isEmpty(appRef.getAppCode())&&!StringUtils.isEmpty(appRef.getBranchCode())) {
            condition = __.hasLabel("App").as("a").has("code", MatcherHelper.caseInsensitiveEq(appRef.getAppCode())).has("branchCode", MatcherHelper.caseInsensitiveEq(appRef.getBranchCode()));
        } else if(!StringUtils.isEmpty(appRef.getAppId())) {
            condition = __.hasLabel("App").as("a").has("_id", appRef.getAppId());
        }
        if(!StringUtils.isEmpty(appRef.getVersion())) {
            // A version alone still produces a filter, matching every App vertex of that version.
            if(condition==null){
                condition = __.hasLabel("App").as("a").has("version", appRef.getVersion()).select("a");
            }else {
                condition = condition.and(__.has("version", appRef.getVersion()));
            }
        }
        return Optional.ofNullable(condition)
                .orElse(__.hasLabel("App").as("a")).select("a");
    }


    public static Traversal profile(String profile){
        if(!StringUtils.isEmpty(profile)){
            return __.has("profile", caseInsensitiveEq(profile));
        }
        return null;
    }
}
