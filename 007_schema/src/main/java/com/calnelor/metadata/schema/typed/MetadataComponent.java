/*
 * Empty marker interface implemented by BoField and FieldType; it declares no methods.
 */
package com.calnelor.metadata.schema.typed;

public interface MetadataComponent {
}
