/*
 * Email and chat scorecard options, each tied to its own bit in the domain's Verint flags word,
 * for OptionFlagItem to load and save.
 */
package com.syratec.sat.domain.wfm;

public enum PmMultichannelOption implements IFlagOption {
  EMAIL_SCORECARDS("Scorecards for Email", 9),
  CHAT_SCORECARDS("Scorecards for Chat", 10);
  private final String uiName;
  private final int flag;

  PmMultichannelOption(String uiName, int flag) {
    this.flag = flag;
    this.uiName = uiName;
  }

  @Override
  public int getFlag() {
    return flag;
  }

  @Override
  public String getUiName() {
    return uiName;
  }
}
