/*
 * Holds a field's extra settings: sort order, describe type, search flags and fuzzy-search widths,
 * a validation expression, length, decimal places, and required and editable flags. It is plain
 * state with getters and setters and no equals, and BoField.equals skips it, so changing these
 * values never changes a BoField's equality or hash.
 */
package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;

@Label("ExtraConfig")
public class ExtraConfig {

  private Integer sort;

  private String describeType;

  /**
   * This and the other primitive flags read false until a setter runs.
   */
  @Property
  private boolean isSearchable;

  public Integer getSort() {
    return sort;
  }

  public void setSort(Integer sort) {
    this.sort = sort;
  }

  public String getDescribeType() {
    return describeType;
  }

  public void setDescribeType(String describeType) {
    this.describeType = describeType;
  }

  public boolean isSearchable() {
    return isSearchable;
  }

  public void setSearchable(boolean searchable) {
    isSearchable = searchable;
  }

  public String getFuzzyType() {
    return fuzzyType;
  }

  public void setFuzzyType(String fuzzyType) {
    this.fuzzyType = fuzzyType;
  }

  public String getWildcardMinWidth() {
    return wildcardMinWidth;
  }

  public void setWildcardMinWidth(String wildcardMinWidth) {
    this.wildcardMinWidth = wildcardMinWidth;
  }

  public String getWildcardMaxWidth() {
    return wildcardMaxWidth;
  }

  public void setWildcardMaxWidth(String wildcardMaxWidth) {
    this.wildcardMaxWidth = wildcardMaxWidth;
  }

  public String getValidateRule() {
    return validateRule;
  }

  public void setValidateRule(String validateRule) {
    this.validateRule = validateRule;
  }

  public Integer getLength() {
    return length;
  }

  public void setLength(Integer length) {
    this.length = length;
  }

  public Integer getDecimalPoint() {
    return decimalPoint;
  }

  public void setDecimalPoint(Integer decimalPoint) {
    this.decimalPoint = decimalPoint;
  }

  public boolean isRequired() {
    return isRequired;
  }

  public void setRequired(boolean required) {
    isRequired = required;
  }

  public boolean isEditable() {
    return isEditable;
  }

  public void setEditable(boolean editable) {
    isEditable = editable;
  }

  @Property
  private boolean isRequired;

  @Property
  private boolean isEditable;

  @Property
  private String fuzzyType; //模糊搜索方式

  /**
   * Width limits are kept as strings, not numbers, so no range or format check happens here.
   */
  @Property
  private String wildcardMinWidth; //模糊搜索最小宽度

  @Property
  private String wildcardMaxWidth; //模糊搜索最大宽度

  @Property
  private String validateRule; //数据校验表达式

  /**
   * Boxed, so length and decimalPoint stay null when unset rather than zero.
   */
  @Property
  private Integer length;

  @Property
  private Integer decimalPoint; // 小数点
}
