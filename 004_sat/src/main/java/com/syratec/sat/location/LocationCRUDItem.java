/*
 * Editable location model, either empty from the Lombok no-argument constructor or copied from an
 * entity. Only the name is validated and trimmed.
 */
package com.syratec.sat.location;

import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.Locations;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class LocationCRUDItem implements CRUDItem<Long> {

    private Long id;
    private String entityVersion;
    /**
     * A name is required and must be 1 to 250 characters under the LengthTrim check.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250, message = "{0} {validator.length}")
    private String name;   

    /**
     * Derived from the id through Locations.isReservedLocation rather than read from the entity.
     * The handler never writes it back.
     */
    private boolean reserved;
    
    public LocationCRUDItem(final LocationLocal location) {
        this.id = location.getId();
        this.entityVersion = location.getEntityVersion();
        this.name = location.getName();
        this.reserved = Locations.isReservedLocation(id);
    }
    
    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);    
    }
}
