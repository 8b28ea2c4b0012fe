/*
 * Holds an editable copy of one board's audio code settings, read once from an ACBoardCfgLocal
 * bean when the item is built. The id, ini file name and call progress setup file name are fixed
 * at construction. The integer settings can be changed through setters without touching the bean.
 * The channel and trunk lists are attached later through their setters, and each setter also
 * builds an id-keyed list model from that list's original contents.
 */
package com.syratec.sat.board;

import com.syratec.sat.ChangeLogList;
import com.syratec.sat.seam.IdListModel;
import com.syratec.telecom.interfaces.ACBoardCfgLocal;
import com.syratec.util.FieldAppender;
import com.syratec.util.Getter;

import java.io.Serializable;

/**
 * Only code in the com.syratec.sat.board package can create instances, because the constructor is
 * package-private.
 */
public final class BoardAudioCodeItem implements Serializable {
    /**
     * These three values have no setters, so they keep the bean's values for the life of the item.
     */
    private final Long id;
    private final String iniFile;
    private final String callProgressSetupFile;

    /**
     * These integer settings are copied as primitives, so later changes to the bean are not seen
     * here, and changes here are not pushed back to the bean.
     */
    private int pcmLawSelect;
    private int busType;
    private int busMasterSlaveSelection;
    private int busSpeed;
    private int ds3FramingMethod;
    private int ds3ClockSource;
    private int ds3Lbo;
    private int tdmBusOutputDisable;
    private int tdmBusClockSource;
    private int tdmBusLocalRef;
    private int tdmBusNetrefOutputMode;
    private int tdmBusH100Termination;
    private int tdmBusEnableFallBack;
    private int tdmBusFallbackClock;
    private int tdmBusPSTNAutoClockEnable;

    /**
     * The lists and their models start as null. The getters return null until setChannels or
     * setTrunks is called.
     */
    @FieldAppender.Ignore      private ChangeLogList<ChannelItem> channels;
    @FieldAppender.Ignore      private IdListModel<ChannelItem> channelsModel;

    @FieldAppender.Ignore
    private ChangeLogList<TrunkItem>    trunks;
    @FieldAppender.Ignore
    private IdListModel<TrunkItem>      trunksModel;

    /**
     * Every field except the lists and models is read from the bean in one pass. A null bean fails
     * with a NullPointerException on the first getter call, before any field is set.
     */
    BoardAudioCodeItem(ACBoardCfgLocal bean) {
        id = bean.getId();
        iniFile = bean.getIniFile();
        callProgressSetupFile = bean.getCallProgressSetupFile();
        pcmLawSelect = bean.getPCMLawSelect();
        busType = bean.getBusType();
        busMasterSlaveSelection = bean.getBusMasterSlaveSelection();
        busSpeed = bean.getBusSpeed();
        ds3FramingMethod= bean.getDS3FramingMethod();
        ds3ClockSource = bean.getDS3ClockSource();
        ds3Lbo = bean.getDS3Lbo();
        tdmBusOutputDisable = bean.getTDMBusOutputDisable();
        tdmBusClockSource = bean.getTDMBusClockSource();
        tdmBusLocalRef = bean.getTDMBusLocalRef();
        tdmBusNetrefOutputMode = bean.getTDMBusNetrefOutputMode();
        tdmBusH100Termination = bean.getTDMBusH100Termination();
        tdmBusEnableFallBack = bean.getTDMBusEnableFallBack();
        tdmBusFallbackClock = bean.getTDMBusFallbackClock();
        tdmBusPSTNAutoClockEnable = bean.getTDMBusPSTNAutoClockEnable();
    }

    public Long getId() {
        return id;
    }

    public int getPcmLawSelect() {
        return pcmLawSelect;
    }

    /**
     * The setters store the value as given, with no range or consistency check against the other
     * bus or TDM settings.
     */
    public void setPcmLawSelect(int pcmLawSelect) {
        this.pcmLawSelect = pcmLawSelect;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

    public int getBusMasterSlaveSelection() {
        return busMasterSlaveSelection;
    }

    public void setBusMasterSlaveSelection(int busMasterSlaveSelection) {
        this.busMasterSlaveSelection = busMasterSlaveSelection;
    }

    public int getBusSpeed() {
        return busSpeed;
    }

    public void setBusSpeed(int busSpeed) {
        this.busSpeed = busSpeed;
    }

    public int getDs3FramingMethod() {
        return ds3FramingMethod;
    }

    public void setDs3FramingMethod(int ds3FramingMethod) {
        this.ds3FramingMethod = ds3FramingMethod;
    }

    public int getDs3ClockSource() {
        return ds3ClockSource;
    }

    public void setDs3ClockSource(int ds3ClockSource) {
        this.ds3ClockSource = ds3ClockSource;
    }

    public int getDs3Lbo() {
        return ds3Lbo;
    }

    public void setDs3Lbo(int ds3Lbo) {
        this.ds3Lbo = ds3Lbo;
    }

    public int getTdmBusOutputDisable() {
        return tdmBusOutputDisable;
    }

    public void setTdmBusOutputDisable(int tdmBusOutputDisable) {
        this.tdmBusOutputDisable = tdmBusOutputDisable;
    }

    public int getTdmBusClockSource() {
        return tdmBusClockSource;
    }

    public void setTdmBusClockSource(int tdmBusClockSource) {
        this.tdmBusClockSource = tdmBusClockSource;
    }

    public int getTdmBusLocalRef() {
        return tdmBusLocalRef;
    }

    public void setTdmBusLocalRef(int tdmBusLocalRef) {
        this.tdmBusLocalRef = tdmBusLocalRef;
    }

    public int getTdmBusNetrefOutputMode() {
        return tdmBusNetrefOutputMode;
    }

    public void setTdmBusNetrefOutputMode(int tdmBusNetrefOutputMode) {
        this.tdmBusNetrefOutputMode = tdmBusNetrefOutputMode;
    }

    public int getTdmBusH100Termination() {
        return tdmBusH100Termination;
    }

    public void setTdmBusH100Termination(int tdmBusH100Termination) {
        this.tdmBusH100Termination = tdmBusH100Termination;
    }

    public int getTdmBusEnableFallBack() {
        return tdmBusEnableFallBack;
    }

    public void setTdmBusEnableFallBack(int tdmBusEnableFallBack) {
        this.tdmBusEnableFallBack = tdmBusEnableFallBack;
    }

    public int getTdmBusFallbackClock() {
        return tdmBusFallbackClock;
    }

    public void setTdmBusFallbackClock(int tdmBusFallbackClock) {
        this.tdmBusFallbackClock = tdmBusFallbackClock;
    }

    public int getTdmBusPSTNAutoClockEnable() {
        return tdmBusPSTNAutoClockEnable;
    }

    public void setTdmBusPSTNAutoClockEnable(int tdmBusPSTNAutoClockEnable) {
        this.tdmBusPSTNAutoClockEnable = tdmBusPSTNAutoClockEnable;
    }

    /**
     * This getter returns the file name captured at construction, which may be null if the bean
     * returned null.
     */
    public String getIniFile() {
        return iniFile;
    }

    public String getCallProgressSetupFile() {
        return callProgressSetupFile;
    }

    /**
     * This getter returns the list passed to the last setChannels call, or null if that setter was
     * never called.
     */
    public ChangeLogList<ChannelItem> getChannels() {
        return channels;
    }

    /**
     * The list is stored first and then used to build channelsModel. A null argument therefore
     * fails inside this method, when getOriginal is called.
     */
    public void setChannels(ChangeLogList<ChannelItem> channels) {
        this.channels = channels;
        // The model is built from getOriginal() and not from the change log list itself. Each item
        // is keyed by its getId value. Every call creates a new model that replaces the previous
        // one.
        channelsModel = new IdListModel<ChannelItem>(channels.getOriginal(),
                new Getter<ChannelItem, Long>() {
                    public Long get(ChannelItem src) {
                        return src.getId();
                    }
                });
    }

    /**
     * This getter returns null until setChannels has run.
     */
    public IdListModel<ChannelItem> getChannelsModel() {
        return channelsModel;
    }

    public ChangeLogList<TrunkItem> getTrunks() {
        return trunks;
    }

    /**
     * This setter works like setChannels: the list is stored, then trunksModel is rebuilt from the
     * original contents, keyed by each TrunkItem's id.
     */
    public void setTrunks(ChangeLogList<TrunkItem> trunks) {
        this.trunks = trunks;
        trunksModel = new IdListModel<TrunkItem>(trunks.getOriginal(),
                new Getter<TrunkItem, Long>() {
                    public Long get(TrunkItem src) {
                        return src.getId();
                    }
                });
    }

    /**
     * This getter returns null until setTrunks has run.
     */
    public IdListModel<TrunkItem> getTrunksModel() {
        return trunksModel;
    }

    /**
     * The text is produced by FieldAppender.objectToString from this object's fields.
     */
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
