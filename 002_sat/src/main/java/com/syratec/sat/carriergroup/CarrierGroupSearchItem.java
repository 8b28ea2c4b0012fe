/*
 * Carrier group data used as search criteria and as the rows of search results.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class CarrierGroupSearchItem implements IdObject<Long>, Serializable {

    private Long id;
    private String name;
    private NamedLongIdValue carrier;

    public CarrierGroupSearchItem() {
        // Starts with an empty carrier value instead of null, so the carrier filter always has an
        // object to bind to.
        carrier = NamedLongIdValue.create(null);
    }

    public CarrierGroupSearchItem(CarrierGroupLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        // Wraps the entity's carrier in the same id-name form that the criteria use.
        this.carrier = NamedLongIdValue.create(local.getCarrier());
    }
}
