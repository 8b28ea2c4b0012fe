/*
 * Holds the id and name of a logging provider, copied from the local object by the second
 * constructor; the no-argument constructor leaves both null.
 */
package com.syratec.sat.logging.provider;

import com.syratec.inf.interfaces.LoggingProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class LoggingProviderCRUDItem implements CRUDItem<Long> {

  private Long    id;
  private String  name;

  public LoggingProviderCRUDItem() {
  }

  public LoggingProviderCRUDItem(LoggingProviderLocal local) {
    this.id = local.getId();
    this.name = local.getName();
  }

  /**
   * No fields are trimmed here.
   */
  @Override
  public void trimStringFields() {
  }
}
