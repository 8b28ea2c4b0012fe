/*
 * Request body of a batch call, with a transaction mode and the items to process. Lombok supplies
 * its constructors, accessors and toString.
 */
package com.syratec.sat.rest.batch;

import com.syratec.sat.rest.TransactionMode;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotEmpty;
import org.hibernate.validator.Valid;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@ToString
public class BatchItems<T> {

   /**
    * The default shows only in the schema; with no initializer, the field is null when the JSON
    * omits it.
    */
   @Schema(defaultValue = "ALL_OR_NOTHING")
   private TransactionMode transactionMode;

   @Valid
   @NotEmpty(message = "{0} {validator.notEmpty}")
   private Collection<BatchItem<T>> items;

}
