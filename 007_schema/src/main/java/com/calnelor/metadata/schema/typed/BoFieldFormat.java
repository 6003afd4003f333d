/*
 * Empty class with no fields or methods; instances carry no state.
 */
package com.calnelor.metadata.schema.typed;

public class BoFieldFormat {
}
