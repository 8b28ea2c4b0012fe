/*
 * REST view of a tenant group, tied to PartitionGroupLocal by its class-level EjbMapping. The
 * provider appears only as its id: CrudMapping links that id to the CRUD item's provider field
 * through NamedLongIdValueConverter. softwareVersion is read from provider.softwareVersion and is
 * marked read-only.
 */
package com.syratec.sat.rest.partition.group;

import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(ejbClass = PartitionGroupLocal.class)
public class PartitionGroupRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Tenant Group creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Tenant Group creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    /**
     * The EjbMapping gives provider.id as the name, and provider itself as the name to use when
     * the value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "provider", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "provider.id", ejbNameIfValueNull = "provider")
    private Long providerId;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY, description = "software version of the Tenant Group's provider")
    @Patchable(false)
    @EjbMapping(ejbName = "provider.softwareVersion")
    private String softwareVersion;
}
