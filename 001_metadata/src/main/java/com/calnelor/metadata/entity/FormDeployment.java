/*
 * Plain bean for a form deployment row, holding an id and a name that the service saves and the
 * controller returns.
 */
package com.calnelor.metadata.entity;

/**
* <p>
* 管理表單發版 (table form_deployment)
* </p>
*
*/
public class FormDeployment {

    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
