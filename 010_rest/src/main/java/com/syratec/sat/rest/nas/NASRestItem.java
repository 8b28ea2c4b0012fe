/*
 * Carries a NAS definition over the REST API: addressing, NFS and FTP settings, retention, type
 * and a nested flags object. EjbMapping and CrudMapping rename fields for the EJB query layer and
 * the reflection converter where the REST name differs.
 */
package com.syratec.sat.rest.nas;

import com.syratec.inf.interfaces.NASLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.storage.NasType;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EjbMapping(ejbClass = NASLocal.class)
public class NASRestItem implements IRestItem<Long> {

    /**
     * Like id below, Patchable(false) keeps this field out of PATCH requests.
     */
    @Schema(description = "is read-only, ignored while NAS creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while NAS creation")
    @Patchable(false)
    private Long id;

    private Long dataCenterId;

    @Schema(required = true)
    private String name;

    /**
     * Exposed as ip but named address on both the EJB and the CRUD side.
     */
    @EjbMapping(ejbName = "address")
    @CrudMapping(crudFieldName = "address")
    @Schema(required = true)
    private String ip;

    @Schema(required = true)
    private String mountPoint;

    @Schema(required = true)
    private String rootPath;

    @EjbMapping(ejbName = "NFSVersion")
    @Schema(required = true)
    private Integer nfsVersion;

    @Schema(required = true)
    private Integer authType;

    @EjbMapping(ejbName = "UID")
    @Schema(required = true)
    private Integer uid;

    @EjbMapping(ejbName = "GID")
    @Schema(required = true)
    private Integer gid;

    @EjbMapping(ejbName = "ftpDnsname")
    private String ftpDnsName;

    @EjbMapping(ejbName = "ftpUsername")
    @CrudMapping(crudFieldName = "ftpUserName")
    private String ftpUser;

    /**
     * Excluded from the Lombok toString, so the password is left out of any text built from it.
     */
    @ToString.Exclude
    private String ftpPassword;
    private String httpExportPath;
    private String description;

    @EjbMapping(ejbName = "retentionPeriod")
    @CrudMapping(crudFieldName = "retentionPeriod")
    private Integer retentionPeriodDays;

    private Long regionId;

    /**
     * NASTypeMapper turns the enum into its integer id when a query compares it with the stored
     * value.
     */
    @Schema(required = true)
    @EjbMapping(valueMapper = NASTypeMapper.class)
    private NasType nasType;

    /**
     * Skipped by the reflection converter; NASRestItemConverter fills and reads it through
     * NASFlagsRestItemConverter.
     */
    @CrudMapping(ignore = true)
    private NASFlagsRestItem flags;
}
