/*
 * Adapts the partition property and RTCP XR screens' beans to the generic CRUDHandler interface
 * for the REST layer, using PartitionCompositeCRUDItem as the item type. Reads and updates both go
 * through the same two beans: properties are loaded by id, and the RTCP XR bean is initialised
 * from the account entity. Creating a partition is not supported here, and delete passes straight
 * to PartitionCRUDHandler. update stores the action returned by the properties save, and
 * afterUpdate runs it, so afterUpdate must follow update on the same instance.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.acct.interfaces.AccountException;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.logging.Application;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.partition.PartitionCRUDHandler;
import com.syratec.sat.partition.PartitionPropertiesBean;
import com.syratec.sat.partition.PartitionPropertiesItem;
import com.syratec.sat.partition.PartitionRTCPXRBean;
import com.syratec.sat.validation.CRUDItemHibernateValidator;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("partitionCRUDHandlerAdapter")
public class PartitionCRUDHandlerAdapter implements CRUDHandler<PartitionCompositeCRUDItem, Long> {

    @In
    private PartitionCRUDHandler partitionCRUDHandler;

    @In
    private PartitionPropertiesBean partitionPropertiesBean;

    @In
    private PartitionRTCPXRBean partitionRTCPXRBean;

    @In
    private CRUDItemHibernateValidator crudItemHibernateValidator;

    /**
     * Finds the partition's account entity by id to initialise the RTCP XR bean.
     */
    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;

    /**
     * Set by update and run by afterUpdate, carrying work from the save across the two calls.
     */
    private Runnable afterUpdateAction;

    @Override
    public PartitionCompositeCRUDItem prepareNewItem() throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long create(final PartitionCompositeCRUDItem item) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public PartitionCompositeCRUDItem read(final Long id) throws KnownException {
        // Loading must come first so getPartitionPropertiesItem below returns this partition's
        // data.
        partitionPropertiesBean.loadData(id);
        partitionRTCPXRBean.init(accountEntity.find(id));
        return new PartitionCompositeCRUDItem(
            id,
            partitionPropertiesBean.getPartitionPropertiesItem(),
            partitionRTCPXRBean.getRtcpxrConfigItem()
        );
    }

    @Override
    public PartitionCompositeCRUDItem update(final PartitionCompositeCRUDItem item) throws KnownException {
        try {
            // Loads the stored properties before they are replaced, so the state from before the
            // update can be returned.
            partitionPropertiesBean.loadData(item.getPartitionPropertiesItem().getId());
            final PartitionPropertiesItem itemBeforeUpdate = partitionPropertiesBean.getPartitionPropertiesItem();

            partitionPropertiesBean.setPartitionPropertiesItem(item.getPartitionPropertiesItem());
            // The false flag and the REST application tag are passed to the save. The returned
            // action is kept for afterUpdate instead of being run now.
            afterUpdateAction = partitionPropertiesBean.doSave(Application.SAT_REST_API, false);

            partitionRTCPXRBean.init(accountEntity.find(item.getId()));
            partitionRTCPXRBean.setRtcpxrConfigItem(item.getRtpcxrConfig());
            partitionRTCPXRBean.saveRTCPXRConfig();

            // The returned item carries the properties loaded before the save, together with the
            // RTCP XR config as the bean holds it after saving.
            return new PartitionCompositeCRUDItem(item.getId(),
                itemBeforeUpdate,
                partitionRTCPXRBean.getRtcpxrConfigItem());
        } catch (final AccountException e) {
            // Account errors are rewrapped as KnownException with the same message, keeping the
            // cause.
            throw new KnownException(e.getMessage(), e);
        } catch (final RuntimeException e) {
            // Lets OptimisticLockException.check inspect the failure for the tenant entity. If it
            // does not throw, the original exception is rethrown unchanged.
            OptimisticLockException.check("Tenant", e);
            throw e;
        }
    }

    @Override
    public PartitionCompositeCRUDItem delete(final Long id) throws KnownException {
        partitionCRUDHandler.delete(id);
        // Returns null, so callers get no snapshot of the deleted partition.
        return null;
    }

    @Override
    public void afterUpdate(final PartitionCompositeCRUDItem itemBeforeUpdate, final PartitionCompositeCRUDItem itemAfterUpdate) throws KnownException {
        // Does nothing unless an earlier update on this instance stored an action.
        if (afterUpdateAction != null) {
            afterUpdateAction.run();
        }
    }
}
