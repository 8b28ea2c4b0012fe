// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of RegisterGroup, read by SAT's advanced search for its fields.
package com.syratec.inf.ejb;

import com.syratec.inf.interfaces.RegisterGroupLocal;

public abstract class RegisterGroupCMP implements RegisterGroupLocal {
}
