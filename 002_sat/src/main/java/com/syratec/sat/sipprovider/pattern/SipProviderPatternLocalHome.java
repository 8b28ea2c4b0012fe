/*
 * EJB local home for SIP provider patterns; it creates a pattern bound to a provider with its
 * pattern, output and order, and finds one by primary key or by order within a provider.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.inf.interfaces.SipProviderLocal;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface SipProviderPatternLocalHome extends EJBLocalHome, QLExecutor {
    
    public SipProviderPatternLocal create(SipProviderLocal sipProvider, String pattern, String output, int orderId) throws CreateException;

    public SipProviderPatternLocal findByPrimaryKey(Long id) throws FinderException;

    public SipProviderPatternLocal findByOrderIdSipProviderId(int orderId, long sipProviderId) throws FinderException;
       
}
