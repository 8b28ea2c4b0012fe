/*
 * Adapts the SipProviderPatternsLocal EJB object to the shared pattern-local interface, so generic
 * code can handle these outbound patterns like inbound ones. Every method passes its arguments to
 * the wrapped object and returns that object's result unchanged. All state lives in the EJB, and
 * any EJBException or RemoveException passes straight through.
 */
package com.syratec.sat.sipprovider.pattern.outbound;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderPatternsLocal;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocal;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public class SipProviderOutboundPatternLocal implements SipProviderPatternLocal {

    /**
     * The wrapper keeps only this object, fixed at construction, so two wrappers around the same
     * EJB read and write the same data.
     */
    private final SipProviderPatternsLocal local;

    /**
     * Simple delegate wrapper for local's
     *
     * @param local SipProviderPatternsLocal
     */
    public SipProviderOutboundPatternLocal(SipProviderPatternsLocal local) {
        this.local = local;
    }

    public EJBLocalHome getEJBLocalHome() throws EJBException {
        return local.getEJBLocalHome();
    }

    @Override
    public Object getPrimaryKey() throws EJBException {
        return local.getPrimaryKey();
    }

    @Override
    public void remove() throws RemoveException, EJBException {
        // Removes the underlying entity itself; this wrapper still exists afterwards, and any
        // later call is still forwarded to the removed object.
        local.remove();
    }

    public boolean isIdentical(EJBLocalObject obj) throws EJBException {
        return local.isIdentical(obj);
    }

    @Override
    public Long getId() {
        return local.getId();
    }

    @Override
    public String getEntityVersion() {
        return local.getEntityVersion();
    }

    @Override
    public String getPattern() {
        return local.getPattern();
    }

    @Override
    public void setPattern(String pattern) {
        local.setPattern(pattern);
    }

    @Override
    public String getOutput() {
        return local.getOutput();
    }

    @Override
    public void setOutput(String output) {
        local.setOutput(output);
    }

    @Override
    public int getOrderId() {
        return local.getOrderId();
    }

    @Override
    public void setOrderId(int orderId) {
        // Writes straight through to the entity; nothing here checks whether the order id is
        // already used for the same SIP provider, although the home looks up rows by that pair.
        local.setOrderId(orderId);
    }

    @Override
    public SipProviderLocal getSipProvider() {
        return local.getSipProvider();
    }

    @Override
    public void setSipProvider(SipProviderLocal sipProvider) {
        local.setSipProvider(sipProvider);
    }

}
