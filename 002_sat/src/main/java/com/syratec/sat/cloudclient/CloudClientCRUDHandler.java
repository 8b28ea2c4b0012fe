/*
 * Creates, updates and deletes cloud client records through EJB local homes, converting between
 * CloudClientCRUDItem and CloudClientLocal. Before create and update, it checks that the client
 * type and cloud environment pair is unique. It then copies the client id, secret and type onto
 * the database object. After each create, update or delete it records the environment id and
 * client id in the injected CloudClientNotifier, which holds them until its perform method sends
 * them.
 */
package com.syratec.sat.cloudclient;

import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.inf.interfaces.CloudClientLocalHome;
import com.syratec.inf.interfaces.CloudClientTypeLocal;
import com.syratec.inf.interfaces.CloudClientTypeLocalHome;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * The handler implements create/update/delete operations with
 * CloudClient entity.
 */
@Name( "cloudClientCRUDHandler" )
@AutoCreate
public class CloudClientCRUDHandler 
    extends EJBCRUDHandler< 
        CloudClientLocalHome, 
        CloudClientLocal,
        CloudClientCRUDItem, 
        Long >
{
    /**
     * Uniqueness is keyed on the pair of client type id and cloud environment id, looked up
     * through the home's finder, so the same type in a different environment does not clash here.
     */
    private ItemUniquenessValidator< CloudClientCRUDItem, Long > uniquinessValidator = 
        new ItemUniquenessValidator<>(
            Entity.CLOUD_CLIENT, 
            ( home, item ) -> home.findByClientTypeIdAndCloudEnvId(
                    item.getClientType().getId(), 
                    item.getCloudEnvId() ) );
    
    private IEntity< CloudEnvLocalHome, CloudEnvLocal, Long > cloudEnvEntity = Entity.CLOUD_ENV;
    private IEntity< CloudClientTypeLocalHome, CloudClientTypeLocal, Long > cloudClientTypeEntity = Entity.CLOUD_CLIENT_TYPE;
    
    @In(create=true) private CloudClientNotifier cloudClientNotifier;
    
    public CloudClientCRUDHandler() 
    {
        super( Entity.CLOUD_CLIENT, CloudClientCRUDItem::new );
    }
    
    @Override
    public CloudClientCRUDItem prepareNewItem() throws KnownException {
        return new CloudClientCRUDItem();
    }
    
    @Override
    protected Long doCreate( CloudClientCRUDItem item ) 
        throws CreateException, KnownException 
    {
        // Runs before any lookup or create, so a clashing pair fails before a record is made.
        uniquinessValidator.validate( item );
        
        CloudClientTypeLocal cloudClientType = getClientType( item.getClientType().getId() );
        CloudEnvLocal cloudEnv = cloudEnvEntity.find( item.getCloudEnvId() );
        // The home's create receives only type and environment, so fillDBItem below is what sets
        // the client id and secret.
        CloudClientLocal cloudClient = getLocalHome().create( cloudClientType, cloudEnv );
        
        fillDBItem( cloudClient, item, cloudClientType );
        Long id = cloudClient.getId();
        // The environment id comes from the object found above rather than being read back from
        // the new record.
        cloudClientNotifier.created( cloudEnv.getId(), id );
        return id;
    }

    @Override
    protected void doUpdate( 
            CloudClientLocal dbItem, 
            CloudClientCRUDItem item ) throws KnownException {
        
        // Compares the version the item was loaded with against the stored one before any field is
        // written.
        OptimisticLockException.check( getEntity().getObjectType(), dbItem.getEntityVersion(), item.getEntityVersion() );
        uniquinessValidator.validate( item );
         
        CloudClientTypeLocal cloudClientType = getClientType( item.getClientType().getId() );
        fillDBItem( dbItem, item, cloudClientType );
        // The environment is read from the stored record, because doUpdate never moves a client to
        // another environment and ignores the item's cloudEnvId.
        cloudClientNotifier.updated(  dbItem.getCloudEnv().getId(), dbItem.getId()  );
    }
    
    @Override
    protected void doDelete( CloudClientLocal dbItem ) throws KnownException {
        // Both ids are read before super.doDelete removes the record, so the notifier still gets
        // them afterwards.
        long id = dbItem.getId();
        long cloudEnvId = dbItem.getCloudEnv().getId();
        
        super.doDelete( dbItem );
        cloudClientNotifier.removed( cloudEnvId, id );
    }
    
    /**
     * Copies only the editable fields and is shared by create and update; the environment is set
     * only at creation.
     */
    private static void fillDBItem( 
            CloudClientLocal dbItem, 
            CloudClientCRUDItem item, 
            CloudClientTypeLocal type ) 
    {  
        dbItem.setClientId( item.getClientId() );
        dbItem.setClientSecret( item.getClientSecret() );
        dbItem.setClientType( type );
    }
    
    /**
     * Throws DBObjectNotFoundException when no client type has this id, which stops the create or
     * update before any field is written.
     */
    private CloudClientTypeLocal getClientType( long clientTypeId ) 
        throws DBObjectNotFoundException 
    {
        return cloudClientTypeEntity.find( clientTypeId ); 
    }
}
