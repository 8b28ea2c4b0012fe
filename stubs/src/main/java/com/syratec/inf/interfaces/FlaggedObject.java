// Stand-in for the platform's EJB module (zion-ejb-sat): an entity whose state is kept in bit flags (channels, trunks…); bit 0 = disabled.
package com.syratec.inf.interfaces;

public interface FlaggedObject {

    long getFlags();

    void setFlags(long flags);
}
