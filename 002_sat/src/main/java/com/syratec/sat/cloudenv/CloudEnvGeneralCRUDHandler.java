/*
 * Persists the cloud environment's own fields: name, auth URI, service URI and auth type. Create
 * checks that the name is unused, creates the entity by name and then fills the remaining fields.
 * Update first compares entity versions to reject stale edits. It then revalidates the name,
 * copies the fields and registers the id with the event-scoped notifier. Delete is refused while
 * any domain still references the environment.
 */
package com.syratec.sat.cloudenv;

import com.syratec.inf.interfaces.CloudAuthTypeLocal;
import com.syratec.inf.interfaces.CloudAuthTypeLocalHome;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.util.StrUtils;

import java.util.Collection;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Handler for general crud of Cloud Environment
 */
@Name("cloudEnvGeneralCRUDHandler")
@AutoCreate
public class CloudEnvGeneralCRUDHandler extends EJBCRUDHandler<CloudEnvLocalHome, CloudEnvLocal, CloudEnvGeneralCRUDItem, Long> {
    /**
     * Uniqueness is checked through the home's findByName lookup.
     */
    private NameUniquenessValidator<CloudEnvLocal> nameValidator = new NameUniquenessValidator<>(Entity.CLOUD_ENV,
            home -> home::findByName);
    /**
     * Arguments are the environment name, the domain count and the joined domain ids.
     */
    static final String MSG_CANT_DELETE_THE_CLOUD_ENV = "Can't delete Cloud Environment \"%1$s\" as used by %2$s domain(s) with ids: %3$s";
    /**
     * Length bound handed to StrUtils.join together with the "..." marker for the id list.
     */
    static final int MSG_LENGTH_LIMIT = 250;
    /**
     * Held in a field and used to look up the auth type chosen on the form.
     */
    private IEntity<CloudAuthTypeLocalHome, CloudAuthTypeLocal, Long> cloudAuthTypeEntity = Entity.CLOUD_AUTH_TYPE;
    /**
     * create = true lets Seam instantiate the notifier if the event scope has none yet.
     */
    @In(create = true)
    private CloudEnvNotifier cloudEnvNotifier;

    public CloudEnvGeneralCRUDHandler() {
        super(Entity.CLOUD_ENV, CloudEnvGeneralCRUDItem::new);
    }

    @Override
    public CloudEnvGeneralCRUDItem prepareNewItem() throws KnownException {
        return new CloudEnvGeneralCRUDItem();
    }

    @Override
    protected Long doCreate(CloudEnvGeneralCRUDItem item) throws CreateException, KnownException {
        // Runs before create, so a duplicate name fails without creating anything.
        nameValidator.validate(item.getName());
        //
        // 1. Create DB object
        //
        CloudEnvLocal dbItem = getLocalHome().create(item.getName());
        //
        // 2. Fill in DB object
        //
        fillDBItem(dbItem, item);

        // The id is only known after the entity is created; the composite handler uses it for
        // sub-items.
        return dbItem.getId();
    }

    @Override
    protected void doUpdate(CloudEnvLocal dbItem, CloudEnvGeneralCRUDItem item) throws KnownException {
        // Runs before any change, so a version mismatch leaves the entity as it was.
        OptimisticLockException.check(getEntity().getObjectType(),
                dbItem.getEntityVersion(), item.getEntityVersion());
        //
        // 1. Update DB object
        //
        nameValidator.validate(dbItem.getName(), item.getName());
        // Set only after the name check passes, so a rejected name never reaches the entity.
        dbItem.setName(item.getName());
        //
        // 2. Fill in DB object
        //
        fillDBItem(dbItem, item);
        // notify about update
        cloudEnvNotifier.updated(dbItem.getId());
    }

    @Override
    protected void doDelete(CloudEnvLocal dbItem) throws KnownException {
        // Any linked domain blocks deletion; the entity is left in place.
        Collection<DomainLocal> domains = dbItem.getDomains();
        if (!domains.isEmpty()) {
            // Example: environment "prod" used by domains 7 and 9 gives: Can't delete Cloud
            // Environment "prod" as used by 2 domain(s) with ids: 7, 9.
            throw KnownException.createFmt(MSG_CANT_DELETE_THE_CLOUD_ENV, dbItem.getName(),
                    domains.size(), StrUtils.join(domains.stream().map(d -> d.getId()).iterator(), ", ", "...", MSG_LENGTH_LIMIT));
        }
        // Reached only when no domain is linked.
        super.doDelete(dbItem);
    }

    /**
     * Shared by create and update so both copy the same fields.
     */
    private void fillDBItem(CloudEnvLocal dbItem, CloudEnvGeneralCRUDItem item) throws DBObjectNotFoundException {
        dbItem.setAuthUri(item.getAuthURI());
        dbItem.setServiceUri(item.getServiceBaseURI());
        // The item's authType must be non-null; a lookup that finds nothing surfaces as
        // DBObjectNotFoundException.
        dbItem.setAuthType(cloudAuthTypeEntity.find(item.getAuthType().getId()));
    }
}
