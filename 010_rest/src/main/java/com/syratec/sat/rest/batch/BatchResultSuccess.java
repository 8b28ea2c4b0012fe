/*
 * One successful batch item, paired with its client refId.
 */
package com.syratec.sat.rest.batch;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@Getter
@ToString
public class BatchResultSuccess<T> {

   private final String refId;
   private final T item;

}
