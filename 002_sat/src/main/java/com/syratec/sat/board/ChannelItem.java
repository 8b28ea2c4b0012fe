/*
 * Holds the editable settings of one board channel, copied field by field from a ChannelCfgLocal
 * at construction. Items are cloned when handed out for editing. Every field is a primitive or an
 * immutable Long or String, so the shallow copy from Object.clone shares no mutable state with the
 * original.
 */
package com.syratec.sat.board;

import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.telecom.interfaces.ChannelCfgLocal;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

public final class ChannelItem
implements CRUDItemLongKey, Cloneable
{
    private Long id;
    private int channelId;
    private long flags;
    private int cls;
    private int trunk;
    private int voiceVolume;
    private int manufacture;
    private String group;
    private int type;
    private int bChannel;
    private int inputGain;


    /**
     * The only constructor, so an item cannot be built without a source configuration; no
     * reference to cfg is kept afterwards.
     */
    ChannelItem(ChannelCfgLocal cfg) {
        this.id = cfg.getId();

        this.channelId = cfg.getChanId();
        this.flags = cfg.getFlags();
        this.cls = cfg.getCls();
        this.trunk = cfg.getTrunk();
        this.voiceVolume = cfg.getVoiceVolume();
        this.manufacture = cfg.getManuf();
        this.group = cfg.getGroup();
        this.type = cfg.getType();
        this.bChannel = cfg.getBChannel();
        this.inputGain = cfg.getInputGain();
    }

    /**
     * Cloneable is implemented, so the catch is not reached in practice; it wraps the checked
     * exception to keep the signature free of it.
     */
    @Override
    protected ChannelItem clone() {
        try {
            return (ChannelItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }



    @Override
    public void trimStringFields() {
        // group is the only String field, so it is the only one passed through
        // StrUtils.nullTrimStr.
        this.group = StrUtils.nullTrimStr(this.group);
    }

    @Override
    public Long getId() {
        return this.id;
    }
    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public int getChannelId() {
        return channelId;
    }
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public long getFlags() {
        return flags;
    }
    public void setFlags(long flags) {
        this.flags = flags;
    }

    public int getCls() {
        return cls;
    }
    public void setCls(int cls) {
        this.cls = cls;
    }

    public int getTrunk() {
        return trunk;
    }
    public void setTrunk(int trunk) {
        this.trunk = trunk;
    }

    public int getVoiceVolume() {
        return voiceVolume;
    }
    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
    }

    public int getManufacture() {
        return manufacture;
    }
    public void setManufacture(int manufacture) {
        this.manufacture = manufacture;
    }

    public String getGroup() {
        return group;
    }
    public void setGroup(String group) {
        this.group = group;
    }

    public int getType() {
        return this.type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The lower-case b makes the JavaBeans property name bChannel; a getter named getBChannel
     * would expose BChannel instead.
     */
    public int getbChannel() {
        return bChannel;
    }
    public void setbChannel(int bChannel) {
        this.bChannel = bChannel;
    }

    public int getInputGain() {
        return inputGain;
    }
    public void setInputGain(int inputGain) {
        this.inputGain = inputGain;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
