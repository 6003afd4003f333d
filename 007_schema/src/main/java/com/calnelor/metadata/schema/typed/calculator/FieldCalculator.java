/*
 * A mutable bean of six strings: formula text, referenced Bo, field and relation ids, and a
 * calculation type and an aggregation type, each with a getter and setter.
 */
package com.calnelor.metadata.schema.typed.calculator;

import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;

/**
 * Both the Label value and the Property marks are read by ClassHelper.generateWrapper, which
 * reports "Calculator" as the label and collects all six fields into the property list.
 */
@Label("Calculator")
public class FieldCalculator {

    @Property
    private String formulaContent;

    @Property
    private String refBoId;

    @Property
    private String refFieldId;

    @Property
    private String refRelId;

    /**
     * calType and aggType are free strings; no allowed values are checked here, and the setters
     * accept null.
     */
    @Property
    private String calType;

    @Property
    private String aggType;

    public String getFormulaContent() {
        return formulaContent;
    }

    public void setFormulaContent(String formulaContent) {
        this.formulaContent = formulaContent;
    }

    public String getRefBoId() {
        return refBoId;
    }

    public String getCalType() {
        return calType;
    }

    public String getAggType() {
        return aggType;
    }

    public void setAggType(String aggType) {
        this.aggType = aggType;
    }

    public void setCalType(String calType) {
        this.calType = calType;
    }

    public void setRefBoId(String refBoId) {
        this.refBoId = refBoId;
    }

    public String getRefFieldId() {
        return refFieldId;
    }

    public void setRefFieldId(String refFieldId) {
        this.refFieldId = refFieldId;
    }

    public String getRefRelId() {
        return refRelId;
    }

    public void setRefRelId(String refRelId) {
        this.refRelId = refRelId;
    }
}
