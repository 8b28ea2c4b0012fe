/*
 * Represents one host to NAS link as a many-to-many REST item. Its two id fields appear in JSON as
 * hostId and nasId and map to the host_fk and nas_fk columns in queries.
 */
package com.syratec.sat.rest.host.nases;

import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Getter
@Setter
@ToString
public class HostNasRestItem implements IMany2ManyRestItem {

  public static final String FIELD_HOST_ID = "hostId";
  public static final String FIELD_NAS_ID = "nasId";

  /**
   * Excluded from searching, so filters go through the two foreign-key fields.
   */
  @EjbMapping(isSearchable = false)
  private String id;

  /**
   * Java keeps the name id1, but JSON and the schema use "hostId" from the constant above.
   */
  @JsonProperty(value = FIELD_HOST_ID)
  @Schema(name = FIELD_HOST_ID)
  @EjbMapping(ejbName = "host_fk", valueMapper = StringToLongMapper.class)
  private String id1;

  @JsonProperty(value = FIELD_NAS_ID)
  @Schema(name = FIELD_NAS_ID)
  @EjbMapping(ejbName = "nas_fk", valueMapper = StringToLongMapper.class)
  private String id2;
}
