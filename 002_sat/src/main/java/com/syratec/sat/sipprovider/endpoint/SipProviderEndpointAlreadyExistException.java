/*
 * Signals that a SIP endpoint with the same rank and URI already exists. It carries the existing
 * endpoint's id, and its message quotes the clashing rank and URI.
 */
package com.syratec.sat.sipprovider.endpoint;

import com.syratec.sat.DBObjectAlreadyExists;

/**
 * Thrown when already exists Sip Provider EndPoint with specified parameters
 */

public final class SipProviderEndpointAlreadyExistException extends DBObjectAlreadyExists {

    private final long endpointId;

    public SipProviderEndpointAlreadyExistException(long endpointId, int rank, String uri) {
        super(String.format("Duplicated SIP Endpoint: rank = %1$s, URI = \"%2$s\"", rank, uri));
        this.endpointId = endpointId;
    }

    public long getEndpointId() {
        return endpointId;
    }
}
