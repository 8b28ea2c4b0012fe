// Stand-in for the platform's Verint integration (com.syratec.verint): the synchronization status of a domain's Verint adapters.
package com.syratec.verint;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.json.simple.JSONObject;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.util.FlagsUtil;
import com.syratec.util.JndiUtils;

/**
 * The platform asks its Verint synchronization service; no such service runs here, so the status comes from the
 * synchronizations SAT asked for in the domain's Verint flags (the voice statistics, agent state, ASI and external
 * sync): each adapter SAT asked for is "Synchronizing" once the domain has a Verint code ("Not configured" before);
 * an adapter SAT did not ask for is "Off".
 */
public final class VerintSyncClient {

    static final String SYNCHRONIZING = "Synchronizing";
    static final String NOT_CONFIGURED = "Not configured";
    static final String OFF = "Off";

    /** adapter names by their bit in the domain's Verint flags */
    private static final String[] ADAPTERS = {"OSI", "CSI", "FTCI", "QHI", null, null, null, "ASI", "External Sync"};

    private VerintSyncClient() {
    }

    /** adapter name -> status */
    @SuppressWarnings("unchecked")
    public static JSONObject status(Long domainId) {
        DomainLocal domain;
        try {
            domain = JndiUtils.home(DomainLocalHome.class).findByPrimaryKey(domainId);
        } catch (FinderException e) {
            throw new EJBException("can't read the Verint status of domain " + domainId, e);
        }
        String code = domain.getWfmVerintCode();
        String asked = code == null || code.trim().isEmpty() ? NOT_CONFIGURED : SYNCHRONIZING;
        JSONObject result = new JSONObject();
        for (int bit = 0; bit < ADAPTERS.length; bit++) {
            if (ADAPTERS[bit] != null) {
                result.put(ADAPTERS[bit], FlagsUtil.isSet(domain.getWfmVerintFlags(), bit) ? asked : OFF);
            }
        }
        return result;
    }
}
