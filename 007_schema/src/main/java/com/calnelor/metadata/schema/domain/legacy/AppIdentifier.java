/*
 * Groups an application's id, code, branch and version as four private string fields.
 */
package com.calnelor.metadata.schema.domain.legacy;

public class AppIdentifier {
    private String appId;
    private String appCode;
    private String appBranch;
    private String appVersion;
}
