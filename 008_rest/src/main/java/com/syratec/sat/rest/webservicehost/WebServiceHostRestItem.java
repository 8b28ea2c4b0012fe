/*
 * Defines the JSON shape of a web service host and, through annotations, how each field maps onto
 * queries and CRUD items. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.syratec.sat.rest.webservicehost;

import com.syratec.inf.interfaces.WebServiceHostLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedIdObjectLongValueConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;

import lombok.Data;

@Data
@AutoCoverage
@EjbMapping(
        ejbClass = WebServiceHostLocal.class
)
public class WebServiceHostRestItem implements IRestItem<Long> {

    /**
     * Cannot be patched; the schema marks it as ignored on creation.
     */
    @Schema(description = "is read-only, ignored while Web Service Host creation")
    @Patchable(false)
    private Long id;

    /**
     * Marked ignore for CRUD mapping and cannot be patched.
     */
    @Schema(description = "is read-only, ignored while Web Service Host creation")
    @Patchable(false)
    @CrudMapping(ignore = true)
    private String entityVersion;

    /**
     * Queries map this field to host.id, or to host when the value is null. CRUD mapping writes it
     * to the host field through NamedIdObjectLongValueConverter.
     */
    @EjbMapping(
            ejbName = "host.id",
            ejbNameIfValueNull = "host"
    )
    @CrudMapping(
            crudFieldName = "host",
            converter = NamedIdObjectLongValueConverter.class
    )
    private Long hostId;

    @Schema(required = true)
    private Integer serviceType;

    @Schema(required = true)
    private String version;

    @Schema(required = true)
    private String path;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    private Date modified;
}
