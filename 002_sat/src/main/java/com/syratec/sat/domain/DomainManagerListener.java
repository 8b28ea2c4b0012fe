/*
 * Listener for sets of domain ids whose state or redeploy status changed; both callbacks default
 * to doing nothing.
 */
package com.syratec.sat.domain;

import java.util.Set;

public interface DomainManagerListener {
    default void onDomainStateChanged(Set<Long> domainsIds) {}
    default void onRedeployStatusChanged(Set<Long> domainsIds) {}
}
