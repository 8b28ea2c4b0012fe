package com.syratec.sat.domain.wfm.timezone;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A Windows time zone that the Verint settings of a domain can name: its id and display name (read-only).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class DomainVerintTimezoneCRUDItem implements CRUDItem<String> {

    private String id;
    private String name;

    public DomainVerintTimezoneCRUDItem(NamedIdObject<String> timeZone) {
        this.id = timeZone.getId();
        this.name = timeZone.getName();
    }

    @Override
    public void trimStringFields() {
        // read-only item: nothing to trim
    }
}
