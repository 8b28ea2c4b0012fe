// Stand-in for the platform's GR SCC client (SCC admin servers driven by the HA manager): reply to a domain's GR SCC operation.
package com.syratec.scc.gr;

import java.io.Serializable;
import java.util.Set;

import lombok.Value;

@Value
public class GrSccReplyMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Result {
        COMPLETED,
        UNEXPECTED_ERROR,
        UNDEFINED_SCC_URL,
        SCC_SERVERS_UNAVAILABLE,
        SCC_OPERATION_ERROR
    }

    Long domainId;
    String operationId;
    Result result;
    /** Cause for UNEXPECTED_ERROR. */
    Throwable unexpectedError;
    /** The failures for SCC_SERVERS_UNAVAILABLE; the one failure for SCC_OPERATION_ERROR. */
    Set<GrSccError> errors;
}
