/*
 * A mutable REST data object for one domain, declared as an item keyed by a Long id. Most
 * properties carry two mappings: a CRUD field name and a property path on the DomainLocal EJB, so
 * one object can be filled from either side. Reference properties hold only the target's Long id,
 * and their paths end in ".id"; a second path names the association itself for when the id is
 * null. Many resources come in pairs, where the bdc side maps to backup data center fields. Lombok
 * builds all accessors, so the field names themselves define the property names.
 */
package com.syratec.sat.rest.domain;

import com.syratec.cc.interfaces.phoenix.PhoenixMigrationState;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.CanBeRemovedLater;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.PhoenixMigrationStateMapper;
import com.syratec.sat.rest.migrationbatch.LastActiveMigrationBatchUnitRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok adds the no-argument constructor, getters, setters, equals, hashCode and toString, so a
 * new field needs no hand-written accessor; the class-level EjbMapping ties every ejbName below to
 * DomainLocal.
 */
@NoArgsConstructor
@AutoCoverage
@Data
@EjbMapping(ejbClass = DomainLocal.class)
public class DomainRestItem implements IRestItem<Long> {

    /**
     * Patchable(false) stops a patch request from overwriting the version string, so it can only
     * come from the stored entity.
     */
    @Schema(description = "is read-only, ignored while Domain creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Long matches the IRestItem<Long> type argument; patching it is blocked like entityVersion.
     */
    @Schema(description = "is read-only, ignored while Domain creation")
    @Patchable(false)
    private Long id;
    @Schema(required = true)
    private String name;

    /**
     * The value pair shows how nullable references map: id 5 goes to domainType.id, while null
     * targets domainType itself rather than a path through a missing object; the converter turns
     * the CRUD field's named value into this plain Long.
     */
    @CrudMapping(crudFieldName = "domainType", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "domainType.id", ejbNameIfValueNull = "domainType")
    private Long domainTypeId;

    /**
     * The REST name differs from both mapped names (agentFromId), so a search for ucnId finds
     * nothing on the CRUD or EJB side.
     */
    @CrudMapping(crudFieldName = "agentFromId")
    @EjbMapping(ejbName = "agentFromId")
    private String ucnId;
    /**
     * The CRUD name (wfmAddress) and the EJB name (WFMAddress) differ only in case, and each
     * mapping must keep its own spelling.
     */
    @CrudMapping(crudFieldName = "wfmAddress")
    @EjbMapping(ejbName = "WFMAddress")
    private String niceWfmAddress;
    @CrudMapping(crudFieldName = "billingURL")
    @EjbMapping(ejbName = "billingURL")
    private String billingUrl;
    /**
     * The four retention fields map one-to-one without converters, so a null Integer passes
     * through unchanged.
     */
    @CrudMapping(crudFieldName = "retentionPeriod")
    @EjbMapping(ejbName = "retentionPeriod")
    private Integer recordingRetentionPeriodDays;
    @CrudMapping(crudFieldName = "trashRetentionPeriod")
    @EjbMapping(ejbName = "trashRetentionPeriod")
    private Integer deletedRecordingRetentionPeriodDays;
    @CrudMapping(crudFieldName = "attachmentsRetentionPeriod")
    @EjbMapping(ejbName = "attachmentsRetentionPeriod")
    private Integer attachmentsRetentionPeriodDays;
    @CrudMapping(crudFieldName = "attachmentsTrashRetentionPeriod")
    @EjbMapping(ejbName = "attachmentsTrashRetentionPeriod")
    private Integer deletedAttachmentsRetentionPeriodDays;
    /**
     * No CrudMapping is given here or on the next field, so only the EJB property name is
     * overridden.
     */
    @EjbMapping(ejbName = "holdMusic")
    private String holdMusicFileName;
    @EjbMapping(ejbName = "backupMsg")
    private String abandonMessageFileName;
    private String notes;

    // Farm
    @CrudMapping(crudFieldName = "farmId")
    @EjbMapping(ejbName = "farm.id", ejbNameIfValueNull = "farm")
    private Long freedomFarmId;

    // GEO Redundancy

    @CrudMapping(crudFieldName = "geoDataset", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "geoDataset.id", ejbNameIfValueNull = "geoDataset")
    private Long geoDatasetId;
    /**
     * Renaming the field would also rename the Lombok accessors, so the name stays while both
     * mappings point at sipRecOtgName.
     */
    @CanBeRemovedLater("we need to rename it to 'otgParameter'")
    @Schema(description = "'otgTrunkNameForSiprec' field name is preserved for backward compatibility, actually it's " +
            "a \"OTG Parameter\" field for domains of R13.0 verison and newer")
    @CrudMapping(crudFieldName = "sipRecOtgName")
    @EjbMapping(ejbName = "sipRecOtgName")
    private String otgTrunkNameForSiprec;
    /**
     * These three OTG fields have no mapping annotations, so no mapping renames them.
     */
    @Schema(required = true)
    private Boolean useDefaultOtg;
    private String voiceStreamOtg;
    private String thirdPartyOtg;

    /**
     * ignore=true keeps this field out of CRUD conversion, and it has no EjbMapping override.
     */
    @Schema(description = "isn't used anymore, will be removed in next release, Use domains/{domainId}/retention/periods instead")
    @CrudMapping(ignore = true)
    private Long textChannelDataRetention;

    @CrudMapping(crudFieldName = "loggingProject", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "loggingProject.id", ejbNameIfValueNull = "loggingProject")
    private Long loggingProjectId;

    /**
     * The EJB path goes two levels deep: a host id of 7 is read as domainHost.host.id, while null
     * targets domainHost itself, not domainHost.host.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "pdcCoreHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "domainHost.host.id", ejbNameIfValueNull = "domainHost")
    private Long pdcCoreHostId;

    @CrudMapping(crudFieldName = "bdcCoreHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDCDomainHost.host.id", ejbNameIfValueNull = "backupDCDomainHost")
    private Long bdcCoreHostId;

    /**
     * The CRUD side says ftpHost, but the EJB side uses ftpMaster, and the bdc partner below uses
     * ftpBackup.
     */
    @CrudMapping(crudFieldName = "ftpHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "ftpMaster.host.id", ejbNameIfValueNull = "ftpMaster")
    private Long pdcFtpHostId;

    @CrudMapping(crudFieldName = "bdcFtpHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "ftpBackup.host.id", ejbNameIfValueNull = "ftpBackup")
    private Long bdcFtpHostId;

    /**
     * The EJB path has no pdc prefix; only the bdc partner names a backup data center association.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "recordingsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "recordingsNas.id", ejbNameIfValueNull = "recordingsNas")
    private Long pdcRecordingsNasId; // Recordings NAS can't be nul, in any cases

    @CrudMapping(crudFieldName = "bdcRecordingsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterRecordingsNas.id", ejbNameIfValueNull = "backupDataCenterRecordingsNas")
    private Long bdcRecordingsNasId;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "promptsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "promptsNas.id", ejbNameIfValueNull = "promptsNas")
    private Long pdcPromptsNasId; // Prompts NAS can't be nul, in any cases

    @CrudMapping(crudFieldName = "bdcPromptsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterPromptsNas.id", ejbNameIfValueNull = "backupDataCenterPromptsNas")
    private Long bdcPromptsNasId;

    @CrudMapping(crudFieldName = "resourcesNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "resourcesNas.id", ejbNameIfValueNull = "resourcesNas")
    private Long pdcResourcesNasId;

    @CrudMapping(crudFieldName = "bdcResourcesNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterResourcesNas.id", ejbNameIfValueNull = "backupDataCenterResourcesNas")
    private Long bdcResourcesNasId;

    @CrudMapping(crudFieldName = "attachmentsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "attachmentsNas.id", ejbNameIfValueNull = "attachmentsNas")
    private Long pdcAttachmentsNasId;

    @CrudMapping(crudFieldName = "bdcAttachmentsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterAttachmentsNas.id", ejbNameIfValueNull = "backupDataCenterAttachmentsNas")
    private Long bdcAttachmentsNasId;

    // nVoip
    @CrudMapping(crudFieldName = "pdcNvoipFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcNvoipFarm.id", ejbNameIfValueNull = "pdcNvoipFarm")
    private Long pdcNvoipFarmId;

    @CrudMapping(crudFieldName = "bdcNvoipFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcNvoipFarm.id", ejbNameIfValueNull = "bdcNvoipFarm")
    private Long bdcNvoipFarmId;

    // Text Channel
    @CrudMapping(crudFieldName = "pdcTextFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcTextFarm.id", ejbNameIfValueNull = "pdcTextFarm")
    private Long pdcTextFarmId;

    @CrudMapping(crudFieldName = "bdcTextFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcTextFarm.id", ejbNameIfValueNull = "bdcTextFarm")
    private Long bdcTextFarmId;

    // WebService
    @CrudMapping(crudFieldName = "pdcWsDedicatedServer", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcWsDedicatedServer.id", ejbNameIfValueNull = "pdcWsDedicatedServer")
    private Long pdcWsDedicatedServerId;

    @CrudMapping(crudFieldName = "bdcWsDedicatedServer", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcWsDedicatedServer.id", ejbNameIfValueNull = "bdcWsDedicatedServer")
    private Long bdcWsDedicatedServerId;

    /**
     * The CRUD and EJB names differ in capitalisation (sococareURL vs soCoCareURL), and the bdc
     * variant maps to backupDataCenterSoCoCareURL.
     */
    @CrudMapping(crudFieldName = "sococareURL")
    @EjbMapping(ejbName = "soCoCareURL")
    private String pdcSoCoCareUrl;

    @CrudMapping(crudFieldName = "bdcSococareURL")
    @EjbMapping(ejbName = "backupDataCenterSoCoCareURL")
    private String bdcSoCoCareUrl;

    @CrudMapping(crudFieldName = "niceCtiHost")
    @EjbMapping(ejbName = "niceCtiHost")
    private String pdcNiceCtiRecorderHost;

    @CrudMapping(crudFieldName = "backupNiceCtiHost")
    @EjbMapping(ejbName = "backupNiceCtiHost")
    private String bdcNiceCtiRecorderHost;

    /**
     * No mapping annotation overrides this field's name.
     */
    private String cnam;

    @CrudMapping(crudFieldName = "cloudEnv", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "cloudEnv.id", ejbNameIfValueNull = "cloudEnv")
    private Long cloudEnvId;

    /**
     * Only a value mapper is given, with no ejbName and no CrudMapping, so
     * PhoenixMigrationStateMapper handles the state conversion.
     */
    @EjbMapping(valueMapper = PhoenixMigrationStateMapper.class)
    private PhoenixMigrationState phoenixMigrationState;

    /**
     * The nested flags object is excluded from CRUD conversion as a whole.
     */
    @CrudMapping(ignore = true)
    private DomainFlagsRestItem flags;

    /**
     * Excluded from CRUD conversion and marked READ_ONLY in the schema, so it is returned to
     * clients but not taken from update input.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "is read-only and ignored while Domain update")
    @CrudMapping(ignore = true)
    private LastActiveMigrationBatchUnitRestItem lastActiveMigrationBatchUnit;
}
