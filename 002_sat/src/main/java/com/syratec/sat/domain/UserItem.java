/*
 * Immutable snapshot of a SatUser's id, name, full name, extension and email, with getters and
 * toString generated by Lombok.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.entities.customer.SatUser;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.AutoCoverage;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class UserItem implements NamedObject {

    private final Long id;
    private final String name;
    private final String fullName;
    private final String extension;
    private final String email;

    /**
     * Copies the values once, so later changes to the SatUser are not reflected here.
     */
    public UserItem(SatUser satUser) {
        this.id = satUser.getId();
        this.name = satUser.getName();
        this.fullName = satUser.getFullName();
        this.extension = satUser.getExtension();
        this.email = satUser.getEMail();
    }
}
