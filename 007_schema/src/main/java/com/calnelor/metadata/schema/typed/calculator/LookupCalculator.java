/*
 * Calculator tagged "lookup" that declares no fields, relying wholly on BoFieldReference.
 */
package com.calnelor.metadata.schema.typed.calculator;

/**
 * LookupCalculator.
 */
public class LookupCalculator extends BoFieldReference implements Calculator {

    @Override
    public String calculatorType() {
        return "lookup";
    }
}
