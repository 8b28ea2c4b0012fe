/*
 * Handles the composite edit item by delegating to the injected general handler. New items,
 * creates and updates all go through that handler with only the general part of the item. Reading
 * an entity into a composite item goes through the composite extractor instead, which adds the
 * aggregate and per-domain statistics.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.interfaces.NASFileReplicationLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("fileReplicationCompositeCRUDHandler")
@AutoCreate
public class FileReplicationCompositeCRUDHandler
        extends EJBCRUDHandler<NASFileReplicationLocalHome, NASFileReplicationLocal, FileReplicationCompositeCRUDItem, Long> {

    @In
    private FileReplicationGeneralCRUDHandler fileReplicationGeneralCRUDHandler;

    public FileReplicationCompositeCRUDHandler() {
        super(Entity.FILE_REPLICATION, new FileReplicationCompositeCRUDItemExtractor());
    }

    @Override
    public FileReplicationCompositeCRUDItem prepareNewItem() {
        // Wraps the general handler's fresh item, so a new composite starts with BDC replication
        // on, no statistics and an empty domain list.
        return new FileReplicationCompositeCRUDItem(fileReplicationGeneralCRUDHandler.prepareNewItem());
    }

    @Override
    protected Long doCreate(FileReplicationCompositeCRUDItem item) throws CreateException, KnownException {
        return fileReplicationGeneralCRUDHandler.create(item.getGeneralItem());
    }

    @Override
    protected void doUpdate(NASFileReplicationLocal fileReplication, FileReplicationCompositeCRUDItem item) throws KnownException {
        fileReplicationGeneralCRUDHandler.update(item.getGeneralItem());
    }
}
