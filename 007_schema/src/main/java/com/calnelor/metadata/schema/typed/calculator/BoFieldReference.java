/*
 * A mutable holder of three string ids, a referenced field id, a relation id and a referenced Bo
 * id, set and read through plain accessors; all start null.
 */
package com.calnelor.metadata.schema.typed.calculator;

public class BoFieldReference {

    /**
     * None of these fields carries a Property annotation, so ClassHelper would collect no
     * properties for this class.
     */
    private String refFieldId;
    private String relationId;
    private String refBoId;

    public String getRefFieldId() {
        return refFieldId;
    }

    public void setRefFieldId(String refFieldId) {
        this.refFieldId = refFieldId;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRefBoId() {
        return refBoId;
    }

    public void setRefBoId(String refBoId) {
        this.refBoId = refBoId;
    }
}
