/*
 * Lists the voice statistics feeds, each with a label for the UI and an integer flag exposed
 * through IFlagOption. The flags are set explicitly and don't follow declaration order, so
 * ordinal() doesn't give them.
 */
package com.syratec.sat.domain.wfm;

public enum VoiceOption implements IFlagOption {
    INBOUND_STATS("Inbound Statistics (CSI)", 1),
    OUTBOUND_STATS("Outbound Statistics (OSI)", 0),
    LIST_STATS("List Statistics (QHI)", 3),
    AGENT_STATE("Agent State (FTCI)", 2);

    private final int flag;
    private final String uiName;
    
    VoiceOption(String uiName, int flag) { 
        this.flag = flag;
        this.uiName = uiName; 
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
