/*
 * Supplies the cloud-client steps the generic sub-items editor calls: making blank and cloned
 * items, finding duplicates, filling in the client type's name from the database, sorting, and
 * naming the object type. Two items count as duplicates when they share a client type id, whatever
 * their environment or client id.
 */
package com.syratec.sat.cloudclient;

import com.syratec.inf.interfaces.CloudClientTypeLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.SubItemsCRUDHandler;
import com.syratec.sat.ejb.LocalHomes;

import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * The producer produces CloudClientCRUDItem-s
 */
class CloudClientProducer implements SubItemsCRUDHandler.ItemProducer< CloudClientCRUDItem > 
{   
     /**
      * The local home is fetched on every updateLookupFields call instead of once at construction.
      */
     private Supplier< CloudClientTypeLocalHome > cloudClientTypeHomeProvider = 
             () -> LocalHomes.getCloudClientTypeLocalHome( true );
     
    @Override
    public CloudClientCRUDItem clone( CloudClientCRUDItem item ) {
        return item.clone();
    }

    @Override
    public CloudClientCRUDItem create( Long id ) 
    {
        CloudClientCRUDItem item = new CloudClientCRUDItem();
        item.setId( id );
        return item;
    }

    @Override
    public boolean areDuplicates( 
            CloudClientCRUDItem item1, 
            CloudClientCRUDItem item2 ) 
    {
        // Throws NullPointerException when the first item's type id is null, as on an item whose
        // type was never chosen.
        return item1.getClientType().getId().equals( item2.getClientType().getId() );
    }

    @Override
    public void updateLookupFields( CloudClientCRUDItem item ) 
            throws DBObjectNotFoundException 
    {
        try {
            // Only the display name is refreshed; the type id already on the item is used as the
            // primary key and kept.
            item.getClientType().setName( 
                cloudClientTypeHomeProvider.get().findByPrimaryKey( 
                    item.getClientType().getId() ).getName() );
        }
        catch ( ObjectNotFoundException e ) {
            // A missing type becomes DBObjectNotFoundException, while any other finder failure is
            // wrapped in an unchecked EJBException.
            throw new DBObjectNotFoundException( e.getMessage() );
        }
        catch ( FinderException e ) {
            throw new EJBException( e );
        }
    }

    @Override
    public void sort( List<CloudClientCRUDItem> items ) {
        // Sorts ascending by id, and Comparator.comparing fails on a null id, so every item in the
        // list needs an id.
        items.sort( Comparator.comparing( CloudClientCRUDItem::getId ) );
    }

    @Override
    public String getObjectType() 
    {
        return Entity.CLOUD_CLIENT.getObjectType();
    }
}
