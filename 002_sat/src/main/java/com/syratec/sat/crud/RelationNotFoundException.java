package com.syratec.sat.crud;

import com.syratec.sat.DBObjectNotFoundException;

/**
 * <p>
 * Used when user tries to remove relation which does not exist. Or open edit screen
 * for non-existing relation.
 * </p>
 *
 */
public class RelationNotFoundException extends DBObjectNotFoundException {
    private static final String MSG = "\"%s\" (id=%s) - \"%s\" (id=%s) relation not found";

    public <TMasterKey, TSalveKey> RelationNotFoundException(String masterEntityName, String slaveEntityName, TMasterKey masterId, TSalveKey slaveId) {
        super(String.format(MSG, masterEntityName, masterId, slaveEntityName, slaveId));
    }
}
