/*
 * Supplies deferred contexts preloaded with two handlers that wire Bo vertices after they have
 * been cached. One links a Bo to its parent with paired FATHER and SON edges. The other adds a
 * relation edge between two Bo vertices and, for some relation types, makes sure an id field
 * vertex exists. Handlers find vertices only through the context cache, under keys like "Bo:<id>"
 * or "Bo:<id>:<profile>", so each Bo must be cached before resolveDeferred runs. Each handler
 * catches and logs its own failures, so one bad entry does not stop the rest.
 */
package com.calnelor.metadata.schema.repository.impl;

import com.calnelor.metadata.schema.dsl.metadata.__;
import com.calnelor.metadata.schema.dsl.utils.MatcherHelper;
import com.calnelor.metadata.schema.rels.MetadataRelationType;
import com.calnelor.metadata.schema.repository.DeferredContext;
import com.calnelor.metadata.schema.repository.DeferredContextFactory;
import com.calnelor.metadata.schema.typed.BoNode;
import com.calnelor.metadata.schema.typed.BoRelationship;

import io.vavr.Tuple2;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.commons.lang.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDeferredContextFactory implements DeferredContextFactory<Vertex> {
    /**
     * Shared by reference with every context from get(), so later match() calls also change
     * contexts already handed out.
     */
    private Map<String,Consumer<DeferredContext<Vertex>>> deferred = new ConcurrentHashMap<>();

    public DefaultDeferredContextFactory(){
        // Action keys are matched by prefix: batches saved under "BoRel:..." reach buildRelation,
        // and those under "BoInherit:..." reach buildInherit.
        match("BoRel",this::buildRelation);
        match("BoInherit",this::buildInherit);
    }

    private Logger log = LoggerFactory.getLogger(DeferredContextFactory.class);

    /**
     * Expects the current argument to be the parent Bo id and the first element of the source
     * tuple to be the child BoNode; anything else is skipped silently. Example: child "42" with
     * argument "7" gets FATHER from Bo:42 to Bo:7 and SON from Bo:7 to Bo:42.
     */
    private void buildInherit(DeferredContext<Vertex> context){
        try {
            Object current = context.getCurrentArgs();
            Tuple2<Object, Collection<Object>> currentSrc = context.getCurrentSrc();
            if(current instanceof String && !StringUtils.isEmpty((String)current) &&currentSrc!=null){
                Object src = currentSrc._1;
                if(src instanceof BoNode){
                    String id = ((BoNode) src).getId();
                    String parentId = (String)current;
                    // Lookups use only the unprofiled keys. If the child is not cached, from is
                    // null and the resulting NullPointerException is caught and logged below.
                    Vertex from = context.getCached("Bo".concat(":").concat(id));
                    Vertex to = context.getCached("Bo".concat(":").concat(parentId));
                    from.addEdge(MetadataRelationType.FATHER.name(), to);
                    to.addEdge(MetadataRelationType.SON.name(), from);
                }
            }
        } catch (Throwable throwable) {
            log.error("",throwable);
        }
    }

    /**
     * Adds an edge labelled with the relation type from the source Bo to the joined Bo. For
     * TO_MANY, TO_ONE and MULTI_VALUES, it also makes sure a "<code>.id" BoField exists; only a
     * new one gets a HAS_FIELD edge.
     */
    private void buildRelation(DeferredContext<Vertex> context){
        try {
            Object current = context.getCurrentArgs();
            if (current instanceof BoRelationship) {
                BoRelationship currentRelation = (BoRelationship) current;
                String boId = currentRelation.getBoId();
                String joinId = currentRelation.getJoinBoId();
                BoNode ref = currentRelation.getRef();
                // Cache keys take the profile of the referenced BoNode, while the edge's profile
                // property below comes from the relation itself. With no ref, both vertices use
                // unprofiled keys.
                String profile = null;
                if (ref != null) {
                    profile = ref.getProfile();
                }
                Vertex from;
                if (profile != null) {
                    from = context.getCached("Bo".concat(":").concat(boId).concat(":").concat(profile));
                } else {
                    from = context.getCached("Bo".concat(":").concat(boId));
                }
                Vertex to;
                if (profile != null) {
                    // Only the target falls back to the unprofiled key; the source must be cached
                    // under its profiled key.
                    to = Optional.ofNullable(context.getCached("Bo".concat(":").concat(joinId).concat(":").concat(profile)))
                        .orElse(context.getCached("Bo".concat(":").concat(joinId)));
                } else {
                    to = context.getCached("Bo".concat(":").concat(joinId));
                }
                // Missing ids and a missing profile are stored as empty strings; code, type and
                // isStrong are stored as returned.
                Object[] properties = new Object[]{"id", Optional.ofNullable(currentRelation.getId()).orElse(""),
                    "boId", Optional.ofNullable(currentRelation.getBoId()).orElse(""),
                    "boFieldId", Optional.ofNullable(currentRelation.getBoFieldId()).orElse(""),
                    "joinBoId", Optional.ofNullable(currentRelation.getJoinBoId()).orElse(""),
                    "joinBoFieldId", Optional.ofNullable(currentRelation.getJoinBoFieldId()).orElse(""),
                    "code", currentRelation.getRelationCode(),
                    "type", currentRelation.getRelationType(),
                    "isStrong", currentRelation.isStrong(),
                    "relId", Optional.ofNullable(currentRelation.getCompanionRelationId()).orElse(""),
                    "profile", Optional.ofNullable(currentRelation.getProfile()).orElse("")
                };
                // The edge label is the relation type string, for example "TO_ONE".
                from.addEdge(currentRelation.getRelationType(), to, properties);
                // Parsed only after the edge exists: a type that is not an enum constant name
                // throws here, so the edge stays, the field step is skipped and the error is
                // logged.
                MetadataRelationType metadataRelationType
                    = MetadataRelationType.valueOf(currentRelation.getRelationType());
                String code = currentRelation.getRelationCode();
                // Example: relation code "customer" gives field code "customer.id". It is matched
                // case-insensitively, so an existing "Customer.ID" field is reused.
                String relatedCode = currentRelation.getRelationCode().concat(".id");
                switch (metadataRelationType) {
                    // The field belongs to the target Bo reached by this relation's edge. An
                    // existing field is reused, and otherwise a long field is created and linked.
                    case TO_MANY:
                        // Walks from the source along its outgoing edges of this type whose code
                        // matches, landing on the target Bo. The addE source repeats that walk
                        // because the new field vertex is the current element at that point. The
                        // stored boId is still the source's id. next() is what runs the traversal;
                        // if no edge matches, it throws NoSuchElementException, which the catch
                        // logs.
                        from.graph().traversal()
                            .V(from)
                            .toE(Direction.OUT, currentRelation.getRelationType())
                            .has("code",MatcherHelper.caseInsensitiveEq(code))
                            .inV()
                            .coalesce(
                                __.outE(MetadataRelationType.HAS_FIELD.name()).inV()
                                    .has("nodeLabel", "BoField")
                                    .has("code", MatcherHelper.caseInsensitiveEq(relatedCode))
                                    .has("boId", boId),
                                __.addV("BoField")
                                    .property("_id", currentRelation.getId())
                                    .property("nodeLabel", "BoField")
                                    .property("code", relatedCode)
                                    .property("boId", boId)
                                    .property("fieldType", "long")
                                    .as("relatedField")
                                    .addE(MetadataRelationType.HAS_FIELD.name())
                                    .from(__.V(from).toE(Direction.OUT, currentRelation.getRelationType())
                                        .has("code",MatcherHelper.caseInsensitiveEq(code))
                                        .inV())
                                    .inV()
                            )
                            .next();
                        break;
                    case TO_ONE:
                        // Same lookup-or-create as above, but starting from the source Bo itself,
                        // so the field hangs directly off the source vertex.
                        from.graph().traversal()
                            .V(from)
                            .coalesce(
                                __.outE(MetadataRelationType.HAS_FIELD.name()).inV()
                                    .has("nodeLabel", "BoField")
                                    .has("code", MatcherHelper.caseInsensitiveEq(relatedCode))
                                    .has("boId", boId),
                                __.addV("BoField")
                                    .property("_id", currentRelation.getId())
                                    .property("nodeLabel", "BoField")
                                    .property("code", relatedCode)
                                    .property("boId", boId)
                                    .property("fieldType", "long")
                                    .as("relatedField")
                                    .addE(MetadataRelationType.HAS_FIELD.name())
                                    .from(__.V(from))
                                    .inV()
                            )
                            .next();
                        break;
                    case MULTI_VALUES:
                        // Like TO_ONE, except that a newly created field gets fieldType "strings"
                        // instead of "long".
                        from.graph().traversal()
                            .V(from)
                            .coalesce(
                                __.outE(MetadataRelationType.HAS_FIELD.name()).inV()
                                    .has("nodeLabel", "BoField")
                                    .has("code", MatcherHelper.caseInsensitiveEq(relatedCode))
                                    .has("boId", boId),
                                __.addV("BoField")
                                    .property("_id", currentRelation.getId())
                                    .property("nodeLabel", "BoField")
                                    .property("code", relatedCode)
                                    .property("boId", boId)
                                    .property("fieldType", "strings")
                                    .as("relatedField")
                                    .addE(MetadataRelationType.HAS_FIELD.name())
                                    .from(__.V(from))
                                    .inV()
                            )
                            .next();
                        break;
                    // Other relation types, such as HAS_FIELD or SON, get only the edge.
                    default:
                        break;
                }
            }
        } catch (Throwable throwable) {
            // A failure for one relation is logged, and resolution goes on with the next argument.
            log.error("",throwable);
        }
    }

    @Override
    public void match(String name, Consumer<DeferredContext<Vertex>> consumer) {
        // Registering a second handler under the same name replaces the first, including the
        // built-in BoRel and BoInherit handlers.
        deferred.put(name, consumer);
    }

    @Override
    public DeferredContext<Vertex> get() {
        // Each context gets fresh argument and vertex maps, so vertices cached in one context are
        // not visible in another.
        return new DefaultDeferredContext(deferred);
    }
}
