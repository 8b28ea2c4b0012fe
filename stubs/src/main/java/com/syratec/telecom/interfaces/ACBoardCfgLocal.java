// Stand-in for the platform's telecom module (zion-ejb-sat): local interface of the ACBoardCfg entity.
package com.syratec.telecom.interfaces;

import javax.ejb.EJBLocalObject;

public interface ACBoardCfgLocal extends EJBLocalObject {

    Long getId();

    String getIniFile();

    String getCallProgressSetupFile();

    int getPCMLawSelect();

    void setPCMLawSelect(int PCMLawSelect);

    int getBusType();

    void setBusType(int busType);

    int getBusMasterSlaveSelection();

    void setBusMasterSlaveSelection(int busMasterSlaveSelection);

    int getBusSpeed();

    void setBusSpeed(int busSpeed);

    int getDS3FramingMethod();

    void setDS3FramingMethod(int DS3FramingMethod);

    int getDS3ClockSource();

    void setDS3ClockSource(int DS3ClockSource);

    int getDS3Lbo();

    void setDS3Lbo(int DS3Lbo);

    int getTDMBusOutputDisable();

    void setTDMBusOutputDisable(int TDMBusOutputDisable);

    int getTDMBusClockSource();

    void setTDMBusClockSource(int TDMBusClockSource);

    int getTDMBusLocalRef();

    void setTDMBusLocalRef(int TDMBusLocalRef);

    int getTDMBusNetrefOutputMode();

    void setTDMBusNetrefOutputMode(int TDMBusNetrefOutputMode);

    int getTDMBusH100Termination();

    void setTDMBusH100Termination(int TDMBusH100Termination);

    int getTDMBusEnableFallBack();

    void setTDMBusEnableFallBack(int TDMBusEnableFallBack);

    int getTDMBusFallbackClock();

    void setTDMBusFallbackClock(int TDMBusFallbackClock);

    int getTDMBusPSTNAutoClockEnable();

    void setTDMBusPSTNAutoClockEnable(int TDMBusPSTNAutoClockEnable);
}
