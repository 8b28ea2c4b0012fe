/*
 * Outcome of a batch call, split into the items that succeeded and the items that failed.
 */
package com.syratec.sat.rest.batch;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@ToString
public class BatchResult<TRestItem> {
   private final Collection<BatchResultSuccess<TRestItem>> successes;
   /**
    * A failure carries only a refId and a message and no item.
    */
   private final Collection<BatchResultFailure> failures;

}
