/*
 * Gives generic pattern code a home for outbound SIP provider patterns. It fetches the
 * SipProviderPatternsLocalHome and wraps each entity that home returns in
 * SipProviderOutboundPatternLocal. Create, the finders and query execution pass their arguments
 * through unchanged and wrap the result, while remove by key goes straight to the home. Only the
 * supplier is kept, so each call asks LocalHomes for the home again.
 */
package com.syratec.sat.sipprovider.pattern.outbound;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderPatternsLocal;
import com.syratec.inf.interfaces.SipProviderPatternsLocalHome;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocalHome;

import java.util.Collection;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public class SipProviderOutboundPatternLocalHome implements SipProviderPatternLocalHome {

    /**
     * The home is looked up on each use, not at construction, so building this object does no
     * lookup.
     */
    private Supplier<SipProviderPatternsLocalHome> localHomeSupplier = () -> LocalHomes.getSipProviderPatternsHome(true);

    private SipProviderPatternsLocalHome getLocalHome() {
        return localHomeSupplier.get();
    }

    @Override
    public Collection<SipProviderOutboundPatternLocal> executeQL(String ql, Object[] params) throws
            FinderException {
        // A query with no rows gives an empty list; otherwise each row is wrapped one-to-one, in
        // the order the home's collection iterates.
        Collection<SipProviderPatternsLocal> rawLocals = getLocalHome().executeQL(ql, params);
        return rawLocals.stream().map(SipProviderOutboundPatternLocal::new)
                .collect(Collectors.toList());
    }

    @Override
    public SipProviderOutboundPatternLocal create(
            SipProviderLocal sipProvider,
            String pattern,
            String output,
            int orderId
    ) throws CreateException {
        // The home creates the entity from the same four values, and only then is it wrapped; a
        // CreateException from the home propagates before any wrapper exists.
        return new SipProviderOutboundPatternLocal(getLocalHome()
                .create(sipProvider, pattern, output, orderId));
    }

    @Override
    public SipProviderOutboundPatternLocal findByPrimaryKey(Long pk) throws FinderException {
        return new SipProviderOutboundPatternLocal(getLocalHome().findByPrimaryKey(pk));
    }

    @Override
    public SipProviderOutboundPatternLocal findByOrderIdSipProviderId(
            int orderId,
            long sipProviderId
    ) throws FinderException {
        return new SipProviderOutboundPatternLocal(getLocalHome()
                .findByOrderIdSipProviderId(orderId, sipProviderId));
    }

    public void remove(Object primaryKey) throws RemoveException, EJBException {
        getLocalHome().remove(primaryKey);
    }
}
