/*
 * Empty marker interface, the type held in BoAction's adapter field.
 */
package com.calnelor.metadata.schema.typed;

public interface BoAdapter {
}
