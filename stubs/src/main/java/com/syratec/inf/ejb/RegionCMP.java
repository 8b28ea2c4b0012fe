// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of Region, read by SAT's advanced search for its fields.
package com.syratec.inf.ejb;

import com.syratec.inf.interfaces.RegionLocal;

public abstract class RegionCMP implements RegionLocal {
}
