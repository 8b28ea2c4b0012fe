/*
 * Gives generic pattern code a home for inbound SIP provider patterns. It fetches the inbound
 * pattern EJB home and wraps each entity that home returns in SipProviderInboundPatternLocal.
 * Create, the finders and query execution pass their arguments through unchanged and wrap the
 * result, while remove by key goes straight to the home. Only the supplier is kept, so each call
 * asks LocalHomes for the home again.
 */
package com.syratec.sat.sipprovider.pattern.inbound;

import com.syratec.inf.interfaces.SipProviderInboundPatternsLocal;
import com.syratec.inf.interfaces.SipProviderInboundPatternsLocalHome;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocalHome;

import java.util.Collection;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public class SipProviderInboundPatternLocalHome implements SipProviderPatternLocalHome {

    /**
     * The home is looked up on each use, not at construction, so building this object does no
     * lookup.
     */
    private Supplier<SipProviderInboundPatternsLocalHome> localHomeSupplier = () -> LocalHomes.getSipProviderInboundPatternsHome(true);

    private SipProviderInboundPatternsLocalHome getLocalHome() {
        return localHomeSupplier.get();
    }

    @Override
    public Collection<SipProviderInboundPatternLocal> executeQL(String ql, Object[] params) throws
            FinderException {
        // A query with no rows gives an empty list; otherwise each row is wrapped one-to-one, in
        // the order the home's collection iterates.
        Collection<SipProviderInboundPatternsLocal> rawLocals = getLocalHome().executeQL(ql, params);
        return rawLocals.stream().map(SipProviderInboundPatternLocal::new)
                .collect(Collectors.toList());
    }

    @Override
    public SipProviderInboundPatternLocal create(
            SipProviderLocal sipProvider,
            String pattern,
            String output,
            int orderId
    ) throws CreateException {
        // The home creates the entity from the same four values, and only then is it wrapped; a
        // CreateException from the home propagates before any wrapper exists.
        return new SipProviderInboundPatternLocal(getLocalHome()
                .create(sipProvider, pattern, output, orderId));
    }

    @Override
    public SipProviderInboundPatternLocal findByPrimaryKey(Long pk) throws FinderException {
        return new SipProviderInboundPatternLocal(getLocalHome().findByPrimaryKey(pk));
    }

    @Override
    public SipProviderInboundPatternLocal findByOrderIdSipProviderId(
            int orderId,
            long sipProviderId
    ) throws FinderException {
        return new SipProviderInboundPatternLocal(getLocalHome()
                .findByOrderIdSipProviderId(orderId, sipProviderId));
    }

    public void remove(Object primaryKey) throws RemoveException, EJBException {
        getLocalHome().remove(primaryKey);
    }
}
