/*
 * REST form of a region with a string id and version, a required name and a required usa flag;
 * per-field annotations set how each converts for CRUD, maps for search and whether it may be
 * patched.
 */
package com.syratec.sat.rest.region;

import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EjbMapping(ejbClass = RegionLocal.class)
public class RegionRestItem implements IRestItem {
    @Schema(description = "is read-only, ignored while Region creation")
    @Patchable(false)
    private String entityVersion;
    /**
     * Converted to a Long by StringToLongIdConverter for CRUD and by StringToLongMapper for search
     * filters.
     */
    @Schema(description = "is read-only, ignored while Region creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;
    @Schema(required = true)
    private String name;
    /**
     * Searched under the name isUsa but cannot be sorted on.
     */
    @Schema(required = true)
    @EjbMapping(ejbName = "isUsa", isSortable = false)
    private Boolean usa;
}
