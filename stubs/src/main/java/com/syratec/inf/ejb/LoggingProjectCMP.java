// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of LoggingProject, read by SAT's advanced search for its fields.
package com.syratec.inf.ejb;

import com.syratec.inf.interfaces.LoggingProjectLocal;

public abstract class LoggingProjectCMP implements LoggingProjectLocal {
}
