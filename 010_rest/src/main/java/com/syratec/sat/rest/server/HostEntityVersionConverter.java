/*
 * Converts a host's entity version to and from its REST string by handing both directions to a
 * single CombinedEntityVersionConverter. That delegate builds a HostEntityVersion with its
 * constructor and reads the parts through getEntityVersions. convertFromRest passes on any
 * KnownException the delegate throws.
 */
package com.syratec.sat.rest.server;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.host.HostEntityVersion;
import com.syratec.sat.rest.CombinedEntityVersionConverter;
import com.syratec.sat.rest.RestFieldConverter;

/**
 * Host's entity version in REST is the host's and its domain host's entity versions joined by "-".
 */
public class HostEntityVersionConverter implements RestFieldConverter<HostEntityVersion, String> {

    private CombinedEntityVersionConverter<HostEntityVersion> converter =
            new CombinedEntityVersionConverter<>(HostEntityVersion::new, HostEntityVersion::getEntityVersions);

    @Override
    public String convertToRest(final HostEntityVersion item) {
        return converter.convertToRest(item);
    }

    @Override
    public HostEntityVersion convertFromRest(final String item) throws KnownException {
        return converter.convertFromRest(item);
    }
}
