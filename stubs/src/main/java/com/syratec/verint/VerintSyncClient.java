// Stand-in for the platform's Verint integration (com.syratec.verint): the synchronization status of a domain's Verint adapters.
package com.syratec.verint;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.json.simple.JSONObject;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.util.JndiUtils;

/**
 * The platform asks its Verint synchronization service; no such service runs here, so each Verint feature enabled
 * for the domain's account is reported as an adapter (its feature name) whose status is "Not configured" while the
 * domain has no Verint code and "Not synchronized" once it has one.
 */
public final class VerintSyncClient {

    static final String NOT_CONFIGURED = "Not configured";
    static final String NOT_SYNCHRONIZED = "Not synchronized";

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
        String status = code == null || code.trim().isEmpty() ? NOT_CONFIGURED : NOT_SYNCHRONIZED;
        JSONObject result = new JSONObject();
        for (TenantFeature feature : domain.getPartition().getTenantFeaturesSet()) {
            if (feature.name().startsWith("VERINT_")) {
                result.put(feature.getUiName(), status);
            }
        }
        return result;
    }
}
