/*
 * REST view of a file replication, mapped both to CRUD item fields and to fields of the
 * NASFileReplicationLocal entity for queries. Lombok's @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.syratec.sat.rest.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = NASFileReplicationLocal.class)
public class FileReplicationRestItem implements IRestItem {
    @Schema(description = "is read-only, ignored while File Replication creation")
    @Patchable(false)
    private String entityVersion;
    /**
     * The id travels as a string in REST and becomes a Long both for CRUD calls and in query
     * filters.
     */
    @Schema(description = "is read-only, ignored while File Replication creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    /**
     * Maps to the CRUD field "fromNas" and to the entity path "primaryNAS.id". When the query
     * value is null, it maps to "primaryNAS" itself, so the filter tests the relation rather than
     * its id.
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    @CrudMapping(crudFieldName = "fromNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "primaryNAS.id", ejbNameIfValueNull = "primaryNAS", valueMapper = StringToLongMapper.class)
    private String fromNasId;

    /**
     * Mirrors fromNasId for the backup side, using "toNas", "backupNAS.id" and "backupNAS".
     */
    @Schema(required = true, description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created")
    @Patchable(false)
    @CrudMapping(crudFieldName = "toNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupNAS.id", ejbNameIfValueNull = "backupNAS", valueMapper = StringToLongMapper.class)
    private String toNasId;

    @Schema(required = true)
    private Boolean enabled;
    /**
     * Named differently on the entity, where the mapping uses "isBDCReplication".
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "isBDCReplication")
    private Boolean bdcReplication;
}
