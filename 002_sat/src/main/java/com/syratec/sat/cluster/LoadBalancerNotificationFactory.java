/*
 * Builds the load balancer notification for an object id, failing when no database row matches.
 */
package com.syratec.sat.cluster;

import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.freedom.LoadBalancerNotification;

public interface LoadBalancerNotificationFactory {

    public LoadBalancerNotification create(long id) throws DBObjectNotFoundException;
}
