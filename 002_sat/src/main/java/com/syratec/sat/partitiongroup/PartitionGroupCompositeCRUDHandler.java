/*
 * Seam component that saves a partition group together with its partition membership. Name,
 * provider and version handling go to the injected general handler. The group's partitions are
 * then replaced by entities looked up by each listed id under the group's provider. Creation needs
 * the new id first, so the created group is reloaded through the entity before its partitions are
 * filled.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.IdObjectIterable;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionGroupLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.softwareversion.IEntitySoftwareVersionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Function;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("partitionGroupCompositeCRUDHandler")
@AutoCreate
public class PartitionGroupCompositeCRUDHandler
        extends EJBCRUDHandler<PartitionGroupLocalHome, PartitionGroupLocal, PartitionGroupCompositeCRUDItem, Long>
        implements IEntitySoftwareVersionProvider<PartitionGroupCompositeCRUDItem, Long> {

    /**
     * Used only in doCreate, to reload the group that generalCRUDHandler just created.
     */
    private IEntity<PartitionGroupLocalHome, PartitionGroupLocal, Long> entity = Entity.ACCOUNT_GROUP;

    @In("partitionGroupCRUDHandler")
    private PartitionGroupCRUDHandler generalCRUDHandler;

    @In("finders")
    private EJBFindersProvider ejbFindersProvider;

    public PartitionGroupCompositeCRUDHandler() {
        super(Entity.ACCOUNT_GROUP, PartitionGroupCompositeCRUDItem::new);
    }

    @Override
    public PartitionGroupCompositeCRUDItem prepareNewItem() {
        return new PartitionGroupCompositeCRUDItem();
    }

    @Override
    public Function<PartitionGroupCompositeCRUDItem, String> getEntitySoftwareVersion() {
        return i -> i.getGeneralItem().getSoftwareVersion();
    }

    @Override
    protected void doUpdate(PartitionGroupLocal local, PartitionGroupCompositeCRUDItem item) throws KnownException {
        // The general update runs first and carries the optimistic lock check, so a stale item
        // fails before membership is touched.
        generalCRUDHandler.doUpdate(local, item.getGeneralItem());
        fillPartitions(local, item);
    }

    @Override
    protected Long doCreate(PartitionGroupCompositeCRUDItem item) throws CreateException, KnownException {
        final Long id = generalCRUDHandler.doCreate(item.getGeneralItem());
        final PartitionGroupLocal local = entity.find(id);
        fillPartitions(local, item);
        return id;
    }

    /**
     * The full replacement collection is built before setPartitions is called. If any id lookup
     * throws DBObjectNotFoundException, the group's partitions are left as they were. Each lookup
     * uses the group's own provider id, and an empty partition list clears the group's membership.
     */
    private void fillPartitions(PartitionGroupLocal local, PartitionGroupCompositeCRUDItem item)
            throws DBObjectNotFoundException {
        final Collection<PartitionLocal> partitions = new ArrayList<>();
        for (Long partitionId: IdObjectIterable.create(item.getPartitions())) {
            partitions.add(ejbFindersProvider.findPartitionByIdProvider(partitionId, local.getProvider().getId()));
        }
        local.setPartitions(partitions);
    }

}
