/*
 * Email and chat transcript options, each tied to its own bit (11 and 12) in the domain's Verint
 * flags word, for OptionFlagItem to load and save.
 */
package com.syratec.sat.domain.wfm;

public enum QmTextRecordingOption implements IFlagOption {
  EMAIL_TRANSCRIPTS("Transcripts for Email", 11),
  CHAT_TRANSCRIPTS("Transcripts for Chat", 12);
  private final String uiName;
  private final int flag;

  QmTextRecordingOption(String uiName, int flag) {
    this.uiName = uiName;
    this.flag = flag;
  }

  @Override
  public String getUiName() {
    return uiName;
  }

  @Override
  public int getFlag() {
    return flag;
  }
}
