package com.syratec.sat;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.HAManager;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Hands out the HA manager service, as a component that can be replaced where the service is used.
 */
@Name("haManagerServiceFactory")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class HaManagerServiceFactory {

    public HaManagerServiceMBean createHaManagerService() throws KnownException {
        return HAManager.getHaManagerService();
    }

    /**
     * The service injected by name ({@code @In HaManagerServiceMBean haManagerService}), looked up per request.
     */
    @Factory(value = "haManagerService", scope = ScopeType.EVENT, autoCreate = true)
    public HaManagerServiceMBean getHaManagerService() throws KnownException {
        return createHaManagerService();
    }
}
