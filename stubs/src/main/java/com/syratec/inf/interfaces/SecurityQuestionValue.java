// Stand-in for the platform's EJB module (zion-ejb-sat): value object of the SecurityQuestion entity.
package com.syratec.inf.interfaces;

import java.io.Serializable;

public class SecurityQuestionValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;

    public SecurityQuestionValue() {
    }

    public SecurityQuestionValue(Long id, String name) {
        this.id = id;
        this.name = name;
    }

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
