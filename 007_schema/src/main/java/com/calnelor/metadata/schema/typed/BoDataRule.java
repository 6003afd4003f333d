/*
 * Carries only the profile string inherited from ProfileAware, nothing else.
 */
package com.calnelor.metadata.schema.typed;

public class BoDataRule extends ProfileAware {

}
