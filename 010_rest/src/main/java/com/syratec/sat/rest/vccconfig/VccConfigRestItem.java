/*
 * REST view of one VCC config entry, a name-value pair tied to VccConfigLocal. name and value map
 * to the EJB properties propertyName and propertyValue. Only name is marked required, so value can
 * be null.
 */
package com.syratec.sat.rest.vccconfig;

import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = VccConfigLocal.class)
public class VccConfigRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while VCC Config Entry creation")
    @Patchable(false)
    private Long id;

    @Schema(description = "is read-only, ignored while VCC Config Entry creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(required = true)
    @EjbMapping(ejbName = "propertyName")
    private String name;

    @EjbMapping(ejbName = "propertyValue")
    private String value;
}
