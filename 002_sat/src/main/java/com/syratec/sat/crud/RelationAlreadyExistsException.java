package com.syratec.sat.crud;

import com.syratec.sat.DBObjectAlreadyExists;

/**
 * <p>
 * Used when user tries to add relation which has already been added.
 * </p>
 *
 */
public class RelationAlreadyExistsException extends DBObjectAlreadyExists {
    private static final String MSG = "\"%s\" (id=%s) - \"%s\" (id=%s) relation already exists";

    public <TMasterKey, TSlaveKey> RelationAlreadyExistsException(String masterEntityName, String slaveEntityName, TMasterKey masterId, TSlaveKey slaveId) {
        super(String.format(MSG, masterEntityName, masterId, slaveEntityName, slaveId));
    }
}
