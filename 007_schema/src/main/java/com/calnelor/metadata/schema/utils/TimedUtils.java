/*
 * An empty class declaring no fields or methods.
 */
package com.calnelor.metadata.schema.utils;

public class TimedUtils {

}
