// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of TtsServer, read by SAT's advanced search for its fields.
package com.syratec.inf.ejb;

import com.syratec.inf.interfaces.TtsServerLocal;

public abstract class TtsServerCMP implements TtsServerLocal {
}
