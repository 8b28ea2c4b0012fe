/*
 * A listener whose redeploy-state callback ignores its argument, shared as one static instance.
 */
package com.syratec.sat.domain;

import java.util.Set;

/**
 * Domain state listener which does nothing.
 */
public class BaseDomainStateListener implements DomainStateListener {

    public static final DomainStateListener INSTANCE = new BaseDomainStateListener();

    @Override
    public void onRedeployStateChanged(Set<Long> domainsIds) {

    }
}
