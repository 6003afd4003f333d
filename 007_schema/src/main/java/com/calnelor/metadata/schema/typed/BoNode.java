package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.rels.MetadataRelationType;
import com.calnelor.metadata.schema.repository.annotations.DeferredField;
import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;
import com.calnelor.metadata.schema.repository.annotations.RelationShip;

import java.util.List;

/**
 * A BO of an app. Relations and the parent BO are written after the whole tree is saved, since
 * they point at other BOs' vertices.
 */
@Label("Bo")
public class BoNode extends ProfileAware {

  @Property("_id")
  private String id;

  @Property
  private String code;

  @RelationShip(rel = MetadataRelationType.HAS_FIELD)
  private List<BoField> fields;

  @DeferredField(name = "BoRel")
  private List<BoRelationship> relations;

  /**
   * Id of the parent BO.
   */
  @DeferredField(name = "BoInherit")
  private String parentBoId;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setFields(List<BoField> fields) {
    this.fields = fields;
  }

  public void setRelations(List<BoRelationship> relations) {
    this.relations = relations;
  }

  public void setParentBoId(String parentBoId) {
    this.parentBoId = parentBoId;
  }
}
