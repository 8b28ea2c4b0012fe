/*
 * REST form of a Carrier Group, mapped to CarrierGroupLocal; the field annotations declare how
 * each field maps to the CRUD and EJB sides and which ones a patch may change.
 */
package com.syratec.sat.rest.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = CarrierGroupLocal.class)
public class CarrierGroupRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Carrier Group creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Carrier Group creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    /**
     * Sent as a bare carrier id: the CRUD field 'carrier' goes through NamedLongIdValueConverter,
     * and the EJB mapping uses 'carrier.id', or 'carrier' when the value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "carrier", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "carrier.id", ejbNameIfValueNull = "carrier")
    private Long carrierId;
}
