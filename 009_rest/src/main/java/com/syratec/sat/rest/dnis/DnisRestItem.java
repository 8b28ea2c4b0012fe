/*
 * Describes a phone number resource exchanged over REST as a flat set of String and Boolean
 * fields. Each field carries annotations that pair it with a property name on the DNISLocal side
 * (EjbMapping) and a field name or converter for create and update handling (CrudMapping), and
 * that mark it as patchable or not. Fields without an explicit ejbName or crudFieldName keep their
 * own name. Id-like values are Strings here and use the string-to-long mapper and converter pair.
 */
package com.syratec.sat.rest.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.CanBeRemovedLater;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates getters, setters, toString and equals/hashCode over every instance field,
 * including the public providerId.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@EjbMapping(ejbClass = DNISLocal.class)
public class DnisRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while Phone Number creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Kept as a String for the REST layer; StringToLongMapper and StringToLongIdConverter are
     * attached so the value can be handled as a long id downstream.
     */
    @Schema(description = "is read-only, ignored while Phone Number creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    /**
     * Excluded from CRUD handling and marked non-searchable; unlike the other fields, it is
     * declared public.
     */
    @Schema(
            description = "has no mean for R13.0 software, will be removed "
                    + "in release next after R13.0",
            deprecated = true
    )
    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    @CanBeRemovedLater
    public String providerId;

    @Schema(required = true)
    @EjbMapping(ejbName = "name")
    private String number;

    /**
     * Maps to a nested path, with ejbNameIfValueNull naming the parent property to use when the
     * value is null; the reference fields below follow the same pairing.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @EjbMapping(ejbName = "DNISInfo.e164Number", ejbNameIfValueNull = "DNISInfo")
    private String e164Number;

    @EjbMapping(ejbName = "group")
    @CrudMapping(crudFieldName = "group")
    private String carrierGroupName;

    /**
     * The REST name differs from both mapped names: backupDNIS.id on the EJB side and backupDNISId
     * for CRUD.
     */
    @EjbMapping(
            ejbName = "backupDNIS.id",
            ejbNameIfValueNull = "backupDNIS",
            valueMapper = StringToLongMapper.class
    )
    @CrudMapping(crudFieldName = "backupDNISId", converter = StringToLongIdConverter.class)
    private String backupNumberId;

    @EjbMapping(
            ejbName = "BDCDNIS.id",
            ejbNameIfValueNull = "BDCDNIS",
            valueMapper = StringToLongMapper.class
    )
    @CrudMapping(crudFieldName = "bdcDNISId", converter = StringToLongIdConverter.class)
    private String backupDataCenterNumberId;

    @EjbMapping(ejbName = "partitionId", valueMapper = StringToLongMapper.class)
    @CrudMapping(crudFieldName = "partitionId", converter = StringToLongIdConverter.class)
    private String tenantId;

    @Schema(
            description = "has no mean for R13.0 software, will be removed "
                    + "in release next after R13.0",
            deprecated = true
    )
    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    @Patchable(false)
    private String hostId;

    @EjbMapping(ejbName = "dialPlanId", valueMapper = StringToLongMapper.class)
    @CrudMapping(crudFieldName = "dialPlanId", converter = StringToLongIdConverter.class)
    private String ratePlanId;

    @Schema(required = true)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String numberCategoryId;

    @EjbMapping(ejbName = "comments")
    private String comment;

    /**
     * Several Booleans map to the same flags property and differ only by flagIndex (17, 16 and
     * 22), so each index must stay unique. Sorting is disabled for all of them.
     */
    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "flags", flagIndex = 17)
    private Boolean isOverflow;

    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "flags", flagIndex = 16)
    private Boolean isCustomerBilled;

    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "flags", flagIndex = 22)
    private Boolean isDoNotDeleteFromSonusSBC;

    /**
     * Maps to a plain SMSEnabled property rather than a bit of flags.
     */
    @Schema(required = true)
    @EjbMapping(isSortable = false, ejbName = "SMSEnabled")
    @CrudMapping(crudFieldName = "isSMSEnabled")
    private Boolean isSmsNumber;

    /**
     * Can be read and searched through its mapping, but is excluded from CRUD and patching.
     */
    @Patchable(false)
    @EjbMapping(
            ejbName = "masterDNIS.id", ejbNameIfValueNull = "masterDNIS", valueMapper = StringToLongMapper.class)
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private String masterNumberId;

    @Patchable(false)
    @EjbMapping(
            ejbName = "PDCDNIS.id",
            ejbNameIfValueNull = "PDCDNIS",
            valueMapper = StringToLongMapper.class
    )
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private String primaryDataCenterNumberId;

    /**
     * Neither of the two date fields has an EjbMapping annotation, unlike every other field; both
     * are read-only strings excluded from CRUD and patching.
     */
    @Patchable(false)
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private String dateAssigned;

    @Patchable(false)
    @CrudMapping(ignore = true)
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private String dateAvailable;
}
