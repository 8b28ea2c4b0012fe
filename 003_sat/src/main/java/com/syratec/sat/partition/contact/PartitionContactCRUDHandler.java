/*
 * Adapts the generic EJB CRUD base to the contact held under an account partition, and supports
 * only reading and updating. The constructor gives the base the account entity lookup and a
 * factory that builds an item from a partition. doUpdate copies the item's fields onto the contact
 * reached through the partition's account. Create, delete and new-item preparation all throw
 * UnsupportedOperationException.
 */
package com.syratec.sat.partition.contact;

import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("partitionContactCRUDHandler")
@AutoCreate
public class PartitionContactCRUDHandler extends EJBCRUDHandler<PartitionLocalHome, PartitionLocal,
        PartitionContactCRUDItem, Long> {

    public PartitionContactCRUDHandler() {
        super(Entity.ACCOUNT, PartitionContactCRUDItem::new);
    }
    
    @Override
    protected void doUpdate(PartitionLocal partition, PartitionContactCRUDItem item) throws KnownException {
        ContactLocal local = partition.getAccount().getContact();
        // The version check comes before any setter, so if it rejects a stale item, no contact
        // field has been changed yet.
        OptimisticLockException.check("Account Contact", local.getEntityVersion(), item.getEntityVersion());
        // Item and contact names differ here: address1 and address2 map to addr1 and addr2.
        local.setName(item.getName());
        local.setAddr1(item.getAddress1());
        local.setAddr2(item.getAddress2());
        local.setCity(item.getCity());
        local.setState(item.getState());
        local.setZip(item.getZip());
        local.setCountry(item.getCountry());
        local.setPhone(item.getPhone());
        local.setFax(item.getFax());
        local.setEmail(item.getEmail());
    }
    
    @Override
    public PartitionContactCRUDItem delete(Long id) throws KnownException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    protected Long doCreate(PartitionContactCRUDItem item) throws CreateException, KnownException {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public PartitionContactCRUDItem prepareNewItem() throws KnownException {
        throw new UnsupportedOperationException();
    }
}
