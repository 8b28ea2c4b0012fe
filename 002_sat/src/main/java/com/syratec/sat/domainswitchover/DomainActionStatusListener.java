/*
 * Callback told the id of a domain whose action status changed.
 */
package com.syratec.sat.domainswitchover;

public interface DomainActionStatusListener {

    void onActionStatusChanged(long domainId);

}
