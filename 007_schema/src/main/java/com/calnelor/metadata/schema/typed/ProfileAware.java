/*
 * Gives subclasses one profile string; BoField.from sets it from a map's profile key.
 */
package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.repository.annotations.Property;

public class ProfileAware {

  @Property
  private String profile;

  public String getProfile() {
    return profile;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }
}
