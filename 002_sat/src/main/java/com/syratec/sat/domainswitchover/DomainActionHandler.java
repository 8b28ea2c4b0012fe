/*
 * Contract for one domain action over chosen domains: expose those domains, validate, then perform
 * the action and return strings.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;

import java.util.Collection;

public interface DomainActionHandler {

    Collection<? extends IdObject<Long>> getDomains();

    Collection<String> performAction() throws KnownException;

    void validate() throws KnownException;

}
