/*
 * Handles tenant contact details on top of EJBCRUDHandler, using partition EJBs. The constructor
 * gives Entity.ACCOUNT and a factory for contact items. prepareNewItem, doCreate and doDelete each
 * throw UnsupportedOperationException. doUpdate checks the partition's entity version, then copies
 * the item's fields onto the contact of the partition's account.
 */
package com.syratec.sat.rest.partition.contact;

import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

// Only updates are supported: the contact is updated as a nested part of the tenant entity
@Name("partitionContactCRUDHandler")
public class PartitionContactCRUDHandler extends EJBCRUDHandler<PartitionLocalHome, PartitionLocal, PartitionContactCRUDItem, Long> {

    public PartitionContactCRUDHandler() {
        // The constructor reference is the factory the base class uses to build
        // PartitionContactCRUDItem instances.
        super(Entity.ACCOUNT, PartitionContactCRUDItem::new);
    }

    @Override
    public PartitionContactCRUDItem prepareNewItem() throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected Long doCreate(PartitionContactCRUDItem item) throws CreateException, KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doDelete(PartitionLocal ejbItem) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doUpdate(PartitionLocal ejbItem, PartitionContactCRUDItem item) throws OptimisticLockException  {
        // Runs before any setter, so a stale item with a different version is stopped before the
        // contact changes. The version compared is the partition's, not the contact's.
        OptimisticLockException.check("Tenant Contact", ejbItem.getEntityVersion(), item.getEntityVersion());
        // Needs the partition to have an account, and that account a contact.
        ContactLocal contact = ejbItem.getAccount().getContact();
        // Each value is copied as it is, nulls included, so a null field in the item clears that
        // contact field. Item and contact names differ, as in address1 to addr1.
        contact.setName(item.getName());
        contact.setAddr1(item.getAddress1());
        contact.setAddr2(item.getAddress2());
        contact.setCity(item.getCity());
        contact.setState(item.getState());
        contact.setZip(item.getZip());
        contact.setCountry(item.getCountry());
        contact.setPhone(item.getPhone());
        contact.setFax(item.getFax());
        contact.setEmail(item.getEmail());
    }

}
