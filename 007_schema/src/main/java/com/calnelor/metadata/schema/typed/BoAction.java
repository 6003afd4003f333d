/*
 * Holds a named action linking a BoEndpoint to a BoAdapter, plus the inherited profile; every
 * field starts null and changes only through its setter.
 */
package com.calnelor.metadata.schema.typed;

public class BoAction extends ProfileAware {
  private String name;

  private BoEndpoint boEndpoint;

  private BoAdapter boAdapter;

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public BoEndpoint getBoEndpoint() {
    return boEndpoint;
  }

  public void setBoEndpoint(BoEndpoint boEndpoint) {
    this.boEndpoint = boEndpoint;
  }

  public BoAdapter getBoAdapter() {
    return boAdapter;
  }

  public void setBoAdapter(BoAdapter boAdapter) {
    this.boAdapter = boAdapter;
  }
}
