/*
 * Defines the REST view of a NAS, which the generic CRUD and query layers map field by field onto
 * the SAT NAS item and the NASLocal EJB. Field annotations drive that mapping: CrudMapping
 * renames, converts or skips a field for CRUD conversion, EjbMapping renames it or adds a value
 * mapper for queries against NASLocal, Patchable(false) keeps it out of PATCH requests, and Schema
 * documents it. Lombok generates the accessors and toString.
 */
package com.syratec.sat.rest.nas;

import com.syratec.inf.interfaces.NASLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;
import com.syratec.storage.NasType;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
@EjbMapping(ejbClass = NASLocal.class)
public class NASRestItem implements IRestItem {
    @Schema(description = "is read-only, ignored while NAS creation")
    @Patchable(false)
    private String entityVersion;

    /**
     * Carried as a string in REST and turned into a Long key by the converter on writes and by the
     * mapper in queries.
     */
    @Schema(description = "is read-only, ignored while NAS creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    private Long dataCenterId;

    @Schema(required = true)
    private String name;

    /**
     * Named ip here but mapped to the address property on both the CRUD item and the EJB.
     */
    @EjbMapping(ejbName = "address")
    @CrudMapping(crudFieldName = "address")
    @Schema(required = true)
    private String ip;

    @Schema(required = true)
    private String mountPoint;

    @Schema(required = true)
    private String rootPath;

    @Schema(required = true)
    @EjbMapping(ejbName = "NFSVersion")
    private Integer nfsVersion;

    @Schema(required = true)
    private Integer authType;

    @Schema(required = true)
    @EjbMapping(ejbName = "UID")
    private Integer uid;

    @Schema(required = true)
    @EjbMapping(ejbName = "GID")
    private Integer gid;

    @EjbMapping(ejbName = "ftpDnsname")
    private String ftpDnsName;

    @EjbMapping(ejbName = "ftpUsername")
    @CrudMapping(crudFieldName = "ftpUserName")
    private String ftpUser;

    /**
     * Left out of toString so printing the item never shows the password.
     */
    @ToString.Exclude
    private String ftpPassword;

    private String httpExportPath;
    private String description;

    @EjbMapping(ejbName = "retentionPeriod")
    @CrudMapping(crudFieldName = "retentionPeriod")
    private Integer retentionPeriodDays;

    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    private String regionId;

    @Schema(required = true)
    @EjbMapping(valueMapper = NASTypeMapper.class)
    private NasType nasType;

    /**
     * Skipped by the CRUD converter, so flags are neither read nor written through the generic
     * mapping.
     */
    @CrudMapping(ignore = true)
    private NASFlagsRestItem flags;
}
