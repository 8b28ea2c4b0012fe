/*
 * Seam component that creates and updates the basic partition group record, meaning its provider
 * and name, through the entity home. An update first compares entity versions, then validates and
 * writes the name only if it changed. Creation resolves the provider, validates the name and
 * creates the record, then returns the new id. The composite handler calls these protected methods
 * directly for the general part of its item.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionGroupLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.softwareversion.IEntitySoftwareVersionProvider;
import com.syratec.util.StrUtils;

import java.util.function.Function;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("partitionGroupCRUDHandler")
@AutoCreate
public class PartitionGroupCRUDHandler
        extends EJBCRUDHandler<PartitionGroupLocalHome, PartitionGroupLocal, PartitionGroupCRUDItem, Long>
        implements IEntitySoftwareVersionProvider<PartitionGroupCRUDItem, Long> {

    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;

    /**
     * Rejects an item whose name is already used by a group under the same provider, as found by
     * findByProviderIdGroupName.
     */
    private ItemUniquenessValidator<PartitionGroupCRUDItem, Long> nameValidator =
            new ItemUniquenessValidator<>(
                    Entity.ACCOUNT_GROUP,
                    (home, item) -> home.findByProviderIdGroupName(item.getProvider().getId(), item.getName()));

    public PartitionGroupCRUDHandler() {
        super(Entity.ACCOUNT_GROUP, PartitionGroupCRUDItem::new);
    }

    @Override
    public PartitionGroupCRUDItem prepareNewItem() {
        return new PartitionGroupCRUDItem();
    }

    @Override
    public Function<PartitionGroupCRUDItem, String> getEntitySoftwareVersion() {
        return PartitionGroupCRUDItem::getSoftwareVersion;
    }

    @Override
    protected void doUpdate(PartitionGroupLocal local, PartitionGroupCRUDItem item) throws KnownException {
        // The version check runs first, so a stale edit fails before any field is written.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        // Uniqueness is checked only when the name actually changes. An unchanged name skips both
        // the validator and the write.
        if (!StrUtils.equals(local.getName(), item.getName())) {
            nameValidator.validate(item);
            local.setName(item.getName());
        }
    }

    @Override
    protected Long doCreate(PartitionGroupCRUDItem item) throws CreateException, KnownException {
        // The provider is resolved before name validation, so an unknown provider id fails here
        // before the uniqueness query runs.
        final ProviderLocal provider = providerEntity.find(item.getProvider().getId());
        nameValidator.validate(item);
        final PartitionGroupLocal local = getLocalHome().create(provider, item.getName());
        return local.getId();
    }

}
