/*
 * Callback receiving the set of core host ids whose redeploy state changed.
 */
package com.syratec.sat.domain;

import java.util.Set;

public interface DomainStateListener {
	void onRedeployStateChanged(Set<Long> coreHostIds);
}
