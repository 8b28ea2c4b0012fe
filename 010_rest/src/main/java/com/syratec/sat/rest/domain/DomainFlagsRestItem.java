/*
 * Describes a domain's on/off settings as a REST item for the OpenAPI schema, with each field
 * marked required there. The annotations on each field state two mappings. CrudMapping gives the
 * field's name on the CRUD side where it differs. EjbMapping gives either its own property name or
 * a position (flagIndex) inside one shared property named "flags". No field declares itself
 * sortable: some set isSortable false and two set isSearchable false instead.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@Data
public class DomainFlagsRestItem {
    /**
     * Unlike most fields, this one gives no ejbName or flagIndex and sets isSearchable false
     * rather than isSortable false; wsAccess follows the same pattern.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "isSecureRMI")
    @EjbMapping(isSearchable = false)
    private Boolean secureRmi;

    /**
     * Fields with ejbName "flags" each name one flagIndex in that shared property. For this field
     * it is position 27, so it reads and writes a different position than sipMaintenanceMode at
     * 28.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "isPCODomain")
    @EjbMapping(ejbName = "flags", flagIndex = 27, isSortable = false)
    private Boolean pcoDomain;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "zipSupervisorStats")
    @EjbMapping(ejbName = "flags", flagIndex = 32, isSortable = false)
    private Boolean compressSupervisorStatistics;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "wsAccessAllowed")
    @EjbMapping(isSearchable = false)
    private Boolean wsAccess;

    /**
     * Maps to its own named property instead of a flag position and has no CrudMapping, so its
     * CRUD name is not stated here.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "onlyNightRecordingsUpload", isSortable = false)
    private Boolean twentyFourHourFtp;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 28, isSortable = false)
    private Boolean sipMaintenanceMode;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "niceRecordingEnabled")
    @EjbMapping(ejbName = "flags", flagIndex = 29, isSortable = false)
    private Boolean niceRecording;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 36, isSortable = false)
    private Boolean niceLinkViaSipProxy;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "allTime")
    @EjbMapping(ejbName = "flags", flagIndex = 35, isSortable = false)
    private Boolean allTimeCustomer;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 38, isSortable = false)
    private Boolean immediateCustomer;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 39, isSortable = false)
    private Boolean vpnCustomer;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 40, isSortable = false)
    private Boolean sipTrunk;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 41, isSortable = false)
    private Boolean mplsCustomer;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "sonusSBC")
    @EjbMapping(ejbName = "flags", flagIndex = 44, isSortable = false)
    private Boolean sonusSbc;

    /**
     * The CRUD name is given explicitly and shares nothing with the Java name, so renaming this
     * field does not change the crudFieldName it declares.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "mclTelecom")
    @EjbMapping(ejbName = "flags", flagIndex = 43, isSortable = false)
    private Boolean newVoipCustomer;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "global")
    @EjbMapping(ejbName = "flags", flagIndex = 52, isSortable = false)
    private Boolean globalCustomer;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "webRTC")
    @EjbMapping(ejbName = "flags", flagIndex = 53, isSortable = false)
    private Boolean webRtc;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "disableDurableJms")
    @EjbMapping(ejbName = "flags", flagIndex = 45, isSortable = false)
    private Boolean durableJmsDisabled;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 46, isSortable = false)
    private Boolean ftpCustomization;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "w2cAuth")
    @EjbMapping(ejbName = "flags", flagIndex = 47, isSortable = false)
    private Boolean w2cAuthentication;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "notStrictNumberValidation")
    @EjbMapping(ejbName = "flags", flagIndex = 49, isSortable = false)
    private Boolean notStrictNumberValidation;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "useSBCForStations")
    @EjbMapping(ejbName = "flags", flagIndex = 50, isSortable = false)
    private Boolean sbcForStations;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 51, isSortable = false)
    private Boolean dataPurge;

    /**
     * Indices are not declared in ascending order (57 comes before 56). Every flagIndex in this
     * class is distinct: 27–29, 32, 35–36, 38–47, 49–53 and 56–59 are taken, so a new flag needs a
     * position outside these.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 57, isSortable = false)
    private Boolean reportingMetadataCustomization;

    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 56, isSortable = false)
    private Boolean explicitFileReplications;

    /**
     * A primitive boolean, unlike the other fields: it defaults to false instead of null, and
     * Lombok names its getter isAlternateDialerAlgorithm.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "flags", flagIndex = 42, isSortable = false)
    private boolean alternateDialerAlgorithm;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "attDomain")
    @EjbMapping(ejbName = "flags", flagIndex = 58, isSortable = false)
    private Boolean att;

    /**
     * The CRUD name abbreviates "Management" to "Mgmt", so it differs from the Java name and must
     * be stated explicitly.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "disableJavaAdminPwdPolicyMgmt")
    @EjbMapping(ejbName = "flags", flagIndex = 59, isSortable = false)
    private Boolean disableJavaAdminPwdPolicyManagement;
}
