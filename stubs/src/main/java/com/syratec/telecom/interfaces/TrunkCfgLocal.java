// Stand-in for the platform's telecom module (zion-ejb-sat): local interface of the TrunkCfg entity.
package com.syratec.telecom.interfaces;

import com.syratec.inf.interfaces.FlaggedObject;

import javax.ejb.EJBLocalObject;

public interface TrunkCfgLocal extends EJBLocalObject, FlaggedObject {

    Long getId();

    int getTrunkId();

    void setTrunkId(int trunkId);

    long getFlags();

    void setFlags(long flags);

    int getProtocol();

    void setProtocol(int protocol);

    int getTraceLevel();

    void setTraceLevel(int traceLevel);

    int getClockMaster();

    void setClockMaster(int clockMaster);

    int getTerminationSide();

    void setTerminationSide(int terminationSide);

    int getFramingMethod();

    void setFramingMethod(int framingMethod);

    int getLineCode();

    void setLineCode(int lineCode);

    int getLboXPM0();

    void setLboXPM0(int lboXPM0);

    int getLboXPM1();

    void setLboXPM1(int lboXPM1);

    int getLboXPM2();

    void setLboXPM2(int lboXPM2);

    int getDCh();

    void setDCh(int DCh);

    int getLboLoss();

    void setLboLoss(int lboLoss);

    int getLboOverwrite();

    void setLboOverwrite(int lboOverwrite);

    int getIsdnNfasGroup();

    void setIsdnNfasGroup(int isdnNfasGroup);

    int getIsdnGeneralCCBehavior();

    void setIsdnGeneralCCBehavior(int isdnGeneralCCBehavior);

    int getIsdnNfasId();

    void setIsdnNfasId(int isdnNfasId);

    BoardCfgLocal getBoard();
}
