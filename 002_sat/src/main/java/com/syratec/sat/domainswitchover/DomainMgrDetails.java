package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import lombok.Getter;
import lombok.ToString;

/**
 * The MGR details of a domain shown in its geo details panel: the last MGR state of every role (core, media, ...)
 * in every data center, and the last domain action sent to the HA manager. When the HA manager cannot be asked,
 * {@link #getError()} tells why.
 */
@Getter
@ToString
public final class DomainMgrDetails {

    private static final Logger LOG = new Logger(DomainMgrDetails.class);

    private final Long domainId;
    private final Collection<MgrRoleState> roles;
    /** the data centers the roles reported from, in id order (the columns of the roles table) */
    private final Set<Long> dataCenterIds = new TreeSet<>();
    private final String error;

    public DomainMgrDetails(Long domainId) {
        this.domainId = domainId;
        Collection<MgrRoleState> loadedRoles;
        String loadError = null;
        try {
            loadedRoles = DomainSwitchoverInfoProvider.getMgrRolesState(domainId);
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            loadedRoles = Collections.emptyList();
            loadError = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
        }
        this.roles = loadedRoles;
        this.error = loadError;
        for (MgrRoleState role : roles) {
            dataCenterIds.addAll(role.getItems().keySet());
        }
    }
}
