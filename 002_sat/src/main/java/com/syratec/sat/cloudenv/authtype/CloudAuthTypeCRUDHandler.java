/*
 * Registers a Seam component that handles CRUD for cloud auth types. Preparing a new item,
 * creating and updating all throw UnsupportedOperationException. Any other operation comes from
 * EJBCRUDHandler as it is, with the entity type and the item mapper given to the constructor.
 */
package com.syratec.sat.cloudenv.authtype;

import com.syratec.inf.interfaces.CloudAuthTypeLocal;
import com.syratec.inf.interfaces.CloudAuthTypeLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("cloudAuthTypeCRUDHandler")
@AutoCreate
public class CloudAuthTypeCRUDHandler
        extends EJBCRUDHandler<CloudAuthTypeLocalHome, CloudAuthTypeLocal, CloudAuthTypeCRUDItem, Long> {


    public CloudAuthTypeCRUDHandler() {
        // Passes the entity type, and the CloudAuthTypeCRUDItem constructor that the base uses to
        // build items.
        super(Entity.CLOUD_AUTH_TYPE, CloudAuthTypeCRUDItem::new);
    }

    @Override
    public CloudAuthTypeCRUDItem prepareNewItem() throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Long doCreate(final CloudAuthTypeCRUDItem item) throws CreateException, KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doUpdate(final CloudAuthTypeLocal object, final CloudAuthTypeCRUDItem item) throws KnownException {
        throw new UnsupportedOperationException();
    }
}
