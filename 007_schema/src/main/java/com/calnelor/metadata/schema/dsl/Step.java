/*
 * Holds string names for DSL steps; AppTraversalSourceDSL.bo uses BO as the vertex label it
 * filters on.
 */
package com.calnelor.metadata.schema.dsl;

public interface Step {

    String APP = "App";
    String BO = "Bo";
    String DICT = "Dict";
    String DICT_DETAIL = "DictDetail";
    String BO_RELATION = "BoRel";
    String BO_INHERIT = "BoInherit";
    String BO_FIELD = "BoField";
    String BO_INDEX = "BoIndex";
    String BO_API = "BoApi";
    String BO_CONFIG = "BoConfig";
}
