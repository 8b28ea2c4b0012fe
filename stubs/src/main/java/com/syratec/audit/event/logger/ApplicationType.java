// Stand-in for the platform's audit service (com.syratec.audit.event.logger): the applications that raise audit events.
package com.syratec.audit.event.logger;

public enum ApplicationType {
    SAT
}
