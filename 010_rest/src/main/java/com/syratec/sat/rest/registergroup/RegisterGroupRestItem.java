/*
 * Defines the JSON form of a Register Group and maps it to RegisterGroupLocal properties. Lombok
 * generates accessors, a no-argument constructor, toString, equals and hashCode.
 */
package com.syratec.sat.rest.registergroup;

import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@ToString
@EqualsAndHashCode
@EjbMapping(ejbClass = RegisterGroupLocal.class)
public class RegisterGroupRestItem implements IRestItem<Long> {

  @Schema(description = "is read-only, ignored while Register Group creation")
  private String entityVersion;
  @Schema(description = "is read-only, ignored while Register Group creation")
  private Long id;
  @Schema(required = true)
  private String name;
  /**
   * Maps to the nested path coreHost.host.id, with coreHostId given as the ejbNameIfValueNull
   * name.
   */
  @EjbMapping(ejbName = "coreHost.host.id", ejbNameIfValueNull = "coreHostId")
  private Long hostId;
}
