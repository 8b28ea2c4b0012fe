/*
 * Creates, updates and deletes a file replication's own fields: its source and target NAS, the
 * enabled flag and the BDC flag. Every change of enabled state is reported to the event-scoped
 * notifier. The notifier records the change and applies the start or stop calls to the replication
 * service later, in its perform method.
 */
package com.syratec.sat.filereplication;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.interfaces.NASFileReplicationLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("fileReplicationGeneralCRUDHandler")
@AutoCreate
public class FileReplicationGeneralCRUDHandler extends EJBCRUDHandler<NASFileReplicationLocalHome, NASFileReplicationLocal, FileReplicationGeneralCRUDItem, Long> {

    private IEntity<NASLocalHome, NASLocal, Long> nasEntity = Entity.NAS;

    private FileReplicationUniquenessValidator uniquenessValidator = new FileReplicationUniquenessValidator();

    @In(create = true)
    private FileReplicationNotifier fileReplicationNotifier;

    public FileReplicationGeneralCRUDHandler() {
        super(Entity.FILE_REPLICATION, FileReplicationGeneralCRUDItem::new);
    }

    @Override
    public FileReplicationGeneralCRUDItem prepareNewItem() {
        FileReplicationGeneralCRUDItem item = new FileReplicationGeneralCRUDItem();
        // New replications default to BDC replication on; enabled stays at the boolean default,
        // false.
        item.setBdcReplication(true);
        return item;
    }

    @Override
    protected void doUpdate(NASFileReplicationLocal local, FileReplicationGeneralCRUDItem item) throws KnownException {
        // The version check runs first, so a stale item neither records a notification nor writes
        // any field.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        // A notification is recorded only on a real transition. For example, if the stored value
        // is enabled=true and the item has enabled=false, a stop is recorded for this id.
        if (local.getEnabled() != item.isEnabled()) {
            fileReplicationNotifier.stateChanged(item.getId(), item.isEnabled());
        }

        fillFileReplication(local, item);
    }

    @Override
    protected Long doCreate(FileReplicationGeneralCRUDItem item) throws CreateException, KnownException {
        // Both NAS entities are looked up by the ids from the form, and the pair is checked for
        // uniqueness before any entity is created.
        NASLocal fromNAS = nasEntity.find(item.getFromNas().getId());
        NASLocal toNAS = nasEntity.find(item.getToNas().getId());

        uniquenessValidator.validate(item, fromNAS, toNAS);

        NASFileReplicationLocal local = getLocalHome().create(fromNAS, toNAS);

        fillFileReplication(local, item);

        // A disabled replication has nothing to start, so only an enabled one is reported; the id
        // comes from the newly created entity.
        if (item.isEnabled()) {
            fileReplicationNotifier.stateChanged(local.getId(), item.isEnabled());
        }

        return local.getId();
    }

    private static void fillFileReplication(NASFileReplicationLocal local, FileReplicationGeneralCRUDItem item) {
        local.setEnabled(item.isEnabled());
        local.setIsBDCReplication(item.isBdcReplication());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void doDelete(final NASFileReplicationLocal local) throws KnownException {
        // A stop is recorded before removal, while the id can still be read, so a later perform
        // call stops this replication.
        fileReplicationNotifier.stateChanged(local.getId(), false);
        super.doDelete(local);
    }
}
