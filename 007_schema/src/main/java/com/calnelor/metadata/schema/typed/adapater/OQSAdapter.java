/*
 * An empty implementation of BoAdapter that adds no fields or methods.
 */
package com.calnelor.metadata.schema.typed.adapater;

import com.calnelor.metadata.schema.typed.BoAdapter;

public class OQSAdapter implements BoAdapter {
}
