/*
 * Typed node for an app vertex labelled App. Fields marked as properties are stored on the vertex,
 * with id stored under _id. The bos list holds the app's BO nodes, linked through the HAS_BO
 * relation. Only code has a getter; the other fields are filled through setters before the node is
 * saved.
 */
package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.rels.MetadataRelationType;
import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;
import com.calnelor.metadata.schema.repository.annotations.RelationShip;

import java.util.List;

/**
 * Schema 定义
 *  应用的基本信息
 *  BO 的基本结构定义
 *
 */
@Label("App")
public class AppNode {

  @Property("_id")
  private String id;

  @Property
  private String code;

  @Property
  private String branchCode;

  @Property
  private String version;

  @RelationShip(rel = MetadataRelationType.HAS_BO)
  private List<BoNode> bos;

  public void setId(String id) {
    this.id = id;
  }

  public String getCode() {
    return code;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setBranchCode(String branchCode) {
    this.branchCode = branchCode;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public void setBos(List<BoNode> bos) {
    this.bos = bos;
  }
}
