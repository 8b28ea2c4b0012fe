/*
 * Enumerates the bulk actions offered on load balancers, and each constant builds its own
 * FreedomActionHandler for a given LoadBalancerCRUD. ENABLE and DISABLE share one state-update
 * handler that differs only in the target FreedomState, while SYNC_FAILOVER_GROUP uses a separate
 * handler. Each constant passes itself to its handler, so the handler can read the UI name and the
 * passive-voice wording.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.FreedomState;
import com.syratec.sat.freedom.FreedomActionHandler;

public enum LoadBalancerAction implements NamedIdObject<LoadBalancerAction> {

	ENABLE("Enable", "enabled") {
		@Override
		public FreedomActionHandler<LoadBalancerLocal> createActionHandler(LoadBalancerCRUD loadBalancerCRUD) {
			return new UpdateLoadBalancerStateActionHandler(loadBalancerCRUD, this, FreedomState.ENABLED);
		}
	},

	DISABLE("Disable", "disabled") {
		@Override
		public FreedomActionHandler<LoadBalancerLocal> createActionHandler(LoadBalancerCRUD loadBalancerCRUD) {
			return new UpdateLoadBalancerStateActionHandler(loadBalancerCRUD, this, FreedomState.DISABLED);
		}
	},

	SYNC_FAILOVER_GROUP("Sync Failover Group", "synced") {
		@Override
		public FreedomActionHandler<LoadBalancerLocal> createActionHandler(LoadBalancerCRUD loadBalancerCRUD) {
			return new SyncFailoverGroupActionHandler(loadBalancerCRUD, this);
		}
	};

	/**
	 * Label shown in the UI and returned by getName.
	 */
	private final String uiName;
	private final String alreadyPerformed;

	public abstract FreedomActionHandler<LoadBalancerLocal> createActionHandler(LoadBalancerCRUD loadBalancerCRUD);

	/**
	 * The constant is its own id, so it can be listed and selected as a NamedIdObject.
	 */
	@Override
	public LoadBalancerAction getId() {
		return this;
	}

	@Override
	public String getName() {
		return uiName;
	}

	/**
	 * Passive-voice form of the action, used to describe an item on which the
	 * action has been performed.
	 */
	String getAlreadyPerformed() {
		return alreadyPerformed;
	}

	private LoadBalancerAction(String uiName, String alreadyPerformed) {
		this.uiName = uiName;
		this.alreadyPerformed = alreadyPerformed;
	}
}
