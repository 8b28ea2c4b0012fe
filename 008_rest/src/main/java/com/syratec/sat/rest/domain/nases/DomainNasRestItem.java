/*
 * Carries one domain–NAS link as a REST item: id1 holds the domain key and id2 the NAS key,
 * exposed in JSON and the API schema as domainId and nasId, while the string id is excluded from
 * search.
 */
package com.syratec.sat.rest.domain.nases;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Represent relation between domain and NAS.
 */
@Getter
@Setter
@ToString
@AutoCoverage
public class DomainNasRestItem implements IMany2ManyRestItem<Long, Long> {
  public static final String FIELD_DOMAIN_ID = "domainId";
  /** NAS field name. */
  public static final String FIELD_NAS_ID = "nasId";

  @EjbMapping(isSearchable = false)
  private String id;

  /**
   * The JSON and schema name equals FIELD_DOMAIN_ID, while domain_fk is the name used on the EJB
   * side; nasId and nas_fk pair up the same way below.
   */
  @JsonProperty("domainId")
  @Schema(name = "domainId")
  @EjbMapping(ejbName = "domain_fk")
  private Long id1;

  @JsonProperty("nasId")
  @Schema(name = "nasId")
  @EjbMapping(ejbName = "nas_fk")
  private Long id2;
}
