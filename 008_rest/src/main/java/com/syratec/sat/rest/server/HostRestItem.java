/*
 * Defines the JSON shape of a Host as REST clients see it, with Lombok generating accessors,
 * equals, hashCode and toString. Field annotations drive separate mappings: Schema for the API
 * docs, CrudMapping for conversion to and from the CRUD item, EjbMapping for searching and sorting
 * against HostLocal, and Patchable to keep fields out of PATCH. Fields fall into host identity and
 * settings, domainHost-backed settings that matter only for Core hosts, and read-only runtime
 * values.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.interfaces.HostLocal;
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
@EjbMapping(ejbClass = HostLocal.class)
public class HostRestItem implements IRestItem<Long> {
    /**
     * Shared Schema description, reused by each Core-only field below.
     */
    public static final String DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY = "Has mean only if Host has \"Core\" role, ignored otherwise";

    /**
     * The Long type matches IRestItem<Long> and the Long key of RestCRUD; the id cannot be
     * patched.
     */
    @Schema(description = "is read-only, ignored while Server creation")
    @Patchable(false)
    private Long id;

    /**
     * Converted by HostEntityVersionConverter, kept out of searching and not patchable.
     */
    @Schema(description = "is read-only, ignored while Server creation")
    @Patchable(false)
    @CrudMapping(converter = HostEntityVersionConverter.class)
    @EjbMapping(isSearchable = false)
    private String entityVersion;

    @Schema(required = true)
    private String name;

    /**
     * Exposed as a String although the backend keys providers by number: StringToLongIdConverter
     * handles CRUD conversion, and StringToLongMapper turns a filter value such as "42" into 42 on
     * the provider.id path, with provider named for the null-value case.
     */
    @Schema(required = true)
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(ejbName = "provider.id", ejbNameIfValueNull = "provider", valueMapper = StringToLongMapper.class)
    private String providerId;

    private String comments;

    @Schema(required = true)
    @CrudMapping(converter = HostFlagsRestItemConverter.class)
    private HostFlagsRestItem flags;

    /**
     * A nested object converted by its own converter; it can be filtered on but is excluded from
     * sorting.
     */
    @Schema(required = true)
    @CrudMapping(converter = HostRolesRestItemConverter.class)
    @EjbMapping(isSortable = false)
    private HostRolesRestItem roles;

    //domainHost:
    @EjbMapping(ejbName = "domainHost.jmsHost", ejbNameIfValueNull = "domainHost")
    private String jmsHost;

    @Schema(description = DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY)
    @EjbMapping(ejbName = "domainHost.holdMusic", ejbNameIfValueNull = "domainHost")
    private String holdMusicFileName;

    @Schema(description = DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY)
    @EjbMapping(ejbName = "domainHost.backupMsg", ejbNameIfValueNull = "domainHost")
    private String backupMusicFileName;

    /**
     * crudFieldName maps this REST name to the CRUD field dsName; dataBaseName and jnlpCodeBase
     * below likewise map to dbName and jnlpCodebase.
     */
    @Schema(description = DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY)
    @EjbMapping(ejbName = "domainHost.dsName", ejbNameIfValueNull = "domainHost")
    @CrudMapping(crudFieldName = "dsName")
    private String dataSourceName;

    @Schema(description = DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY)
    @EjbMapping(ejbName = "domainHost.dbName", ejbNameIfValueNull = "domainHost")
    @CrudMapping(crudFieldName = "dbName")
    private String dataBaseName;

    @Schema(description = DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY)
    @EjbMapping(ejbName = "domainHost.jnlpCodebase", ejbNameIfValueNull = "domainHost")
    @CrudMapping(crudFieldName = "jnlpCodebase")
    private String jnlpCodeBase;

    @Schema(description = DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY)
    @EjbMapping(ejbName = "domainHost.jnlpJarPath", ejbNameIfValueNull = "domainHost")
    private String jnlpJarPath;

    @Schema(description = DOC_APPLICABLE_FOR_CORE_HOSTS_ONLY)
    @EjbMapping(ejbName = "domainHost.jnlpUrl", ejbNameIfValueNull = "domainHost")
    private String jnlpUrl;

    //get-only props
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    @CrudMapping(ignore = true)
    private String vccVersion;

    /**
     * Like vccVersion, CrudMapping ignores this field, so it is never converted into the CRUD
     * item, and it is read-only and not patchable.
     */
    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    @CrudMapping(ignore = true)
    private Long deploymentTime;
}
