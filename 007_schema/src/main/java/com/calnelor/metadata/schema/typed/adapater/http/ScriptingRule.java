/*
 * An empty class; it is only the element type of ScriptingHttpAdapter's rule lists.
 */
package com.calnelor.metadata.schema.typed.adapater.http;

public class ScriptingRule {
}
