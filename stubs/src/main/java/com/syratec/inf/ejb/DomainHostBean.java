// Stand-in for the platform's EJB module (zion-ejb-sat): types of the DomainHost bean.
package com.syratec.inf.ejb;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

public final class DomainHostBean {
    private DomainHostBean() {
    }

    /** a register group a telephony host uses */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class RegisterGroup implements Serializable {
        private static final long serialVersionUID = 1L;
        private Long id;
        private String name;
    }
}
