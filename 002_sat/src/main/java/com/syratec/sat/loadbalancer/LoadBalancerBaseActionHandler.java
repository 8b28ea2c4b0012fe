/*
 * Shared base for load balancer action handlers. It names the item type and the action for
 * messages, looks items up by id and refreshes the CRUD list once processing ends.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.freedom.FreedomActionHandler;
import com.syratec.util.FieldAppender;

abstract class LoadBalancerBaseActionHandler implements FreedomActionHandler<LoadBalancerLocal> {

	private final LoadBalancerCRUD loadBalancerCRUD;
	private final LoadBalancerAction action;

	@Override
	public void beforeProcessing() throws KnownException {
		// no additional operations
	}

	@Override
	public final void afterProcessing(int processedItemsCount) {
		if (loadBalancerCRUD != null) {
			loadBalancerCRUD.search(false);
		}
	}

	@Override
	public final String getItemType() {
		return SatEntity.LOAD_BALANCER.getItemName();
	}

	@Override
	public final String getActionName() {
		return action.getName();
	}

	@Override
	public final String getActionNamePassiveVoice() {
		return action.getAlreadyPerformed();
	}

	@Override
	public final LoadBalancerLocal findItemById(long itemId) throws KnownException {
		return Entity.LOAD_BALANCER.find(itemId);
	}

	@Override
	public final String toString() {
		return FieldAppender.objectToString(this);
	}

	public LoadBalancerBaseActionHandler(LoadBalancerCRUD loadBalancerCRUD, LoadBalancerAction action) {
		this.loadBalancerCRUD = loadBalancerCRUD;
		this.action = action;
	}
}
