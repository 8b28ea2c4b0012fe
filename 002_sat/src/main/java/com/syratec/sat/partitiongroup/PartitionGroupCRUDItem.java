/*
 * Editable form model of a partition group: entity version, id, name, provider and a software
 * version, with Lombok accessors and validation rules on name and provider. A new item takes the
 * application's current version and a provider value with null fields. An item loaded from a
 * PartitionGroupLocal copies its fields and takes the software version from the group's provider,
 * or null when there is no provider.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AutoCoverage
@Getter
@Setter
@ToString
public class PartitionGroupCRUDItem implements CRUDItem<Long> {

    private String entityVersion;

    private Long id;

    @LengthTrim(min = 1, max = 250)
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    /**
     * Final, so it is set once in a constructor and Lombok generates no setter for it.
     */
    private final String softwareVersion;

    @NotNullId
    private NamedLongIdValue provider;

    public PartitionGroupCRUDItem() {
        this.softwareVersion = Version.VERSION_ID;
        this.provider = new NamedLongIdValue(null, null);
    }

    public PartitionGroupCRUDItem(final PartitionGroupLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();
        this.softwareVersion = local.getProvider() == null ? null : local.getProvider().getSoftwareVersion();
        this.provider = NamedLongIdValue.create(local.getProvider());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
