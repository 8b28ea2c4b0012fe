// Stand-in for the platform's EJB module (zion-ejb-sat): the CMP bean class of NASFileReplication, read by SAT's advanced search for its fields.
package com.syratec.filerepl.ejb;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;

public abstract class NASFileReplicationCMP implements NASFileReplicationLocal {
}
