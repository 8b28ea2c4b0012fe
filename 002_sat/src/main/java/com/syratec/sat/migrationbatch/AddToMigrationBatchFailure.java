/*
 * Pairs one item that could not be added to a migration batch with its failure message; Lombok
 * generates the getters, setters, toString and all-args constructor.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AutoCoverage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Represents batch item failure.
 */
@AutoCoverage
@Getter
@Setter
@ToString
@AllArgsConstructor
public class AddToMigrationBatchFailure {
  private NamedIdObject<Long> item;
  private String failureMessage;
}
