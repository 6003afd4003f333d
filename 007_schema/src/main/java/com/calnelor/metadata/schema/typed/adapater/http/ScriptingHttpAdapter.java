/*
 * A BoAdapter that only stores an HTTP request description through plain getters and setters: a
 * URL string, a method string, a list of fixed header maps, and five separate ScriptingRule lists
 * for headers, path, params, body and response body. Nothing here applies the rules or sends a
 * request. Every field starts null until its setter runs, so readers must handle null lists.
 */
package com.calnelor.metadata.schema.typed.adapater.http;

import com.calnelor.metadata.schema.typed.BoAdapter;

import java.util.List;
import java.util.Map;

public class ScriptingHttpAdapter implements BoAdapter {

    private String url;
    private String method;

    /**
     * Each element maps string keys to values of any type; the setter keeps the caller's list
     * reference, so later changes to that list show through here.
     */
    private List<Map<String, Object>> fixedHeader;

    /**
     * Each part of the exchange has its own rule list, and the lists are independent, so setting
     * one leaves the others null.
     */
    private List<ScriptingRule> headerRules;
    private List<ScriptingRule> pathRules;
    private List<ScriptingRule> paramsRules;
    private List<ScriptingRule> bodyRules;
    private List<ScriptingRule> responseBodyRules;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public List<Map<String, Object>> getFixedHeader() {
        return fixedHeader;
    }

    public void setFixedHeader(List<Map<String, Object>> fixedHeader) {
        this.fixedHeader = fixedHeader;
    }

    public List<ScriptingRule> getHeaderRules() {
        return headerRules;
    }

    public void setHeaderRules(List<ScriptingRule> headerRules) {
        this.headerRules = headerRules;
    }

    public List<ScriptingRule> getPathRules() {
        return pathRules;
    }

    public void setPathRules(List<ScriptingRule> pathRules) {
        this.pathRules = pathRules;
    }

    public List<ScriptingRule> getParamsRules() {
        return paramsRules;
    }

    public void setParamsRules(List<ScriptingRule> paramsRules) {
        this.paramsRules = paramsRules;
    }

    public List<ScriptingRule> getBodyRules() {
        return bodyRules;
    }

    public void setBodyRules(List<ScriptingRule> bodyRules) {
        this.bodyRules = bodyRules;
    }

    public List<ScriptingRule> getResponseBodyRules() {
        return responseBodyRules;
    }

    public void setResponseBodyRules(List<ScriptingRule> responseBodyRules) {
        this.responseBodyRules = responseBodyRules;
    }
}
