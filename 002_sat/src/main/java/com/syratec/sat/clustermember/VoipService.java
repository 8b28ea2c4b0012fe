/*
 * Exposes VOIP operations for a single cluster member, addressed by host. Each method resolves the
 * member's enabled voice farm through VoipFrontEndApiFactory, obtains an API client for that farm
 * and forwards the farm id and host to it. Every call therefore needs a member that belongs to
 * such a farm and must run outside an active transaction.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.validation.ValueIsRequiredException;
import com.syratec.sat.voip.VoipMemberState;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("voipService")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class VoipService {

    private static final Logger LOG = new Logger(ClusterMemberCRUD.class);

    @In
    private VoipFrontEndApiFactory voipFrontEndApiFactory;

    /**
     * getVoipFarm throws KnownException before any remote call when the member has no cluster or
     * no enabled voice farm.
     */
    public VoipMemberState loadMemberState(Long clusterMemberId, String host) throws KnownException {
        LOG.entering(Level.INFO, "loadMemberState");
        NamedIdObject<Long> farm = voipFrontEndApiFactory.getVoipFarm(clusterMemberId);
        return voipFrontEndApiFactory.getVoipApi(farm).getVoipMemberState(farm.getId(), host);
    }

    public void switchToMaintenanceState(Long clusterMemberId, String host, Long maintenanceTimeout) throws KnownException {
        LOG.entering(Level.INFO, "switchToMaintenanceState");
        // Validated before the farm lookup, so a missing timeout fails without touching the
        // database or the front end.
        if (maintenanceTimeout == null) {
            throw new ValueIsRequiredException("Timeout");
        }
        NamedIdObject<Long> farm = voipFrontEndApiFactory.getVoipFarm(clusterMemberId);
        voipFrontEndApiFactory.getVoipApi(farm).switchToMaintenanceState(farm.getId(), host, maintenanceTimeout);
    }

    public void switchToInServiceState(Long clusterMemberId, String host) throws KnownException {
        LOG.entering(Level.INFO, "switchToInServiceState");
        NamedIdObject<Long> farm = voipFrontEndApiFactory.getVoipFarm(clusterMemberId);
        voipFrontEndApiFactory.getVoipApi(farm).switchToInServiceState(farm.getId(), host);
    }
}
