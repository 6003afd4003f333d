/*
 * Contract through which each calculator names its kind as a string.
 */
package com.calnelor.metadata.schema.typed.calculator;

/**
 * Calculator.
 */
public interface Calculator {

    String calculatorType();
}
