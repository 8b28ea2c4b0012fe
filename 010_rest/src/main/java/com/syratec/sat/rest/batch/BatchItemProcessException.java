/*
 * Wraps a KnownException from one batch item and puts the item's refId in front of the message.
 */
package com.syratec.sat.rest.batch;

import com.syratec.inf.interfaces.KnownException;
import com.google.common.annotations.VisibleForTesting;

public class BatchItemProcessException extends KnownException {

   @VisibleForTesting
   public static final String MSG_CANT_PROCESS_ITEM = "Can't process item with refId=\"%s\". %s";

   /**
    * Keeps the cause typed as KnownException, so callers need no cast from getCause().
    */
   private final KnownException knownCause;

   public BatchItemProcessException(String refId, KnownException cause) {
      // For example, refId "a1" and a cause with the message "Not found" give: Can't process item
      // with refId="a1". Not found
      super(String.format(MSG_CANT_PROCESS_ITEM, refId, cause.getMessage()), cause);
      knownCause = cause;
   }

   public KnownException getKnownCause() {return knownCause;}

}
