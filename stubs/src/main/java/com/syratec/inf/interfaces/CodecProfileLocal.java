// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the CodecProfile entity.
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface CodecProfileLocal extends EJBLocalObject, NamedIdObject<Long> {

    Long getId();

    String getEntityVersion();

    String getName();

    /** comma separated codec names, in preference order */
    String getCodecs();

    String getCryptoSuites();

    /** packetization time (ms) */
    Integer getPTime();

    Integer getRfc2833PType();

    long getFlags();
}
