/*
 * Carries one Verint Environment as JSON between clients and the CRUD layer. Lombok generates its
 * accessors, equals, hashCode and toString. Annotations on the fields control patching, schema
 * docs, renaming against CRUD fields and how queries map onto the EJB.
 */
package com.syratec.sat.rest.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedLongIdValueConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.ToString;

/**
 * Only classes whose ejbClass is VerintEnvLocal are used to resolve query fields into entity
 * attributes.
 */
@Data
@AutoCoverage
@EjbMapping(ejbClass = VerintEnvLocal.class)
public class VerintEnvRestItem implements IRestItem<Long> {
  
  /**
   * Server-assigned; patches cannot change it.
   */
  @Patchable(false)
  @Schema(description = "is read-only, ignored while Verint Environment Proeprty creation")
  private Long id;

  @Patchable(false)
  @Schema(description = "is read-only, ignored while Verint Environment Property creation")
  private String entityVersion;

  @Schema(required = true)
  private String name;
  
  private String loginUrl;
  
  private String enterpriseManagementUrl;
  
  /**
   * Declared non-sortable in queries, as is enabled below.
   */
  @Schema(required = true)
  @EjbMapping(isSortable = false)
  private Boolean secureEnterpriseManagementUrl;
  
  private String authTokenId;
  
  @Schema(description = "Is required if \"authTokenId\" is not null")
  @EjbMapping(isSearchable = false)
  @ToString.Exclude
  private String authTokenValue;
  
  /**
   * Named differently on the REST side; both the CRUD and EJB mappings point at
   * exportFileTemplate.
   */
  @CrudMapping(crudFieldName = "exportFileTemplate")
  @EjbMapping(ejbName = "exportFileTemplate")
  private String aieExportFileTemplate;
  
  private String otgId;
  
  @Schema(required = true)
  @EjbMapping(isSortable = false)
  private Boolean enabled;

  /**
   * The CRUD side holds a NAS relation, and the converter reduces it to its id. Queries filter on
   * pdcAsiNas.id, but a null filter value targets the pdcAsiNas relation itself. The three NAS
   * fields below follow the same pattern.
   */
  @CrudMapping(crudFieldName = "pdcAsiNas", converter = NamedLongIdValueConverter.class)
  @EjbMapping(ejbName = "pdcAsiNas.id", ejbNameIfValueNull = "pdcAsiNas")
  private Long pdcAsiNasId;

  @CrudMapping(crudFieldName = "bdcAsiNas", converter = NamedLongIdValueConverter.class)
  @EjbMapping(ejbName = "bdcAsiNas.id", ejbNameIfValueNull = "bdcAsiNas")
  private Long bdcAsiNasId;

  @CrudMapping(crudFieldName = "pdcWfmNas", converter = NamedLongIdValueConverter.class)
  @EjbMapping(ejbName = "pdcWfmNas.id", ejbNameIfValueNull = "pdcWfmNas")
  private Long pdcWfmNasId;

  @CrudMapping(crudFieldName = "bdcWfmNas", converter = NamedLongIdValueConverter.class)
  @EjbMapping(ejbName = "bdcWfmNas.id", ejbNameIfValueNull = "bdcWfmNas")
  private Long bdcWfmNasId;

}
