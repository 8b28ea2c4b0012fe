/*
 * Gives the JSON shape of a Region and maps its fields to RegionLocal properties for queries and
 * conversion.
 */
package com.syratec.sat.rest.region;

import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EjbMapping(ejbClass = RegionLocal.class)
public class RegionRestItem implements IRestItem<Long> {

  @Patchable(false)
  @Schema(description = "is read-only, ignored while Region creation")
  private String entityVersion;
  @Patchable(false)
  @Schema(description = "is read-only, ignored while Region creation")
  private Long id;
  @Schema(required = true)
  private String name;
  /**
   * The JSON name usa maps to the isUsa property, and it is declared not sortable.
   */
  @Schema(required = true)
  @EjbMapping(ejbName = "isUsa", isSortable = false)
  private Boolean usa;
}
