// Stand-in for the platform's audit library (com.syratec.logging): the parts of the platform whose operations SAT logs.
package com.syratec.logging;

import com.syratec.logging.interfaces.LogModuleLocal;

public enum Module implements MetaElement {
    BOARD("Board"),
    BOARD_COMPONENT("Board Component"),
    DOMAIN("Domain"),
    SERVER("Server");

    private final String name;

    Module(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMetaName() {
        return name();
    }

    LogModuleLocal getEJBModule() {
        return AuditStore.module(getMetaName(), name);
    }
}
