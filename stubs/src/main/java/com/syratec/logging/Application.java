// Stand-in for the platform's audit library (com.syratec.logging): the applications whose changes the audit log records.
package com.syratec.logging;

import com.syratec.logging.interfaces.LogAppLocal;

public enum Application implements MetaElement {
    SAT("SAT"),
    SAT_REST_API("SAT REST API");

    private final String name;

    Application(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The enum constant's name. */
    @Override
    public String getMetaName() {
        return name();
    }

    /** The application's row of the audit log (made on first use). */
    public LogAppLocal getEJBApp() {
        return AuditStore.app(getMetaName(), name);
    }
}
