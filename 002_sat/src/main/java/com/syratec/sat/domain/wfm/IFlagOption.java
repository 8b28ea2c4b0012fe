/*
 * Option with a display name and a bit number in the domain's Verint flags word.
 */
package com.syratec.sat.domain.wfm;

public interface IFlagOption {

  String getUiName();

  int getFlag();
}
