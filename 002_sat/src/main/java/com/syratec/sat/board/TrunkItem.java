/*
 * Holds the editable settings of one board trunk, copied from a TrunkCfgLocal at construction and
 * exposed as bean properties for editing. Apart from the Long id, every field is a primitive int
 * or long. This makes the shallow clone that TrunkCRUD hands out fully independent of the listed
 * original, and it leaves nothing for trimStringFields to trim.
 */
package com.syratec.sat.board;

import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.telecom.interfaces.TrunkCfgLocal;
import com.syratec.util.FieldAppender;

public final class TrunkItem
implements CRUDItemLongKey, Cloneable
{
    /**
     * Key that TrunkCRUD matches on when looking up an item; it is separate from trunkId, which is
     * copied from the configuration's trunk id.
     */
    private Long id;
    private int trunkId;
    private long flags;
    private int protocol;
    private int traceLevel;
    private int clockMaster;
    private int terminationSide;
    private int framingMethod;
    private int lineCode;
    private int lboXPM0;
    private int lboXPM1;
    private int lboXPM2;
    private int dCh;
    private int lboLoss;
    private int lboOverwrite;
    private int isdnNfasGroup;
    private int isdnGeneralCCBehavior;
    private int isdnNfasId;


    /**
     * Copies all eighteen values from the configuration in one pass. No field holds cfg, so later
     * changes to it are not seen by this item.
     */
    TrunkItem(TrunkCfgLocal cfg) {
        this.id = cfg.getId();

        this.trunkId = cfg.getTrunkId();
        // flags is a long while the other settings are int, so its full 64-bit value is carried
        // over unchanged.
        this.flags = cfg.getFlags();
        this.protocol = cfg.getProtocol();
        this.traceLevel = cfg.getTraceLevel();
        this.clockMaster = cfg.getClockMaster();
        this.terminationSide = cfg.getTerminationSide();
        this.framingMethod = cfg.getFramingMethod();
        this.lineCode = cfg.getLineCode();
        this.lboXPM0 = cfg.getLboXPM0();
        this.lboXPM1 = cfg.getLboXPM1();
        this.lboXPM2 = cfg.getLboXPM2();
        // The configuration getter is getDCh, but the bean getter here is getdCh, which gives the
        // JavaBeans property name dCh.
        this.dCh = cfg.getDCh();
        this.lboLoss = cfg.getLboLoss();
        this.lboOverwrite = cfg.getLboOverwrite();
        this.isdnNfasGroup = cfg.getIsdnNfasGroup();
        this.isdnGeneralCCBehavior = cfg.getIsdnGeneralCCBehavior();
        this.isdnNfasId = cfg.getIsdnNfasId();
    }


    /**
     * Required by CRUDItemLongKey but empty, because the item has no String fields.
     */
    @Override
    public void trimStringFields() {
        // NOP
    }

    @Override
    public Long getId() {
        return this.id;
    }
    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    public int getTrunkId() {
        return trunkId;
    }
    public void setTrunkId(int trunkId) {
        this.trunkId = trunkId;
    }

    public long getFlags() {
        return flags;
    }
    public void setFlags(long flags) {
        this.flags = flags;
    }

    public int getProtocol() {
        return protocol;
    }
    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getTraceLevel() {
        return traceLevel;
    }
    public void setTraceLevel(int traceLevel) {
        this.traceLevel = traceLevel;
    }

    public int getClockMaster() {
        return clockMaster;
    }
    public void setClockMaster(int clockMaster) {
        this.clockMaster = clockMaster;
    }

    public int getTerminationSide() {
        return terminationSide;
    }
    public void setTerminationSide(int terminationSide) {
        this.terminationSide = terminationSide;
    }

    public int getFramingMethod() {
        return framingMethod;
    }
    public void setFramingMethod(int framingMethod) {
        this.framingMethod = framingMethod;
    }

    public int getLineCode() {
        return lineCode;
    }
    public void setLineCode(int lineCode) {
        this.lineCode = lineCode;
    }

    public int getLboXPM0() {
        return lboXPM0;
    }
    public void setLboXPM0(int lboXPM0) {
        this.lboXPM0 = lboXPM0;
    }

    public int getLboXPM1() {
        return lboXPM1;
    }
    public void setLboXPM1(int lboXPM1) {
        this.lboXPM1 = lboXPM1;
    }

    public int getLboXPM2() {
        return lboXPM2;
    }
    public void setLboXPM2(int lboXPM2) {
        this.lboXPM2 = lboXPM2;
    }

    public int getdCh() {
        return dCh;
    }
    public void setdCh(int dCh) {
        this.dCh = dCh;
    }

    public int getLboLoss() {
        return lboLoss;
    }
    public void setLboLoss(int lboLoss) {
        this.lboLoss = lboLoss;
    }

    public int getLboOverwrite() {
        return lboOverwrite;
    }
    public void setLboOverwrite(int lboOverwrite) {
        this.lboOverwrite = lboOverwrite;
    }

    public int getIsdnNfasGroup() {
        return isdnNfasGroup;
    }
    public void setIsdnNfasGroup(int isdnNfasGroup) {
        this.isdnNfasGroup = isdnNfasGroup;
    }

    public int getIsdnGeneralCCBehavior() {
        return isdnGeneralCCBehavior;
    }
    public void setIsdnGeneralCCBehavior(int isdnGeneralCCBehavior) {
        this.isdnGeneralCCBehavior = isdnGeneralCCBehavior;
    }

    public int getIsdnNfasId() {
        return isdnNfasId;
    }
    public void setIsdnNfasId(int isdnNfasId) {
        this.isdnNfasId = isdnNfasId;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    /**
     * Object.clone copies every primitive field and the immutable id. Cloneable is implemented, so
     * the catch is unreachable in practice and only wraps the checked exception.
     */
    @Override
    protected TrunkItem clone() {
        try {
            return (TrunkItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
