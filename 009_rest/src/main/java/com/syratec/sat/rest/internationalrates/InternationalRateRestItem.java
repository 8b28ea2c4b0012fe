/*
 * Describes the JSON shape of one International Rate, built as a Lombok data bean with generated
 * accessors, equality and toString. Field annotations map renamed properties onto the CRUD item
 * (CrudMapping) and the IntlBillRateLocal EJB (EjbMapping), and mark fields that PATCH must not
 * change.
 */
package com.syratec.sat.rest.internationalrates;

import com.syratec.inf.acct.interfaces.IntlBillRateLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = IntlBillRateLocal.class)
public class InternationalRateRestItem implements IRestItem<Long> {

    /**
     * Flagged not patchable, and clients are told it is ignored on create.
     */
    @Schema(description = "is read-only, ignored while International Rate creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while International Rate creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    /**
     * Only an EJB-side name is given here, so the CRUD-side name is left unchanged.
     */
    @EjbMapping(ejbName = "countryCode")
    private String countryId;

    private String cityCode;

    /**
     * Required on the schema. It is renamed to cityCodeLen on both the CRUD and EJB sides.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "cityCodeLen")
    @EjbMapping(ejbName = "cityCodeLen")
    private Integer cityCodeLength;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "secMinimum")
    @EjbMapping(ejbName = "secMinimum")
    private Double defaultMinimum;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "secIncrement")
    @EjbMapping(ejbName = "secIncrement")
    private Double defaultIncrement;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "minuteRate")
    @EjbMapping(ejbName = "minuteRate")
    private Double rate;

    @Schema(required = true)
    private Integer gmtOffset;

    /**
     * Exposed to clients by a longer name, but stored as group on both sides.
     */
    @CrudMapping(crudFieldName = "group")
    @EjbMapping(ejbName = "group")
    private String carrierGroupName;

}
