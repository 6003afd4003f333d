/*
 * Calculator tagged "aggregation" that adds an aggregation type and an aggregation expression to
 * the state it inherits from BoFieldReference, and stores both strings unchecked.
 */
package com.calnelor.metadata.schema.typed.calculator;

/**
 * AggregationCalculator.
 */
public class AggregationCalculator extends BoFieldReference implements Calculator {

    private String aggregationType;

    private String aggregationExpression;

    @Override
    public String calculatorType() {
        // Fixed literal, the same for every instance whatever its field values.
        return "aggregation";
    }

    public String getAggregationType() {
        return aggregationType;
    }

    public void setAggregationType(String aggregationType) {
        this.aggregationType = aggregationType;
    }

    public String getAggregationExpression() {
        return aggregationExpression;
    }

    public void setAggregationExpression(String aggregationExpression) {
        this.aggregationExpression = aggregationExpression;
    }
}
