/*
 * Carries one host to media host rank record as JSON, with ids held as strings on the wire.
 * Annotations on each field say how it converts for CRUD calls, how it maps to fields of
 * MediaHostRankLocal in queries, and whether PATCH may change it.
 */
package com.syratec.sat.rest.host.mediahost;

import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
@EjbMapping(ejbClass = MediaHostRankLocal.class)
public class HostMediaHostRestItem implements IRestItem {

  @Schema(description = "is read-only, ignored while Media Host creation")
  @Patchable(false)
  private String entityVersion;

  /**
   * Kept as a String in JSON and turned into a Long id both for CRUD calls and for query values.
   */
  @CrudMapping(converter = StringToLongIdConverter.class)
  @Patchable(false)
  @EjbMapping(valueMapper = StringToLongMapper.class)
  @Schema(description = "is read-only once Media Host has been created")
  private String id;

  @Schema(required = true)
  private Long rank;

  /**
   * Queries on a value go through the nested path domainHost.host.id, while a null value is
   * matched against domainHost itself.
   */
  @CrudMapping(converter = StringToLongIdConverter.class)
  @Patchable(false)
  @EjbMapping(ejbName = "domainHost.host.id", ejbNameIfValueNull = "domainHost",
    valueMapper = StringToLongMapper.class)
  @Schema(required = true,
    description =
    "Required while entity creation, ignored while entity update. "
        + "Is read-only once entity has been created")
  private String hostId;

  @CrudMapping(converter = StringToLongIdConverter.class)
  @Patchable(false)
  @EjbMapping(ejbName = "mediaHost.id", ejbNameIfValueNull = "mediaHost",
    valueMapper = StringToLongMapper.class)
  @Schema(required = true,
    description =
    "Required while entity creation, ignored while entity update. "
        + "Is read-only once entity has been created")
  private String mediaHostId;

}
