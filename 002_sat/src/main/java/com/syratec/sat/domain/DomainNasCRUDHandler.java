/*
 * Manages a domain's primary NAS assignments, keyed by a composite DomainNasPK, on top of
 * EJBCRUDHandler. Create rejects a key that already exists and builds the entity from the
 * looked-up domain and NAS plus retention; update changes only retention. Create, delete and a
 * retention change each tell DomainConfigUpdatedNotifier that the domain's NASes changed.
 */
package com.syratec.sat.domain;

import com.syratec.inf.DomainUpdateMessage;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainNASLocal;
import com.syratec.inf.interfaces.DomainNASLocalHome;
import com.syratec.inf.interfaces.DomainNasPK;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Objects;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("domainNasCRUDHandler")
@AutoCreate
public class DomainNasCRUDHandler
        extends EJBCRUDHandler<
            DomainNASLocalHome,
            DomainNASLocal,
            DomainNasItem,
            DomainNasPK> {

    private static final String MSG_ALREADY_EXISTS =
            "NAS with id %s is already assigned to Domain with id %s ";

    @In(create=true)
    private DomainConfigUpdatedNotifier domainConfigUpdatedNotifier;

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
    private IEntity<NASLocalHome, NASLocal, Long> nasEntity = Entity.NAS;

    public DomainNasCRUDHandler() {
        super(Entity.DOMAIN_NAS, DomainNasItem::new);
    }

    @Override
    protected DomainNasPK doCreate(final DomainNasItem item) throws CreateException, KnownException {

        domainConfigUpdatedNotifier.onDomainUpdated(
                item.getDomainId(),
                DomainUpdateMessage.DomainAttribute.NASes);

        checkUniqueness(item);

        DomainLocal domainLocal = domainEntity.find(item.getDomainId());
        NASLocal nasLocal = nasEntity.find(item.getNas().getId());

        // Unlike the additional-NAS handler, the home's create takes the domain, the NAS and the
        // retention in one call, and the new entity's key is returned.
        return getLocalHome().create(domainLocal, nasLocal, item.getRetention()).getId();
    }

    @Override
    protected void doUpdate(final DomainNASLocal object, final DomainNasItem item) {

        // Only retention is compared; null to null counts as unchanged and sends no notification.
        if (!Objects.equals(object.getRetention(), item.getRetention())) {

            domainConfigUpdatedNotifier.onDomainUpdated(
                    item.getDomainId(),
                    DomainUpdateMessage.DomainAttribute.NASes);
        }

        object.setRetention(item.getRetention());
    }

    @Override
    public DomainNasItem delete(DomainNasPK objectId) throws KnownException {

        // The domain id comes straight from the composite key, so no read is needed before the
        // base delete.
        domainConfigUpdatedNotifier.onDomainUpdated(
                objectId.getDomainId(),
                DomainUpdateMessage.DomainAttribute.NASes);

        return super.delete(objectId);
    }

    @Override
    public DomainNasItem prepareNewItem() {
        return new DomainNasItem();
    }

    private void checkUniqueness(DomainNasItem item) throws DBObjectAlreadyExists {
        try {
            // Uniqueness is checked by primary key, so the item's id must already hold the
            // domain/NAS key. A hit becomes DBObjectAlreadyExists, ObjectNotFoundException means
            // the key is free, and any other finder error is rethrown unchecked.
            getLocalHome().findByPrimaryKey(item.getId());
            throw new DBObjectAlreadyExists(String.format(MSG_ALREADY_EXISTS, item.getNas().getId(), item.getDomainId()));
        }
        catch (ObjectNotFoundException ignored) {
            // not assigned yet, so the item is unique
        }
        catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
