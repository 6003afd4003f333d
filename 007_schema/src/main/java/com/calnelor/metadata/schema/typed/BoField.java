/*
 * Describes one field of a business object through scalar properties, a FieldType, an ExtraConfig
 * and a FieldCalculator, plus the inherited profile. Callers either fill it through setters or
 * call from with a map of loose values, which copies only the keys present and returns the same
 * instance. equals and hashCode compare the same nine scalar and type fields, so instances work as
 * set members or map keys only while those fields stay unchanged.
 */
package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.rels.MetadataRelationType;
import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;
import com.calnelor.metadata.schema.repository.annotations.RelationShip;
import com.calnelor.metadata.schema.typed.calculator.FieldCalculator;

import java.util.Map;
import java.util.Objects;

@Label("BoField")
public class BoField extends ProfileAware implements MetadataComponent {
  @Property("_id")
  private String id;

  @Property
  private String name;

  @Property
  private String code;

  /**
   * Boxed Boolean, so it can be null when never set, and getDynamic then returns null.
   */
  @Property
  private Boolean isDynamic;

  @Property
  private String boId;

  private String remark; //免索引

  @Property
  private String alias;


  @RelationShip(rel = MetadataRelationType.HAS_TYPE)
  private FieldType fieldType;

  @RelationShip(rel = MetadataRelationType.HAS_CONFIG)
  private ExtraConfig extraConfig; //自身属性的动态字段


  @RelationShip(rel = MetadataRelationType.HAS_CAL)
  private FieldCalculator calculator;

  @Property
  private String defaultValue;

  @Property
  private String status;

  public String getBoId() {
    return boId;
  }

  public void setBoId(String boId) {
    this.boId = boId;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public String getRemark() {
    return remark;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public FieldType getFieldType() {
    return fieldType;
  }

  public void setFieldType(FieldType fieldType) {
    this.fieldType = fieldType;
  }


  public FieldCalculator getCalculator() {
    return calculator;
  }

  public void setCalculator(FieldCalculator calculator) {
    this.calculator = calculator;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public ExtraConfig getExtraConfig() {
    return extraConfig;
  }

  public void setExtraConfig(ExtraConfig extraConfig) {
    this.extraConfig = extraConfig;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public Boolean getDynamic() {
    return isDynamic;
  }

  public void setDynamic(Boolean aDynamic) {
    isDynamic = aDynamic;
  }

  /**
   * Mutates and returns this, so it can be chained after new BoField(). An absent key leaves its
   * field as it was, while a key mapped to null sets the field to null; a value of the wrong type
   * throws ClassCastException, and a null map throws NullPointerException.
   */
  public BoField from(Map<String, Object> input) {
    if(input.containsKey("id")) {
      setId((String) input.get("id"));
    }

    if(input.containsKey("name")) {
      setName((String) input.get("name"));
    }

    if(input.containsKey("code")) {
      setCode((String) input.get("code"));
    }

    if(input.containsKey("remark")) {
      setRemark((String) input.get("remark"));
    }

    if(input.containsKey("alias")) {
      setAlias((String) input.get("alias"));
    }

    if(input.containsKey("defaultValue")) {
      setDefaultValue((String) input.get("defaultValue"));
    }

    if(input.containsKey("status")) {
      setStatus((String) input.get("status"));
    }

    if(input.containsKey("boId")) {
      setBoId((String) input.get("boId"));
    }

    if(input.containsKey("isDynamic")) {
      setDynamic((Boolean) input.get("isDynamic"));
    }

    if(input.containsKey("profile")) {
      setProfile((String) input.get("profile"));
    }


    // Only valueType is taken from the fieldType string, and a new FieldType replaces any existing
    // one, so displayType, javaClass and dictId start null. Example: a map with fieldType "string"
    // yields a FieldType equal only to one whose valueType is "string" and whose other three
    // fields are null.
    if( input.containsKey("fieldType") ) { //valueType
      final String fieldTypeStr = (String )input.get("fieldType");
      final FieldType fieldTyped = new FieldType();
      fieldTyped.setValueType(fieldTypeStr);
      setFieldType(fieldTyped);
    }

    return this;
  }

  /**
   * Leaves out boId, extraConfig, calculator and the inherited profile, so two fields differing
   * only there compare equal; a subclass instance never equals a BoField because getClass must
   * match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BoField boField = (BoField) o;
    return Objects.equals(id, boField.id) &&
        Objects.equals(name, boField.name) &&
        Objects.equals(code, boField.code) &&
        Objects.equals(isDynamic, boField.isDynamic) &&
        Objects.equals(remark, boField.remark) &&
        Objects.equals(alias, boField.alias) &&
        Objects.equals(fieldType, boField.fieldType) &&
        Objects.equals(defaultValue, boField.defaultValue) &&
        Objects.equals(status, boField.status);
  }

  /**
   * Hashes exactly the nine fields equals compares, keeping equal objects on equal hashes.
   */
  @Override
  public int hashCode() {
    return Objects.hash(id, name, code, isDynamic, remark, alias, fieldType, defaultValue, status);
  }
}
