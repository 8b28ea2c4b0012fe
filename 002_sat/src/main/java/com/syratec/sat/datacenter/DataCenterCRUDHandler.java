/*
 * Creates, updates and deletes service center records for an admin page, moving data between the
 * form item and the entity through the generic EJB CRUD base class. Creation checks that the name
 * is unique, creates the entity by name, sets its type and copies the shared fields. Update checks
 * the entity version, validates the name, reports a rename, may change the type, replaces the
 * coordinating provider and then copies the same shared fields. Deletion is refused while any
 * provider still references the center. Both injected notifiers are called before the entity value
 * they report on is overwritten.
 */
package com.syratec.sat.datacenter;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.SatStrUtils;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.notifier.DataCenterNotifier;
import com.google.common.base.Objects;

import java.util.Collection;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * JSF-bean for admin DataCenter UI page creating\deleting\editing DataCenters
 */
@Name("dataCenterCRUDHandler")
public class DataCenterCRUDHandler extends EJBCRUDHandler<DataCenterLocalHome, DataCenterLocal, DataCenterCRUDItem, Long> {

    /**
     * Message templates filled by String.format; TXT_PROVIDER renders one provider, for example
     * "Alpha" (id=7), and those renderings are joined into the list shown by
     * MSG_USED_BY_PROVIDERS.
     */
    private final static String TXT_PROVIDER = "\"%s\" (id=%s)";
    private final static String MSG_USED_BY_PROVIDERS = "Service Center \"%s\" (id=%s) can't be removed as used by the following Providers: %s";
    private final static String MSG_COORDINATOR_DOESNOT_BELONG_TO_DC = "Switchover Coordinating Provider \"%s\" (id=%s) does not belong to Service Center: \"%s\"";

    public DataCenterCRUDHandler() {
        // The base class receives the entity descriptor and a constructor reference of the item
        // class, which it uses to build items.
        super(Entity.DATA_CENTER, DataCenterCRUDItem::new);
    }

    /**
     * The validator is given a function that turns the home into its findByName lookup, which it
     * uses to detect a name already held by another center.
     */
    private NameUniquenessValidator<DataCenterLocal> nameValidator = new NameUniquenessValidator<>(Entity.DATA_CENTER, (DataCenterLocalHome home) -> home::findByName);
    private IEntity<RegionLocalHome, RegionLocal, Long> regionEntity = Entity.REGION;
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;

    /**
     * This is read on every update; when it yields false, an existing center keeps its stored type
     * even if the form changed it, while creation always sets the type.
     */
    Supplier<Boolean> canChangeServiceCenterTypeSupplier = DataCenterCRUD.CAN_CHANGE_SERVICECENTER_TYPE_SUPPLIER;

    @Override
    public DataCenterCRUDItem prepareNewItem() {
        DataCenterCRUDItem item = new DataCenterCRUDItem();
        // New forms start with reporting off and a period of 60, the lowest value the item's range
        // allows.
        item.setRtcpxrConfig(false);
        item.setRtcpxrPeriod(60);
        return item;
    }

    @Override
    protected void doDelete(DataCenterLocal local) throws KnownException {
        Collection<ProviderLocal> providers = local.getProviders();
        // A center still referenced by providers cannot be removed, so the providers are listed in
        // the error instead.
        if (!providers.isEmpty()) {
            String usedByProviders = SatStrUtils.join(
                    providers.stream()
                            .map(NamedLongIdValue::create)
                            .collect(Collectors.toList()),
                    p -> String.format(TXT_PROVIDER, p.getName(), p.getId()),
                    null,
                    3);
            // Throwing here stops before super.doDelete, so nothing is removed.
            throw KnownException.createFmt(MSG_USED_BY_PROVIDERS, local.getName(), local.getId(), usedByProviders);
        }
        super.doDelete(local);
    }

    @Override
    protected void doUpdate(DataCenterLocal local, DataCenterCRUDItem item) throws KnownException {
        // The version check runs first, so a stale form fails before any validation, notification
        // or field change happens.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        nameValidator.validate(local.getName(), item.getName());

        // The notifier receives the old name, so it must run before setName overwrites it;
        // Objects.equal also treats two nulls as equal, so an unchanged name sends nothing.
        if (!Objects.equal(local.getName(), item.getName())) {
            dataCenterNotifier.notify(local.getName());
        }
        local.setName(item.getName());

        if (canChangeServiceCenterTypeSupplier.get()) local.setType(item.getType().getDbValue());

        // The coordinator is handled only on update, so creation never assigns one.
        fillCoordinatorProvider(local, item);
        fill(local, item);
    }

    @Override
    protected Long doCreate(DataCenterCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());
        // The entity is created from the name alone, and its type and the remaining fields are set
        // afterwards; the returned id is the new record's id.
        DataCenterLocal local = getLocalHome().create(item.getName());
        local.setType(item.getType().getDbValue());
        fill(local, item);
        return local.getId();
    }

    private void fill(DataCenterLocal local, DataCenterCRUDItem item) throws DBObjectNotFoundException {
        local.setComments(item.getComments());
        local.setSccAdminServerUrl(item.getSccAdminServerUrl());
        local.setSccAuthorizationToken(item.getSccAuthorizationToken());
        local.setRTCPXRConfig(item.isRtcpxrConfig());
        // A null period from the form is stored as 60.
        local.setRTCPXRPeriod(item.getRtcpxrPeriod() != null ? item.getRtcpxrPeriod() : 60);

        // The region is resolved by id on every save and may throw DBObjectNotFoundException.
        local.setRegion(regionEntity.find(item.getRegion().getId()));
    }

    private void fillCoordinatorProvider(DataCenterLocal local, DataCenterCRUDItem item) throws KnownException {
        // The item's coordinator value is dereferenced directly; when find yields null, the
        // ownership check is skipped and the coordinator is cleared.
        @SuppressWarnings("ConstantConditions")
        ProviderLocal newCoordinatorProvider = providerEntity.find(item.getCoordinatorProvider().getId());

        // Coordinator Provider from another data center should not be selected
        if (newCoordinatorProvider != null &&
                !newCoordinatorProvider.getDataCenter().getId().equals(item.getId())) {
            throw KnownException.createFmt(MSG_COORDINATOR_DOESNOT_BELONG_TO_DC,
                    newCoordinatorProvider.getName(), newCoordinatorProvider.getId(),
                    local.getName());
        }

        // Old and new providers are wrapped as id/name values so that a missing provider compares
        // by id too; for example, old id 5 and new id 5 send no event, while 5 and none send one.
        NamedIdObject<Long> oldCoordinatorProviderValue = NamedLongIdValue.create(local.getCoordinatorProvider());
        NamedIdObject<Long> newCoordinatorProviderValue = NamedLongIdValue.create(newCoordinatorProvider);
        if (!Objects.equal(oldCoordinatorProviderValue.getId(), newCoordinatorProviderValue.getId())) {
            coordinatingProviderNotifier.onCoordinatingProviderChanged(
                    oldCoordinatorProviderValue,
                    newCoordinatorProviderValue);
        }
        local.setCoordinatorProvider(newCoordinatorProvider);
    }

    /**
     * Seam injects these and creates them on demand if none exist.
     */
    @In(create = true)
    private DataCenterNotifier dataCenterNotifier;

    @In(create = true)
    private CoordinatingProviderNotifier coordinatingProviderNotifier;
}
