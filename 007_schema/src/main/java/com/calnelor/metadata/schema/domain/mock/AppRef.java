/*
 * Names an application either by id or by code with an optional branch, built only through the
 * static factories because both constructors are private. A version can be chained on afterwards
 * with version(), which sets the field on the same instance and returns it. Fields not given by
 * the chosen factory stay null.
 */
package com.calnelor.metadata.schema.domain.mock;

public class AppRef {
    private String appId;
    private String appCode;
    private String branchCode;
    private String version;

    private AppRef(String appId){
        this.appId = appId;
    }

    private AppRef(String appCode, String branchCode){
        this.appCode = appCode;
        this.branchCode = branchCode;
    }

    public static AppRef ofId(String appId){
        return new AppRef(appId);
    }

    public static AppRef ofCode(String appCode, String branchCode){
        return new AppRef(appCode, branchCode);
    }

    /**
     * Leaves the branch null, the same result as ofCode(appCode, null).
     */
    public static AppRef ofCode(String appCode){
        return new AppRef(appCode, null);
    }

    public AppRef version(String version){
        this.version = version;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getVersion() {
        return version;
    }
}
