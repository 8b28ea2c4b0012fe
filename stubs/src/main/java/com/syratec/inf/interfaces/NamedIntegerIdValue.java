// Stand-in for the platform's EJB module (zion-ejb-sat): id/name pair with an Integer id.
package com.syratec.inf.interfaces;

public class NamedIntegerIdValue extends NamedIdValue<Integer> {

    private static final long serialVersionUID = 1L;

    public NamedIntegerIdValue(Integer id, String name) {
        super(id, name);
    }
}
