// Stand-in for the platform's audit library (com.syratec.logging): the operations SAT logs, each of one module.
package com.syratec.logging;

import java.util.ArrayList;
import java.util.Collection;

import com.syratec.logging.interfaces.LogActionLocal;

public enum ModuleAction implements MetaElement {
    BOARD_START(Module.BOARD, "Start"),
    BOARD_SHUTDOWN(Module.BOARD, "Shutdown"),
    BOARD_RESTART(Module.BOARD, "Restart"),
    BOARD_COMPONENT_START(Module.BOARD_COMPONENT, "Start"),
    BOARD_COMPONENT_FORCED_SHUTDOWN(Module.BOARD_COMPONENT, "Forced Shutdown"),
    BOARD_COMPONENT_GRACEFUL_SHUTDOWN(Module.BOARD_COMPONENT, "Graceful Shutdown"),
    BOARD_COMPONENT_RESET(Module.BOARD_COMPONENT, "Reset"),
    BOARD_COMPONENT_REASSIGN_CHANNELS(Module.BOARD_COMPONENT, "Reassign Channels"),
    DOMAIN_REDEPLOY(Module.DOMAIN, "Redeploy"),
    SERVER_START(Module.SERVER, "Start"),
    SERVER_STOP(Module.SERVER, "Stop"),
    SERVER_SYNC(Module.SERVER, "Sync"),
    SERVER_MESSAGE(Module.SERVER, "Message");

    private final Module module;
    private final String name;

    ModuleAction(Module module, String name) {
        this.module = module;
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

    /** The actions of the module, in declaration order; all actions for a null module. */
    public static Collection<ModuleAction> getModuleActions(Module module) {
        Collection<ModuleAction> result = new ArrayList<>();
        for (ModuleAction action : values()) {
            if (module == null || action.module == module) {
                result.add(action);
            }
        }
        return result;
    }

    LogActionLocal getEJBAction() {
        return AuditStore.action(getMetaName(), name, module.getEJBModule());
    }
}
