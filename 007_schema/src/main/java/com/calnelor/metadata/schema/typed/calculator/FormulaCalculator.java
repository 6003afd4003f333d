/*
 * Calculator tagged "formula" that holds the formula text plus a policy and a default value for
 * failure, all as unchecked strings. Unlike the aggregation and lookup calculators, it does not
 * extend BoFieldReference.
 */
package com.calnelor.metadata.schema.typed.calculator;

import java.util.List;

/**
 * FormulaCalculator.
 */
public class FormulaCalculator implements Calculator {

    private String formulaContent;

    /**
     * The policy and the default are stored independently, and nothing here ties the default to a
     * particular policy value.
     */
    private String failedPolicy;

    private String failedDefaultValue;

    private List<String> arguments;

    @Override
    public String calculatorType() {
        return "formula";
    }

    public String getFormulaContent() {
        return formulaContent;
    }

    public void setFormulaContent(String formulaContent) {
        this.formulaContent = formulaContent;
    }

    public String getFailedPolicy() {
        return failedPolicy;
    }

    public void setFailedPolicy(String failedPolicy) {
        this.failedPolicy = failedPolicy;
    }

    public String getFailedDefaultValue() {
        return failedDefaultValue;
    }

    public void setFailedDefaultValue(String failedDefaultValue) {
        this.failedDefaultValue = failedDefaultValue;
    }
}
