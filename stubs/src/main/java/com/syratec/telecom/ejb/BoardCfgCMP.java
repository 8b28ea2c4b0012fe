// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of BoardCfg, read by SAT's advanced search for its fields.
package com.syratec.telecom.ejb;

import com.syratec.telecom.interfaces.BoardCfgLocal;

public abstract class BoardCfgCMP implements BoardCfgLocal {
}
