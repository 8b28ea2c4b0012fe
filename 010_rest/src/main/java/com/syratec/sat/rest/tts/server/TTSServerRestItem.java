/*
 * Defines the JSON shape of a TTS server, and Lombok @Data generates its accessors, equals and
 * hashCode. CrudMapping annotations link fields to CRUD item fields, EjbMapping annotations link
 * them to EJB attributes for queries, and Schema annotations describe them for OpenAPI.
 */
package com.syratec.sat.rest.tts.server;

import com.syratec.inf.interfaces.TtsServerLocal;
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
@EjbMapping(ejbClass = TtsServerLocal.class)
public class TTSServerRestItem implements IRestItem<Long> {

    /**
     * Patchable(false) keeps a patch from changing the version.
     */
    @Schema(description = "is read-only, ignored while TTS Server creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while TTS Server creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    @Schema(required = true)
    private String address;

    @Schema(accessMode = Schema.AccessMode.READ_ONLY)
    @Patchable(false)
    private String proto;

    /**
     * The JSON name "active" maps to "activeFlag" both in the CRUD item and in queries.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "activeFlag")
    @EjbMapping(ejbName = "activeFlag")
    private Boolean active;

    @Schema(required = true)
    private Integer maxTtsCapacity;

    @Schema(required = true)
    @EjbMapping(ejbName = "maxRecgCapacity")
    private Integer maxRecognizerCapacity;

    /**
     * Ignored when copying to or from the CRUD item, and excluded from searches.
     */
    @Schema(description = "providerId is depricated and not used anymore, will be removed in next release")
    @CrudMapping(ignore = true)
    @EjbMapping(isSearchable = false)
    private Long providerId;

    /**
     * NamedLongIdValueConverter converts this id to the CRUD item's serviceCenter. A query filters
     * on dataCenter.id, or on dataCenter when the given value is null.
     */
    @Schema(required = true)
    @CrudMapping(crudFieldName = "serviceCenter", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "dataCenter.id", ejbNameIfValueNull = "dataCenter")
    private Long dataCenterId;

}
