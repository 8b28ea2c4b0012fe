/*
 * Defines the JSON shape of a Verint environment, with Lombok generating accessors, equals,
 * hashCode and toString. Per-field annotations drive two mappings: @CrudMapping links a field to
 * the CRUD item, optionally renamed or converted, and @EjbMapping governs how queries filter and
 * sort on the EJB entity. Identifiers travel as strings and are converted to Long on both paths.
 */
package com.syratec.sat.rest.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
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
import lombok.ToString;

@AutoCoverage
@EjbMapping(ejbClass = VerintEnvLocal.class)
@Data
public class VerintEnvRestItem implements IRestItem {

    @Schema(description = "is read-only, ignored while Verint Environment Proeprty creation")
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(valueMapper = StringToLongMapper.class)
    @Patchable(false)
    private String id;

    @Patchable(false)
    @Schema(description = "is read-only, ignored while Verint Environment Property creation")
    private String entityVersion;

    @Schema(required = true)
    private String name;

    private String loginUrl;

    private String enterpriseManagementUrl;

    /**
     * Excluded from sorting, as is enabled below.
     */
    @Schema(required = true)
    @EjbMapping(isSortable = false)
    private Boolean secureEnterpriseManagementUrl;

    private String authTokenId;

    /**
     * Lombok's toString omits the token value, and queries cannot filter on it.
     */
    @Schema(description = "Is required if \"authTokenId\" is not null")
    @EjbMapping(isSearchable = false)
    @ToString.Exclude
    private String authTokenValue;

    /**
     * Renamed: the REST field aieExportFileTemplate maps to exportFileTemplate on both the CRUD
     * item and the entity.
     */
    @CrudMapping(crudFieldName = "exportFileTemplate")
    @EjbMapping(ejbName = "exportFileTemplate")
    private String aieExportFileTemplate;

    private String otgId;

    @Schema(required = true)
    @EjbMapping(isSortable = false)
    private Boolean enabled;

    /**
     * This NAS reference and the three below follow one pattern: the string id is converted into
     * the named relation on the CRUD item. A query with a value filters on pdcAsiNas.id, and a
     * null value filters on the relation pdcAsiNas itself.
     */
    @CrudMapping(crudFieldName = "pdcAsiNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcAsiNas.id", ejbNameIfValueNull = "pdcAsiNas", valueMapper = StringToLongMapper.class)
    private String pdcAsiNasId;

    @CrudMapping(crudFieldName = "bdcAsiNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcAsiNas.id", ejbNameIfValueNull = "bdcAsiNas", valueMapper = StringToLongMapper.class)
    private String bdcAsiNasId;

    @CrudMapping(crudFieldName = "pdcWfmNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "pdcWfmNas.id", ejbNameIfValueNull = "pdcWfmNas", valueMapper = StringToLongMapper.class)
    private String pdcWfmNasId;

    @CrudMapping(crudFieldName = "bdcWfmNas", converter = NamedLongIdValueConverter.class)
    @EjbMapping(ejbName = "bdcWfmNas.id", ejbNameIfValueNull = "bdcWfmNas", valueMapper = StringToLongMapper.class)
    private String bdcWfmNasId;

}
