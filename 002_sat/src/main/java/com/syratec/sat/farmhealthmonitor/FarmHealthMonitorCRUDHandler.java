/*
 * Creates and updates farm health monitor entities from edited items, on top of the generic EJB
 * CRUD handler. Create and update both validate first: the type id must map to a known monitor
 * type and the name must pass the uniqueness validator. The shared setFields then copies the
 * remaining fields. Update also rejects an item whose entity version differs from the stored one
 * before anything is changed.
 */
package com.syratec.sat.farmhealthmonitor;

import com.syratec.freedom.Encrypter;
import com.syratec.inf.interfaces.FarmHealthMonitorLocal;
import com.syratec.inf.interfaces.FarmHealthMonitorLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * Creates, updates and removes the farm health monitors (the checks the load balancers run on the clusters of a
 * farm). The password is stored encrypted.
 */
@Name("farmHealthMonitorCRUDHandler")
@AutoCreate
public class FarmHealthMonitorCRUDHandler
        extends EJBCRUDHandler<FarmHealthMonitorLocalHome, FarmHealthMonitorLocal, FarmHealthMonitorCRUDItem, Long> {

    static final String MSG_UNKNOWN_TYPE = "Unknown Farm Health Monitor type: %1$s";

    private NameUniquenessValidator<FarmHealthMonitorLocal> nameValidator = new NameUniquenessValidator<>(Entity.FARM_HEALTH_MONITOR);

    public FarmHealthMonitorCRUDHandler() {
        super(Entity.FARM_HEALTH_MONITOR, FarmHealthMonitorCRUDItem::new);
    }

    @Override
    public FarmHealthMonitorCRUDItem prepareNewItem() {
        return new FarmHealthMonitorCRUDItem();
    }

    @Override
    protected Long doCreate(FarmHealthMonitorCRUDItem item) throws CreateException, KnownException {
        validate(null, item);
        // Only name and type go through the create call; every other field is set afterwards by
        // setFields.
        FarmHealthMonitorLocal local = getLocalHome().create(item.getName(), item.getTypeId());
        setFields(local, item);
        return local.getId();
    }

    @Override
    protected void doUpdate(FarmHealthMonitorLocal local, FarmHealthMonitorCRUDItem item) throws KnownException {
        // The version check comes before validation, so a stale item fails with the optimistic
        // lock error even when it is also invalid.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        validate(local, item);
        local.setName(item.getName());
        local.setType(item.getTypeId());
        setFields(local, item);
    }

    private static void setFields(FarmHealthMonitorLocal local, FarmHealthMonitorCRUDItem item) {
        local.setDescription(item.getDescription());
        local.setUserName(item.getUserName());
        // While the item still holds the marker, the stored ciphertext is kept as it is; a cleared
        // password (null) removes it, and any other text is encrypted before it is stored.
        if (item.isPasswordChanged()) {
            local.setPassword(item.getPassword() == null ? null : Encrypter.encrypt(item.getPassword()));
        }
        local.setInterval(item.getInterval());
        local.setTimeout(item.getTimeout());
        local.setPartitionPath(item.getPartitionPath());
        local.setRequestUrl(item.getRequestUrl());
        local.setRequestPayload(item.getRequestPayload());
        local.setSuccessResponse(item.getSuccessResponse());
        local.setFailureResponse(item.getFailureResponse());
    }

    private void validate(FarmHealthMonitorLocal local, FarmHealthMonitorCRUDItem item) throws KnownException {
        // getType maps the id through FarmHealthMonitorType, so an id of 4 (outside 1 to 3) or a
        // null id gives null and is rejected here, with the id in the message.
        if (item.getType() == null) {
            throw KnownException.createFmt(MSG_UNKNOWN_TYPE, item.getTypeId());
        }
        // On create the old name is null, and on update the current name is passed; how the two
        // are compared is left to the name validator.
        nameValidator.validate(local == null ? null : local.getName(), item.getName());
    }
}
