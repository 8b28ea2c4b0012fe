// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of CloudEnv, read by SAT's advanced search for its fields.
package com.syratec.inf.ejb;

import com.syratec.inf.interfaces.CloudEnvLocal;

public abstract class CloudEnvCMP implements CloudEnvLocal {
}
