/*
 * Mutable bean holding a component's search settings: a searchable flag, a fuzzy type, and minimum
 * and maximum wildcard widths. Each field is marked @Property and the class is labelled
 * SearchConfig. Every value is stored and returned as given, with no checks and no defaults beyond
 * Java's own (false and null).
 */
package com.calnelor.metadata.schema.typed;

import com.calnelor.metadata.schema.repository.annotations.Label;
import com.calnelor.metadata.schema.repository.annotations.Property;

/**
 * SearchConfig.
 */
@Label(value = "SearchConfig")
public class SearchConfig implements MetadataComponent {

    @Property
    private boolean isSearchable;

    @Property
    private String fuzzyType;

    /**
     * The widths are kept as strings, and nothing here parses them or checks the minimum against
     * the maximum.
     */
    @Property
    private String wildcardMinWidth;

    @Property
    private String wildcardMaxWidth;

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
}
