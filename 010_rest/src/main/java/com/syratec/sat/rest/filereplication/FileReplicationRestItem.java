/*
 * Describes the JSON shape of a File Replication and how each field maps to the CRUD item and to
 * EJB query names. Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@AutoCoverage
@EjbMapping(ejbClass = NASFileReplicationLocal.class)
@Data
public class FileReplicationRestItem implements IRestItem<Long> {

    /**
     * Set by the server, marked not patchable and, per the schema, ignored on creation.
     */
    @Schema(description = "is read-only, ignored while File Replication creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while File Replication creation")
    @Patchable(false)
    private Long id;

    /**
     * The REST item carries only the NAS id. NamedLongIdValueConverter converts it to and from the
     * CRUD field fromNas, and queries use primaryNAS.id, or primaryNAS when the value is null.
     */
    @Schema(
            required = true,
            description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created"
    )
    @Patchable(false)
    @CrudMapping(crudFieldName = "fromNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "primaryNAS.id", ejbNameIfValueNull = "primaryNAS")
    private Long fromNasId;

    /**
     * Same mapping as fromNasId, but for the backup NAS through toNas and backupNAS.
     */
    @Schema(
            required = true,
            description = "Required while entity creation, ignored while entity update. Is read-only once entity has been created"
    )
    @Patchable(false)
    @CrudMapping(crudFieldName = "toNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "backupNAS.id", ejbNameIfValueNull = "backupNAS")
    private Long toNasId;

    @Schema(required = true)
    private Boolean enabled;

    /**
     * The query name differs from the JSON name, so filters on bdcReplication use
     * isBDCReplication.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "isBDCReplication")
    private Boolean bdcReplication;
}
