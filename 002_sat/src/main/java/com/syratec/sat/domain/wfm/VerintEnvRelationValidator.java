package com.syratec.sat.domain.wfm;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.VerintEnvLocal;

import java.util.function.Function;

import javax.ejb.EJBLocalObject;

/**
 * Verifies that some entity belongs to defined Verint Environment.
 *
 */
class VerintEnvRelationValidator {

    private static final String MSG_VERINTENV_IS_REQUIRED =
            "It isn't allowed to define %s while Verint Environment is undefined";

    /**
     * Arguments in order: entity name, entity display name, primary key, environment name,
     * environment id.
     */
    private static final String MSG_ENTITY_IS_NOT_LINKED_TO_VERINTENV =
            "%s \"%s\" (id=%s) doesn't belong to Verint Environment \"%s\" (id=%s)";
    
    /**
     * Verifies that some entity belongs to defined Verint Environment.
     * @param entityName User friendly name of entity to distinguish it in exception messages
     * @param dbItem Some entity from DB, can be null
     * @param dbItemVerintEnv Function to get Verint Environment from <b>dbItem</b>
     * @param expectedVerintEnv Verint Environment <b>dbItem</b> expected to belong to
     * @param <L> Type of an entity. For instance TeamLocal.
     * @throws KnownException in case <b>dbItem</b> doesn't belong to <b>expectedVerintEnv</b>
     * or when <b>dbItem</b> is defined while <b>expectedVerintEnv</b> is not.
     */
    public <L extends NamedObject & EJBLocalObject> void validate(
            String entityName, L dbItem,
            Function<L, VerintEnvLocal> dbItemVerintEnv,
            VerintEnvLocal expectedVerintEnv) throws KnownException {

        // A null entity passes even when no environment is set, so this check must stay before the
        // environment check.
        if (dbItem == null) {
            return;
        }

        // An entity without an environment to compare against is always rejected.
        if (expectedVerintEnv == null) {
            throw KnownException.createFmt(MSG_VERINTENV_IS_REQUIRED,
                    entityName);
        }

        // Environments are compared by id with equals, not by reference. The getter must return a
        // non-null environment for a non-null entity.
        if (!dbItemVerintEnv.apply(dbItem).getId().equals(expectedVerintEnv.getId())) {
            throw KnownException.createFmt(MSG_ENTITY_IS_NOT_LINKED_TO_VERINTENV,
                    entityName, dbItem.getName(), dbItem.getPrimaryKey(),
                    expectedVerintEnv.getName(), expectedVerintEnv.getId());
        }

    }

}
