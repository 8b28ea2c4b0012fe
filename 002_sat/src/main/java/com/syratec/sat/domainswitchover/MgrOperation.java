/*
 * Contract for a manager operation on one domain, run through the HA manager service under an
 * action GUID.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.ha.HaManagerServiceMBean;

public interface MgrOperation {

    public DomainAction getDomainAction();

    public boolean hasReply();

    public void perform(HaManagerServiceMBean service, long domainId, String actionGuid) throws Exception;

}
