/*
 * A single entry of a batch request, holding the action, a client refId and the payload. Lombok
 * supplies its constructors, getters and toString.
 */
package com.syratec.sat.rest.batch;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@AllArgsConstructor
@NoArgsConstructor
@ToString
@Getter
public class BatchItem<T> {

   @NotNull(message = "{0} {validator.notNull}")
   private BatchAction action;

   /**
    * Nothing here validates or enforces uniqueness, so keeping it unique is up to the client.
    */
   @Schema(description = "is a client defined value unique among all items in a batch operation to match created/failed items returned by operation")
   private String refId;

   @NotNull(message = "{0} {validator.notNull}")
   private T item;

}
