/*
 * Registers the cloud client type entity with the generic EJB CRUD handler, but preparing,
 * creating and updating all throw UnsupportedOperationException, so callers must not route those
 * paths through this handler.
 */
package com.syratec.sat.cloudclient.clienttype;

import com.syratec.inf.interfaces.CloudClientTypeLocal;
import com.syratec.inf.interfaces.CloudClientTypeLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("cloudClientTypeCRUDHandler")
@AutoCreate
public class CloudClientTypeCRUDHandler extends EJBCRUDHandler<CloudClientTypeLocalHome, CloudClientTypeLocal, CloudClientTypeCRUDItem, Long> {

    public CloudClientTypeCRUDHandler() {
        // The constructor reference is the item factory the base handler is given for this entity.
        super(Entity.CLOUD_CLIENT_TYPE, CloudClientTypeCRUDItem::new);
    }

    /**
     * There is no way to start a new client type here; any call fails immediately.
     */
    @Override
    public CloudClientTypeCRUDItem prepareNewItem() throws KnownException {
        throw new UnsupportedOperationException();
    }

    /**
     * Creation is rejected before anything is written.
     */
    @Override
    protected Long doCreate(CloudClientTypeCRUDItem item) throws CreateException, KnownException {
        throw new UnsupportedOperationException();
    }

    /**
     * Updates are rejected and leave the entity object untouched.
     */
    @Override
    protected void doUpdate(CloudClientTypeLocal object, CloudClientTypeCRUDItem item) throws KnownException {
        throw new UnsupportedOperationException();
    }
}
