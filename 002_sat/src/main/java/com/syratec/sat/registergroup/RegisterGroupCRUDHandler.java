/*
 * Writes register groups through the EJB CRUD handler. Create and update both check that the name
 * is unique. Both then take the chosen host id through the server entity to its domain host, which
 * becomes the group's core host. Update first rejects an item whose entity version no longer
 * matches the stored one.
 */
package com.syratec.sat.registergroup;

import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.inf.interfaces.RegisterGroupLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("registerGroupCRUDHandler")
public class RegisterGroupCRUDHandler extends EJBCRUDHandler<RegisterGroupLocalHome, RegisterGroupLocal, RegisterGroupCRUDItem, Long> {

    /**
     * Finds existing groups by name through the home's findByName, to detect a name that is
     * already taken.
     */
    private NameUniquenessValidator<RegisterGroupLocal> nameValidator= new NameUniquenessValidator<>(Entity.REGISTER_GROUP, home -> home::findByName);
    /**
     * An item's hostId is a host id, not a domain host id, so it is looked up here and then turned
     * into a domain host with getDomainHost.
     */
    private IEntity<HostLocalHome, HostLocal, Long> hostEntity = Entity.SERVER;

    public RegisterGroupCRUDHandler() {
        super(Entity.REGISTER_GROUP, RegisterGroupCRUDItem::new);
    }

    @Override
    public RegisterGroupCRUDItem prepareNewItem() {
        return new RegisterGroupCRUDItem();
    }

    @Override
    protected void doUpdate(RegisterGroupLocal local, RegisterGroupCRUDItem item) throws KnownException {
        // The version check runs first, so a stale edit fails before any field is validated or
        // changed.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        // Gets the stored name and the new one. The one-argument form in doCreate has no stored
        // name to compare against.
        nameValidator.validate(local.getName(), item.getName());
        local.setName(item.getName());
        // The core host is set again on every update, even when hostId has not changed.
        local.setCoreHost(hostEntity.find(item.getHostId()).getDomainHost());
    }

    @Override
    protected Long doCreate(RegisterGroupCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());
        // The group is created with its name only. The core host is set afterwards on the new
        // local object, and its generated id is returned.
        RegisterGroupLocal local = getLocalHome().create(item.getName());
        local.setCoreHost(hostEntity.find(item.getHostId()).getDomainHost());
        return local.getId();
    }
}
