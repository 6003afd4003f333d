/*
 * Names the relation kinds used as edge labels and parsed relation types when metadata vertices
 * are linked.
 */
package com.calnelor.metadata.schema.rels;

public enum MetadataRelationType {
    HAS_BO,
    HAS_DICT,
    HAS_FIELD,
    HAS_INDEX,
    HAS_RULE,
    HAS_ACTION,
    HAS_API,
    HAS_ITEM,
    INVOLVED_IN,
    HAS_VALIDATION,
    HAS_CONFIG,
    HAS_TYPE,
    HAS_CAL,
    HAS_SEARCH,
    SON,
    FATHER,
    TO_MANY,
    TO_ONE,
    MANY_TO_MANY,
    HAS_DYNAMIC,
    MULTI_VALUES
}
