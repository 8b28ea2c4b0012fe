/*
 * Form-bound general fields of a carrier group: version, id, name and the chosen carrier as an
 * id-name pair.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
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
public class CarrierGroupGeneralCRUDItem implements CRUDItem<Long> {

    private String entityVersion;
    private Long id;
    /**
     * The name follows the same rules as a carrier name: present and 1 to 32 characters.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 32, message = "{0} {validator.length}")
    private String name;
    /**
     * The chosen carrier must carry a non-null id; the handler looks it up by that id.
     */
    @NotNullId
    private NamedLongIdValue carrier;

    public CarrierGroupGeneralCRUDItem() {
        // Starts with an empty carrier value instead of null, so getCarrier() returns an object
        // even before a carrier is chosen.
        carrier = NamedLongIdValue.create(null);
    }

    public CarrierGroupGeneralCRUDItem(CarrierGroupLocal carrierGroup) {
        this.entityVersion = carrierGroup.getEntityVersion();
        this.id = carrierGroup.getId();
        this.name = carrierGroup.getName();
        // Wraps the entity's carrier in the same id-name form the selector uses.
        this.carrier = NamedLongIdValue.create(carrierGroup.getCarrier());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

}
