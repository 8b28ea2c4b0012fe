// Stand-in for the platform's audit service (com.syratec.audit): tells a data center's services to reload the audit configuration.
package com.syratec.audit;

import java.io.Serializable;

public class SyncAuditConfigurationMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String source;

    /** source: who changed the configuration (e.g. "SAT") */
    public SyncAuditConfigurationMessage(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "SyncAuditConfigurationMessage[source=" + source + "]";
    }
}
