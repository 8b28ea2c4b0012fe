/*
 * Holds one multichannel option's Integer value. load copies the value from the domain through the
 * option's getter, and save writes it back through the option's setter, passing a null value on
 * unchanged.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.DomainLocal;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OptionIntItem implements Serializable {
  private final WfmMultichannelOption option;
  private Integer value;

  public OptionIntItem(WfmMultichannelOption option) {
    this.option = option;
  }

  public boolean isOf(WfmMultichannelOption option) {
    return this.option == option;
  }

  public String getName() {
    return option.getUiName();
  }

  public void load(DomainLocal local) {
    value = option.getGetter().apply(local);
  }

  public void save(DomainLocal local) {
    option.getSetter().accept(local, value);
  }
}
