package com.syratec.sat.location;

import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.Locations;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A rating location in the search result; also the search criteria (a field left empty matches any value,
 * {@code reserved} selects the reserved ids up to 100 or the user-defined ones above).
 */
@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class LocationSearchItem implements LongIdObject, Serializable {

    private Long id;
    private String name;
    private Boolean reserved;

    public LocationSearchItem(LocationLocal location) {
        this.id = location.getId();
        this.name = location.getName();
        this.reserved = Locations.isReservedLocation(id);
    }
}
