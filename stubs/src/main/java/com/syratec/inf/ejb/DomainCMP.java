// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of Domain, read by SAT's advanced search for its fields.
package com.syratec.inf.ejb;

import com.syratec.inf.interfaces.DomainLocal;

public abstract class DomainCMP implements DomainLocal {
}
