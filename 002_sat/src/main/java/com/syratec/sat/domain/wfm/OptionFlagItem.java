/*
 * Binds one flag option to an editable boolean. load reads that option's bit from the domain's
 * Verint flags word, and save writes the boolean back through FlagsUtil.set into the same word.
 */
package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@AutoCoverage
public class OptionFlagItem implements Serializable {
  private final IFlagOption option;
  @Setter
  @Getter
  private boolean enabled;

  public OptionFlagItem(IFlagOption option) {
    this.option = option;
  }

  public boolean isOf(IFlagOption option) {
    // Compares by reference, which matches the enum constants that implement IFlagOption here.
    return this.option == option;
  }

  public String getName() {
    return option.getUiName();
  }

  public void load(DomainLocal domain) {
    enabled = FlagsUtil.isSet(domain.getWfmVerintFlags(), option.getFlag());
  }

  public void save(DomainLocal domain) {
    domain.setWfmVerintFlags(FlagsUtil.set(domain.getWfmVerintFlags(), option.getFlag(), enabled));
  }
}
