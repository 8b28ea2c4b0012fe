/*
 * Describes a dial plan bill rate as exposed over REST, as a Lombok @Data bean, so accessors,
 * equals, hashCode and toString are generated for every field. @EjbMapping ties fields to
 * BillRateLocal, giving an ejb name or value mapper wherever the REST side differs, and
 * @CrudMapping renames prefixMapId for the CRUD item. id, entityVersion and dialPlanId carry
 * @Patchable(false), matching the schema text that calls them read-only.
 */
package com.syratec.sat.rest.dialplan.billrate;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dialplan.billrate.BillRateCallType;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.BillRateCallTypeMapper;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.InverseBooleanMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
@EjbMapping(ejbClass = BillRateLocal.class)
public class DialPlanBillRateRestItem implements IRestItem<Long> {

    @Schema(
        description = "is read-only, ignored while Rate Plan Bill Rate creation"
    )
    @Patchable(false)
    private String entityVersion;

    @Schema(
        description = "is read-only, ignored while Rate Plan Bill Rate creation"
    )
    @Patchable(false)
    private Long id;

    @Schema(
        required = true
    )
    private String name;

    /**
     * Required by the schema yet not patchable, and marked not searchable.
     */
    @Schema(
        required = true,
        description =
            "Required while entity creation," +
                " ignored while entity update. Is read-only once entity has been created"
    )
    @Patchable(false)
    @EjbMapping(isSearchable = false)
    private Long dialPlanId;

    @Schema(
        required = true
    )
    @EjbMapping(ejbName = "idx")
    private Integer index;

    /**
     * Paired with the ejb attribute denied through InverseBooleanMapper rather than copied
     * directly, and not sortable.
     */
    @Schema(
        required = true
    )
    @EjbMapping(ejbName = "denied", isSortable = false, valueMapper = InverseBooleanMapper.class)
    private Boolean enabled;

    @Schema(
        required = true
    )
    @EjbMapping(isSortable = false)
    private Boolean authorize;

    /**
     * Held as the BillRateCallType enum and converted for the ejb attribute type by
     * BillRateCallTypeMapper.
     */
    @Schema(
        required = true
    )
    @EjbMapping(
        ejbName = "type",
        valueMapper = BillRateCallTypeMapper.class,
        isSortable = false
    )
    private BillRateCallType callType;

    @Schema(
        required = true
    )
    private Integer length;

    // null is allowed
    private String prefix;

    /**
     * Named prefixMap on both the CRUD and ejb sides.
     */
    @CrudMapping(crudFieldName = "prefixMap")
    @EjbMapping(ejbName = "prefixMap")
    private String prefixMapId;

    @Schema(
        required = true
    )
    private Integer prefixMapLen;

    @Schema(
        required = true
    )
    private Double prefixMapIncrement;

    @EjbMapping(ejbName = "group")
    private String carrierGroup;

    @Schema(
        required = true
    )
    private Double minuteRate;

    @Schema(
        required = true
    )
    private Double secMinimum;

    @Schema(
        required = true
    )
    private Double secIncrement;

    /**
     * Paths to location.id, with location named as the ejb name to use when the value is null.
     */
    @Schema(
        required = true
    )
    @EjbMapping(ejbName = "location.id", ejbNameIfValueNull = "location")
    private Long locationId;
}
