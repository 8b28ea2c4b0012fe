// Stand-in for the platform's GR SCC client (SCC admin servers driven by the HA manager): one failure of a request to an SCC admin server.
package com.syratec.scc.gr;

import java.io.Serializable;

import lombok.Value;

@Value
public class GrSccError implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Kind {
        HTTP_ERROR,
        INVALID_STATUS,
        INVALID_RESPONSE,
        CANCELED,
        FAILURE
    }

    Kind kind;
    String sccUrl;
    /** HTTP code for HTTP_ERROR, SCC status for INVALID_STATUS. */
    long code;
    /** Response body for INVALID_RESPONSE. */
    String response;
    /** Cause for FAILURE. */
    Exception failure;
}
