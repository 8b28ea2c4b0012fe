/*
 * Immutable snapshot of one VoIP member, the type VoipFrontEndApi.getVoipMemberState returns: a
 * state string, channel and agent counts, and a date held as a long. All fields are set once in
 * the constructor, and toString prints them through FieldAppender.
 */
package com.syratec.sat.voip;

import com.syratec.util.FieldAppender;

public class VoipMemberState {
    private final String state;
    private final long channelsCount;
    private final long agentsCount;
    private final long date;

    public VoipMemberState(String state, long channelsCount, long agentsCount, long date) {
        this.state = state;
        this.channelsCount = channelsCount;
        this.agentsCount = agentsCount;
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public long getChannelsCount() {
        return channelsCount;
    }

    public long getAgentsCount() {
        return agentsCount;
    }

    public long getDate() {
        return date;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
