/*
 * Carries one domain's settings across the REST layer as a plain data bean whose fields are
 * annotated to describe how each one maps to two other representations. @CrudMapping gives the
 * counterpart field name and converter on the CRUD side. @EjbMapping gives the path and value
 * mapper on the DomainLocal side. @Schema and @Patchable supply API documentation and patch rules.
 * Ids of linked objects are held as strings and given string-to-long converters, and no method is
 * written by hand because Lombok generates them all.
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
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.migrationbatch.LastActiveMigrationBatchUnitRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@EqualsAndHashCode
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString
@AutoCoverage
@EjbMapping(ejbClass = DomainLocal.class)
public class DomainRestItem implements IRestItem {
    /**
     * Marked not patchable; the version string travels with the item, but the schema tells clients
     * it is read-only.
     */
    @Patchable(false)
    @Schema(description = "is read-only, ignored while Domain creation")
    String entityVersion;

    /**
     * The id stays a string in the REST item, and both mappings declare a string-to-long
     * conversion without renaming the field.
     */
    @Patchable(false)
    @Schema(description = "is read-only, ignored while Domain creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    String id;

    /**
     * Required in the published schema; with no mapping annotation, no renamed field or converter
     * is declared for it.
     */
    @Schema(required = true)
    String name;

    /**
     * This pattern repeats for most linked-object ids below: the CRUD side uses a named-id
     * converter, while the EJB side names a nested path to the id plus a shorter path for a null
     * value. For example, domainTypeId "7" is declared against "domainType.id", and a null
     * domainTypeId against "domainType" itself.
     */
    @CrudMapping(crudFieldName = "domainType", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "domainType.id", ejbNameIfValueNull = "domainType", valueMapper = StringToLongMapper.class)
    String domainTypeId;

    /**
     * The REST name differs from the mapped names; the CRUD and EJB sides both use agentFromId.
     */
    @CrudMapping(crudFieldName = "agentFromId")
    @EjbMapping(ejbName = "agentFromId")
    String ucnId;

    /**
     * The two sides spell this name in different case, WFMAddress on the EJB side and wfmAddress
     * on the CRUD side, so each annotation must keep its own spelling.
     */
    @CrudMapping(crudFieldName = "wfmAddress")
    @EjbMapping(ejbName = "WFMAddress")
    String niceWfmAddress;

    @CrudMapping(crudFieldName = "billingURL")
    @EjbMapping(ejbName = "billingURL")
    String billingUrl;

    /**
     * The four retention fields hold day counts as Integer, so an unsent value stays null instead
     * of defaulting to zero as a primitive would.
     */
    @CrudMapping(crudFieldName = "retentionPeriod")
    @EjbMapping(ejbName = "retentionPeriod")
    Integer recordingRetentionPeriodDays;

    @CrudMapping(crudFieldName = "trashRetentionPeriod")
    @EjbMapping(ejbName = "trashRetentionPeriod")
    Integer deletedRecordingRetentionPeriodDays;

    @CrudMapping(crudFieldName = "attachmentsRetentionPeriod")
    @EjbMapping(ejbName = "attachmentsRetentionPeriod")
    Integer attachmentsRetentionPeriodDays;

    @CrudMapping(crudFieldName = "attachmentsTrashRetentionPeriod")
    @EjbMapping(ejbName = "attachmentsTrashRetentionPeriod")
    Integer deletedAttachmentsRetentionPeriodDays;

    /**
     * Only an EJB mapping is declared here and on the next field; no CrudMapping names a CRUD
     * counterpart.
     */
    @EjbMapping(ejbName = "holdMusic")
    String holdMusicFileName;

    @EjbMapping(ejbName = "backupMsg")
    String abandonMessageFileName;

    /**
     * notes, voiceStreamOtg, thirdPartyOtg and cnam carry no mapping annotations at all.
     */
    String notes;

    /**
     * Unlike the rest of this group, the CRUD side uses StringToLongIdConverter rather than the
     * named-id converter, and the CRUD name farmId differs from the EJB path through farm.
     */
    @CrudMapping(crudFieldName = "farmId", converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "farm.id", ejbNameIfValueNull = "farm", valueMapper = StringToLongMapper.class)
    String freedomFarmId;

    @CrudMapping(crudFieldName = "geoDataset", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "geoDataset.id", ejbNameIfValueNull = "geoDataset", valueMapper = StringToLongMapper.class)
    String geoDatasetId;

    /**
     * The REST name and both mapped names all differ: otgParameter on the CRUD side, sipRecOtgName
     * on the EJB side.
     */
    @Schema(description = "'otgTrunkNameForSiprec' field name is preserved for backward compatibility, " +
        "actually it's a \"OTG Parameter\" field for domains of R13.0 verison and newer")
    @CrudMapping(crudFieldName = "otgParameter")
    @EjbMapping(ejbName = "sipRecOtgName")
    @CanBeRemovedLater("we need to rename it to 'otgParameter'")
    String otgTrunkNameForSiprec;

    /**
     * A Boolean wrapper, so an absent value stays null even though the schema marks it required.
     */
    @Schema(required = true)
    Boolean useDefaultOtg;

    String voiceStreamOtg;

    String thirdPartyOtg;

    /**
     * Excluded from CRUD mapping and given no EJB mapping, so no annotation here links it to
     * either side.
     */
    @CrudMapping(ignore = true)
    @Schema(description = "isn't used anymore, will be removed in next release, " +
            "Use domains/{domainId}/retention/periods instead")
    Long textChannelDataRetention;

    @CrudMapping(crudFieldName = "loggingProject", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "loggingProject.id", ejbNameIfValueNull = "loggingProject", valueMapper = StringToLongMapper.class)
    String loggingProjectId;

    /**
     * Host ids go one level deeper. For pdcCoreHostId "42" the EJB path is domainHost.host.id, and
     * a null value is declared against domainHost.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "pdcCoreHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "domainHost.host.id", ejbNameIfValueNull = "domainHost", valueMapper = StringToLongMapper.class)
    String pdcCoreHostId;

    @CrudMapping(crudFieldName = "bdcCoreHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDCDomainHost.host.id", ejbNameIfValueNull = "backupDCDomainHost", valueMapper = StringToLongMapper.class)
    String bdcCoreHostId;

    @CrudMapping(crudFieldName = "ftpHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "ftpMaster.host.id", ejbNameIfValueNull = "ftpMaster", valueMapper = StringToLongMapper.class)
    String pdcFtpHostId;

    @CrudMapping(crudFieldName = "bdcFtpHost", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "ftpBackup.host.id", ejbNameIfValueNull = "ftpBackup", valueMapper = StringToLongMapper.class)
    String bdcFtpHostId;

    /**
     * Required in the schema, as are pdcCoreHostId and pdcPromptsNasId; their bdc counterparts
     * carry no required flag.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "recordingsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "recordingsNas.id", ejbNameIfValueNull = "recordingsNas", valueMapper = StringToLongMapper.class)
    String pdcRecordingsNasId;

    /**
     * The bdc NAS fields map to EJB paths prefixed backupDataCenter, while the CRUD names keep the
     * bdc prefix, so the two sides cannot be assumed to share names.
     */
    @CrudMapping(crudFieldName = "bdcRecordingsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterRecordingsNas.id", ejbNameIfValueNull = "backupDataCenterRecordingsNas", valueMapper = StringToLongMapper.class)
    String bdcRecordingsNasId;

    @Schema(required = true)
    @CrudMapping(crudFieldName = "promptsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "promptsNas.id", ejbNameIfValueNull = "promptsNas", valueMapper = StringToLongMapper.class)
    String pdcPromptsNasId;

    @CrudMapping(crudFieldName = "bdcPromptsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterPromptsNas.id", ejbNameIfValueNull = "backupDataCenterPromptsNas", valueMapper = StringToLongMapper.class)
    String bdcPromptsNasId;

    @CrudMapping(crudFieldName = "resourcesNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "resourcesNas.id", ejbNameIfValueNull = "resourcesNas", valueMapper = StringToLongMapper.class)
    String pdcResourcesNasId;

    @CrudMapping(crudFieldName = "bdcResourcesNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterResourcesNas.id", ejbNameIfValueNull = "backupDataCenterResourcesNas", valueMapper = StringToLongMapper.class)
    String bdcResourcesNasId;

    @CrudMapping(crudFieldName = "attachmentsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "attachmentsNas.id", ejbNameIfValueNull = "attachmentsNas", valueMapper = StringToLongMapper.class)
    String pdcAttachmentsNasId;

    @CrudMapping(crudFieldName = "bdcAttachmentsNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupDataCenterAttachmentsNas.id", ejbNameIfValueNull = "backupDataCenterAttachmentsNas", valueMapper = StringToLongMapper.class)
    String bdcAttachmentsNasId;

    /**
     * From here to bdcWsDedicatedServerId, the CRUD name and the EJB parent path both equal the
     * REST field name without its Id suffix.
     */
    @CrudMapping(crudFieldName = "pdcNvoipFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcNvoipFarm.id", ejbNameIfValueNull = "pdcNvoipFarm", valueMapper = StringToLongMapper.class)
    String pdcNvoipFarmId;

    @CrudMapping(crudFieldName = "bdcNvoipFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcNvoipFarm.id", ejbNameIfValueNull = "bdcNvoipFarm", valueMapper = StringToLongMapper.class)
    String bdcNvoipFarmId;

    @CrudMapping(crudFieldName = "pdcTextFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcTextFarm.id", ejbNameIfValueNull = "pdcTextFarm", valueMapper = StringToLongMapper.class)
    String pdcTextFarmId;

    @CrudMapping(crudFieldName = "bdcTextFarm", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcTextFarm.id", ejbNameIfValueNull = "bdcTextFarm", valueMapper = StringToLongMapper.class)
    String bdcTextFarmId;

    @CrudMapping(crudFieldName = "pdcWsDedicatedServer", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcWsDedicatedServer.id", ejbNameIfValueNull = "pdcWsDedicatedServer", valueMapper = StringToLongMapper.class)
    String pdcWsDedicatedServerId;

    @CrudMapping(crudFieldName = "bdcWsDedicatedServer", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcWsDedicatedServer.id", ejbNameIfValueNull = "bdcWsDedicatedServer", valueMapper = StringToLongMapper.class)
    String bdcWsDedicatedServerId;

    /**
     * A plain string URL mapped without converters; the CRUD side writes sococareURL while the EJB
     * side writes soCoCareURL.
     */
    @CrudMapping(crudFieldName = "sococareURL")
    @EjbMapping(ejbName = "soCoCareURL")
    String pdcSoCoCareUrl;

    @CrudMapping(crudFieldName = "bdcSococareURL")
    @EjbMapping(ejbName = "backupDataCenterSoCoCareURL")
    String bdcSoCoCareUrl;

    /**
     * The host is kept as a plain string, not an id, so unlike the core host fields no converter
     * or nested path is declared.
     */
    @CrudMapping(crudFieldName = "niceCtiHost")
    @EjbMapping(ejbName = "niceCtiHost")
    String pdcNiceCtiRecorderHost;

    @CrudMapping(crudFieldName = "backupNiceCtiHost")
    @EjbMapping(ejbName = "backupNiceCtiHost")
    String bdcNiceCtiRecorderHost;

    String cnam;

    /**
     * Follows the same named-id pattern: cloudEnvId maps to cloudEnv.id, and a null value to
     * cloudEnv.
     */
    @CrudMapping(crudFieldName = "cloudEnv", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "cloudEnv.id", ejbNameIfValueNull = "cloudEnv", valueMapper = StringToLongMapper.class)
    String cloudEnvId;

    /**
     * No CRUD mapping is declared; the EJB side passes the state value through
     * PhoenixMigrationStateMapper.
     */
    @EjbMapping(valueMapper = PhoenixMigrationStateMapper.class)
    PhoenixMigrationState phoenixMigrationState;

    /**
     * A nested flags item, excluded from CRUD mapping and with no EJB mapping of its own.
     */
    @CrudMapping(ignore = true)
    DomainFlagsRestItem flags;

    /**
     * Read-only in the schema and excluded from CRUD mapping; the schema states that it is ignored
     * on update.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "is read-only and ignored while Domain update")
    @CrudMapping(ignore = true)
    LastActiveMigrationBatchUnitRestItem lastActiveMigrationBatchUnit;
}
