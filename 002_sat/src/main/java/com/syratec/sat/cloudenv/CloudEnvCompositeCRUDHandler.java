/*
 * Saves a cloud environment together with its properties and clients as one operation. The general
 * handler persists the environment's own fields first. The resulting id is then handed to the
 * sub-item processor once for each change-tracked list. Each call also receives that list's
 * handler and a setter for the owning environment id. Deletion goes only to the general handler,
 * which refuses environments still used by domains.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.cloudclient.CloudClientCRUDHandler;
import com.syratec.sat.cloudclient.CloudClientCRUDItem;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDHandler;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDItem;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("cloudEnvCompositeCRUDHandler")
@AutoCreate
public class CloudEnvCompositeCRUDHandler extends EJBCRUDHandler<CloudEnvLocalHome, CloudEnvLocal, CloudEnvCompositeCRUDItem, Long> {
    /**
     * Injected by Seam; handles name, URIs and auth type of the environment itself.
     */
    @In
    private CloudEnvGeneralCRUDHandler cloudEnvGeneralCRUDHandler;
    @In
    private CloudEnvPropertyCRUDHandler cloudEnvPropertyCRUDHandler;
    @In
    private CloudClientCRUDHandler cloudClientCRUDHandler;
    /**
     * Defaults to the static SubItemsCRUD.save; both sub-list saves go through this field.
     */
    private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;

    public CloudEnvCompositeCRUDHandler() {
        super(Entity.CLOUD_ENV, CloudEnvCompositeCRUDItem::new);
    }

    @Override
    public CloudEnvCompositeCRUDItem prepareNewItem() throws KnownException {
        return new CloudEnvCompositeCRUDItem();
    }

    /**
     * Order matters: the environment must exist first so its new id can be stamped on the
     * sub-items.
     */
    @Override
    protected Long doCreate(CloudEnvCompositeCRUDItem item) throws CreateException, KnownException {
        Long id = cloudEnvGeneralCRUDHandler.doCreate(item.getGeneralItem());
        // Sub-items are saved with the freshly returned id, e.g. a new environment with id 42
        // passes 42 for both lists.
        updateSubItems(id, item);
        return id;
    }

    @Override
    protected void doUpdate(CloudEnvLocal object, CloudEnvCompositeCRUDItem item) throws KnownException {
        cloudEnvGeneralCRUDHandler.doUpdate(object, item.getGeneralItem());
        // On update the id comes from the existing entity object rather than from the item.
        updateSubItems(object.getId(), item);
    }

    @Override
    protected void doDelete(CloudEnvLocal dbItem) throws KnownException {
        // Sub-items are not touched here; only the general handler's delete runs.
        cloudEnvGeneralCRUDHandler.doDelete(dbItem);
    }

    /**
     * Properties are saved before clients; each call passes the setter that links an entry to
     * objectId.
     */
    private void updateSubItems(Long objectId, CloudEnvCompositeCRUDItem item) throws KnownException {
        subItemsProcessor.save(objectId, item.getProperties(), cloudEnvPropertyCRUDHandler, CloudEnvPropertyCRUDItem::setCloudEnvId);
        subItemsProcessor.save(objectId, item.getClients(), cloudClientCRUDHandler, CloudClientCRUDItem::setCloudEnvId);
    }

}
