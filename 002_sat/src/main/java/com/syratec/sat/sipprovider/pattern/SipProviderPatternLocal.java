/*
 * EJB local view of a stored SIP provider pattern, with read access to id and entity version and
 * read/write access to pattern, output, integer order and owning provider.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderLocal;

import javax.ejb.EJBLocalObject;

public interface SipProviderPatternLocal extends EJBLocalObject {

    public Long getId();

    String getEntityVersion();

    public String getPattern();

    public void setPattern(String pattern);

    public String getOutput();

    public void setOutput(String output);

    public int getOrderId();

    public void setOrderId(int orderId);

    public SipProviderLocal getSipProvider();

    public void setSipProvider(SipProviderLocal sipProvider);

}
