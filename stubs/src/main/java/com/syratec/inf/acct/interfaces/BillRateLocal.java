// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the BillRate entity (a rate line of a dial plan).
package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

public interface BillRateLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    DialPlanLocal getDialPlan();

    String getName();

    void setName(String name);

    /** order of the rate in its dial plan */
    int getIdx();

    void setIdx(int idx);

    boolean getDenied();

    void setDenied(boolean denied);

    boolean getAuthorize();

    void setAuthorize(boolean authorize);

    /** call type id (SAT's BillRateCallType) */
    Integer getType();

    void setType(Integer type);

    int getLength();

    void setLength(int length);

    String getPrefix();

    void setPrefix(String prefix);

    String getPrefixMap();

    void setPrefixMap(String prefixMap);

    int getPrefixMapLen();

    void setPrefixMapLen(int prefixMapLen);

    double getPrefixMapIncrement();

    void setPrefixMapIncrement(double prefixMapIncrement);

    /** carrier group name */
    String getGroup();

    void setGroup(String group);

    double getMinuteRate();

    void setMinuteRate(double minuteRate);

    double getSecMinimum();

    void setSecMinimum(double secMinimum);

    double getSecIncrement();

    void setSecIncrement(double secIncrement);

    double getSurcharge();

    void setSurcharge(double surcharge);

    LocationLocal getLocation();

    void setLocation(LocationLocal location);
}
