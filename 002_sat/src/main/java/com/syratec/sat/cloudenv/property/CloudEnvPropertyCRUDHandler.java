/*
 * Creates, updates and deletes cloud environment properties. It checks that a property name is
 * unique within its environment, writes the name and value to the database object, and records
 * each change with the notifier for the current event. For an update, the version check runs
 * first, then the uniqueness check, then the write. For a delete, the ids are read before the row
 * is removed.
 */
package com.syratec.sat.cloudenv.property;

import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.inf.interfaces.CloudEnvPropertyLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("cloudEnvPropertyCRUDHandler")
@AutoCreate
public class CloudEnvPropertyCRUDHandler
        extends EJBCRUDHandler<CloudEnvPropertyLocalHome, CloudEnvPropertyLocal, CloudEnvPropertyCRUDItem, Long> {

    /**
     * Looks for an existing property with the same name in the same cloud environment. A duplicate
     * makes create or update fail before anything is written.
     */
    private ItemUniquenessValidator<CloudEnvPropertyCRUDItem, Long> uniquinessValidator =
            new ItemUniquenessValidator<>(Entity.CLOUD_ENV_PROPERTY,
                    (home, item) -> home.findByNameAndCloudEnvId(item.getName(), item.getCloudEnvId()));

    private IEntity<CloudEnvLocalHome, CloudEnvLocal, Long> cloudEnvEntity = Entity.CLOUD_ENV;
    /**
     * The notifier has event scope, so all changes made during one request go into the same sets.
     */
    @In(create = true)
    private CloudEnvPropertyNotifier cloudEnvPropertyNotifier;

    public CloudEnvPropertyCRUDHandler() {
        super(Entity.CLOUD_ENV_PROPERTY, CloudEnvPropertyCRUDItem::new);
    }

    @Override
    public CloudEnvPropertyCRUDItem prepareNewItem() throws KnownException {
        return new CloudEnvPropertyCRUDItem();
    }

    @Override
    protected Long doCreate(final CloudEnvPropertyCRUDItem item) throws CreateException, KnownException {
        uniquinessValidator.validate(item);

        // Finds the parent environment first, because the new property is created under it.
        CloudEnvLocal cloudEnv = cloudEnvEntity.find(item.getCloudEnvId());
        CloudEnvPropertyLocal cloudEnvProperty = getLocalHome().create(cloudEnv, item.getName(), item.isEncrypted());
        // Writes the name again and then sets the value, using the encryption flag.
        fillDBItem(cloudEnvProperty, item);

        Long id = cloudEnvProperty.getId();
        // Recorded only after the row exists, since the notification needs the new id.
        cloudEnvPropertyNotifier.created(cloudEnv.getId(), id);
        return id;
    }

    @Override
    protected void doUpdate(final CloudEnvPropertyLocal dbItem, final CloudEnvPropertyCRUDItem item)
            throws KnownException {
        // Fails when the version the user edited differs from the stored version. This runs before
        // the uniqueness check and before any write.
        OptimisticLockException.check(getEntity().getObjectType(), dbItem.getEntityVersion(), item.getEntityVersion());

        uniquinessValidator.validate(item);
        fillDBItem(dbItem, item);
        cloudEnvPropertyNotifier.updated((dbItem.getCloudEnv().getId()), dbItem.getId());
    }

    @Override
    protected void doDelete(final CloudEnvPropertyLocal dbItem) throws KnownException {
        // Both ids are read before deletion, because the database object may no longer be usable
        // once it has been removed.
        long id = dbItem.getId();
        long cloudEnvId = dbItem.getCloudEnv().getId();

        super.doDelete(dbItem);

        cloudEnvPropertyNotifier.removed(cloudEnvId, id);
    }

    /**
     * The value is always written together with the item's encryption flag.
     */
    private static void fillDBItem(final CloudEnvPropertyLocal dbItem, final CloudEnvPropertyCRUDItem item) {
        dbItem.setName(item.getName());
        dbItem.setValue(item.getValue(), item.isEncrypted());
    }
}
