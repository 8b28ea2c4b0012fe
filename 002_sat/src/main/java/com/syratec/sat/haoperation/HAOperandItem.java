/*
 * Immutable operand entry for display, pairing an operand id with a label and a sort position;
 * HAOperationCRUDItem builds these and orders them by that position.
 */
package com.syratec.sat.haoperation;

import com.syratec.inf.interfaces.NamedIdObject;

public class HAOperandItem implements NamedIdObject<Long> {

    private final Long id;
    private final long order;
    private final String name;

    public HAOperandItem(Long id, long order, String name) {
        this.id = id;
        this.order = order;
        this.name = name;
    }

    @Override
    public Long getId() {
        return id;
    }

    public long getOrder() {
        return order;
    }

    @Override
    public String getName() {
        return name;
    }
}
