package com.calnelor.metadata.schema.domain.mock;

/**
 * Reference to an entity class (a BO), created only through the factories below, either by id or
 * by code, with an optional profile.
 */
public class EntityClassRef {
    private String id;
    private String code;
    private String profile;

    private EntityClassRef(String id, String code){
        this.id = id;
        this.code = code;
    }

    public static EntityClassRef ofId(String id){
        return new EntityClassRef(id, null);
    }

    public static EntityClassRef ofCode(String code){
        return new EntityClassRef(null, code);
    }

    /**
     * Sets the profile on this same instance and returns it for chaining.
     */
    public EntityClassRef profile(String profile){
        this.profile = profile;
        return this;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getProfile() {
        return profile;
    }
}
