/*
 * Describes a field's value and display type, its Java class name and a dictionary id. from copies
 * whichever of the four keys a map holds and returns the same instance, and equals and hashCode
 * compare all four, which BoField.equals depends on through its fieldType field.
 */
package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;

import java.util.Map;
import java.util.Objects;

@Label("FieldType")
public class FieldType implements MetadataComponent {

  @Property
  private String displayType;

  @Property
  private String valueType;

  @Property
  private String javaClass; //所对应的java类

  @Property
  private String dictId; //指向字典Id

  /**
   * Absent keys keep their current values; present keys overwrite them, null included, and
   * non-String values throw ClassCastException.
   */
  public FieldType from(Map<String, Object> input) {
    if(input.containsKey("displayType")) {
      setDisplayType((String)input.get("displayType"));
    }
    if(input.containsKey("valueType")) {
      setValueType((String)input.get("valueType"));
    }
    if(input.containsKey("javaClass")) {
      setJavaClass((String)input.get("javaClass"));
    }
    if(input.containsKey("dictId")) {
      setDictId((String)input.get("dictId"));
    }
    return this;
  }

  public void setDictId(String dictId) {
    this.dictId = dictId;
  }

  public String getDisplayType() {
    return displayType;
  }

  public void setDisplayType(String displayType) {
    this.displayType = displayType;
  }

  public String getValueType() {
    return valueType;
  }

  public void setValueType(String valueType) {
    this.valueType = valueType;
  }

  public String getJavaClass() {
    return javaClass;
  }

  public void setJavaClass(String javaClass) {
    this.javaClass = javaClass;
  }

  public String getDictId() {
    return dictId;
  }

  /**
   * A FieldType built by BoField.from has only valueType set, so it equals one loaded here only if
   * displayType, javaClass and dictId are null as well.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FieldType fieldType = (FieldType) o;
    return Objects.equals(displayType, fieldType.displayType) &&
        Objects.equals(valueType, fieldType.valueType) &&
        Objects.equals(javaClass, fieldType.javaClass) &&
        Objects.equals(dictId, fieldType.dictId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(displayType, valueType, javaClass, dictId);
  }
}
