/*
 * Empty marker interface, the type held in BoAction's endpoint field.
 */
package com.calnelor.metadata.schema.typed;

public interface BoEndpoint {

}
