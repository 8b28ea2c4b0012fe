/*
 * Defines the JSON shape of a phone number, with Lombok @Data generating accessors, equals,
 * hashCode and toString. Each field's annotations pair it with a property on the DNISLocal EJB
 * side (EjbMapping) and on DNISCRUDItem (CrudMapping), often under a different name. Schema
 * annotations feed the OpenAPI description, including required and read-only marks.
 * @Patchable(false) marks fields that are set apart from PATCH requests.
 */
package com.syratec.sat.rest.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = DNISLocal.class)
public class DnisRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Phone Number creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Phone Number creation")
    @Patchable(false)
    private Long id;

    @Schema(description = "has no mean for R13.0 software, will be removed in release next after R13.0", deprecated = true)
    @EjbMapping(ejbName = "provider.id", ejbNameIfValueNull = "provider")
    public Long providerId;

    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String number;

    /**
     * Like the other related-object fields, it pairs a dotted path with a separate
     * ejbNameIfValueNull naming only the related object.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @EjbMapping(ejbName = "DNISInfo.e164Number", ejbNameIfValueNull = "DNISInfo")
    private String e164Number;

    /**
     * The REST name differs from the name used on both mapped sides, which is "group".
     */
    @EjbMapping(ejbName = "group")
    @CrudMapping(crudFieldName = "group")
    private String carrierGroupName;

    @EjbMapping(ejbName = "backupDNIS.id", ejbNameIfValueNull = "backupDNIS")
    @CrudMapping(crudFieldName = "backupDNISId")
    private Long backupNumberId;

    @EjbMapping(ejbName = "BDCDNIS.id", ejbNameIfValueNull = "BDCDNIS")
    @CrudMapping(crudFieldName = "bdcDNISId")
    private Long backupDataCenterNumberId;

    /**
     * Maps to partitionId on both the EJB and CRUD sides.
     */
    @EjbMapping(ejbName = "partitionId")
    @CrudMapping(crudFieldName = "partitionId")
    private Long tenantId;

    /**
     * Excluded from CRUD mapping, from search and from PATCH, so it only appears in the schema.
     */
    @Schema(description = "has no mean for R13.0 software, will be removed in release next after R13.0", deprecated = true)
    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private Long hostId;

    @EjbMapping(ejbName = "dialPlanId")
    @CrudMapping(crudFieldName = "dialPlanId")
    private Long ratePlanId;

    /**
     * Carries no EjbMapping or CrudMapping, unlike most fields.
     */
    @Schema(required = true)
    private Long numberCategoryId;

    @EjbMapping(ejbName = "comments")
    private String comment;

    /**
     * Shares ejbName "flags" with isCustomerBilled; the two differ only by flagIndex, 17 here
     * versus 16 there.
     */
    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "flags", flagIndex = 17)
    private Boolean isOverflow;

    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "flags", flagIndex = 16)
    private Boolean isCustomerBilled;

    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "SMSEnabled")
    @CrudMapping(crudFieldName = "isSMSEnabled")
    private Boolean isSmsNumber;

    /**
     * Ignored by CrudMapping, so DnisRestItemConverter.convertToRest copies this and the next
     * three fields by hand.
     */
    @Patchable(false)
    @EjbMapping(ejbName = "masterDNIS.id", ejbNameIfValueNull = "masterDNIS")
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private Long masterNumberId;

    @Patchable(false)
    @EjbMapping(ejbName = "PDCDNIS.id", ejbNameIfValueNull = "PDCDNIS")
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private Long primaryDataCenterNumberId;

    @Patchable(false)
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private String dateAssigned;

    @Patchable(false)
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private String dateAvailable;
}
