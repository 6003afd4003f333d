/*
 * Records a relation between the object and field named by boId and boFieldId and those named by
 * joinBoId and joinBoFieldId, with a name, code, type, strength flag and the id of a companion
 * relation, plus the inherited profile. It is built empty or from a map whose present keys are
 * copied one by one, while the BoNode in ref is assigned only through setRef. No equals is
 * defined, so instances compare by identity.
 */
package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;

import java.util.Map;

@Label("BoRel")
public class BoRelationship extends ProfileAware {
  @Property("_id")
  private String id;

  @Property
  private String relationName;

  @Property
  private String relationCode;

  @Property
  private String relationType;

  private String remark;

  @Property
  private String boId;

  @Property
  private String boFieldId;

  @Property
  private String joinBoId;

  @Property
  private String joinBoFieldId;

  /**
   * Primitive, so it reads false until set.
   */
  @Property
  private boolean isStrong;

  @Property
  private String companionRelationId;

  /**
   * Neither annotated nor filled by the map constructor; only setRef assigns it.
   */
  private BoNode ref;

  public BoRelationship() {
  }

  /**
   * Copies each present key into its field and leaves missing ones at their defaults; profile is
   * not read here, so it stays null unless setProfile is called. Values of the wrong type throw
   * ClassCastException.
   */
  public BoRelationship(Map<String, Object> map) {
    if(map.containsKey("id")) {
      this.id = (String) map.get("id");
    }

    if(map.containsKey("relationName")) {
      this.relationName = (String) map.get("relationName");
    }

    if(map.containsKey("relationCode")) {
      this.relationCode = (String) map.get("relationCode");
    }

    if(map.containsKey("relationType")) {
      this.relationType = (String) map.get("relationType");
    }

    if(map.containsKey("remark")) {
      this.remark = (String) map.get("remark");
    }

    if(map.containsKey("boId")) {
      this.boId = (String) map.get("boId");
    }

    if(map.containsKey("boFieldId")) {
      this.boFieldId = (String) map.get("boFieldId");
    }

    if(map.containsKey("joinBoId")) {
      this.joinBoId = (String) map.get("joinBoId");
    }

    if(map.containsKey("joinBoFieldId")) {
      this.joinBoFieldId = (String) map.get("joinBoFieldId");
    }

    // The Boolean cast is unboxed into the primitive, so a present isStrong key mapped to null
    // throws NullPointerException.
    if(map.containsKey("isStrong")) {
      this.isStrong = (Boolean) map.get("isStrong");
    }

    if(map.containsKey("companionRelationId")) {
      this.companionRelationId = (String) map.get("companionRelationId");
    }
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getRelationName() {
    return relationName;
  }

  public void setRelationName(String relationName) {
    this.relationName = relationName;
  }

  public String getRelationCode() {
    return relationCode;
  }

  public void setRelationCode(String relationCode) {
    this.relationCode = relationCode;
  }

  public String getRelationType() {
    return relationType;
  }

  public BoNode getRef() {
    return ref;
  }

  public void setRef(BoNode ref) {
    this.ref = ref;
  }

  public void setRelationType(String relationType) {
    this.relationType = relationType;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public String getBoId() {
    return boId;
  }

  public void setBoId(String boId) {
    this.boId = boId;
  }

  public String getBoFieldId() {
    return boFieldId;
  }

  public void setBoFieldId(String boFieldId) {
    this.boFieldId = boFieldId;
  }

  public String getJoinBoId() {
    return joinBoId;
  }

  public void setJoinBoId(String joinBoId) {
    this.joinBoId = joinBoId;
  }

  public String getJoinBoFieldId() {
    return joinBoFieldId;
  }

  public void setJoinBoFieldId(String joinBoFieldId) {
    this.joinBoFieldId = joinBoFieldId;
  }

  public boolean isStrong() {
    return isStrong;
  }

  public void setStrong(boolean strong) {
    isStrong = strong;
  }

  public String getCompanionRelationId() {
    return companionRelationId;
  }

  public void setCompanionRelationId(String companionRelationId) {
    this.companionRelationId = companionRelationId;
  }
}
