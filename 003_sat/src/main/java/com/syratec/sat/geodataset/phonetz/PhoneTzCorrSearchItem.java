/*
 * Serves as both the search criteria and the result row for phone time zone corrections. It has
 * the same fields as the CRUD item minus the entity version, and is filled either by the user as a
 * template or from each matching entity.
 */
package com.syratec.sat.geodataset.phonetz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class PhoneTzCorrSearchItem implements LongIdObject, Serializable {
    private Long id;
    private String phone;
    private String description;
    private NamedLongIdValue timeZone;     

    public PhoneTzCorrSearchItem() {
        // An empty time zone lets the searcher call getTimeZone().getId() on a blank template
        // without failing.
        this.timeZone = new NamedLongIdValue(null, null);
    }
    
    public PhoneTzCorrSearchItem(PhoneTzCorrLocal ejb) {
        this.id = ejb.getId();
        this.phone = ejb.getName();
        this.description = ejb.getDescription();
        this.timeZone = NamedLongIdValue.create(ejb.getTimeZone());
    }
}
