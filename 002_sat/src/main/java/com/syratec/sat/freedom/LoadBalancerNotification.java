/*
 * Sends one change to load balancers and records the outcome on its source object.
 */
package com.syratec.sat.freedom;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.loadbalancer.excep.LBException;
import com.syratec.loadbalancer.service.ILoadBalancerService;
import com.syratec.sat.DBObjectNotFoundException;

import java.util.Collection;

public interface LoadBalancerNotification {
	/**
	 * Returns the balancers that were updated; on failure, getErrorMessage prefixes the reported
	 * error.
	 */
	Collection<NamedIdObject<Long>> notifyLoadBalancer(ILoadBalancerService service) throws LBException;

	String getErrorMessage();

	void setSyncInfo(boolean syncSucceed, String syncInfo) throws DBObjectNotFoundException;
}
