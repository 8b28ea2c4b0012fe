/*
 * Manages a domain's additional NAS assignments as EJB entities on top of EJBCRUDHandler. Create
 * first checks that the domain/NAS pair is new, then builds the entity from the looked-up domain
 * and NAS and copies retention and preference; update copies those two values. Create, delete and
 * any update that changes retention or preference tell DomainConfigUpdatedNotifier that the
 * domain's NASes changed.
 */
package com.syratec.sat.domain;

import com.syratec.inf.DomainUpdateMessage;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainNasAddlLocal;
import com.syratec.inf.interfaces.DomainNasAddlLocalHome;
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

@Name("domainNasAddlCRUDHandler")
@AutoCreate
public class DomainNasAddlCRUDHandler
        extends EJBCRUDHandler<
            DomainNasAddlLocalHome,
            DomainNasAddlLocal,
            DomainNasAddlItem,
            Long> {

    private static final String MSG_ALREADY_EXISTS =
            "Additional NAS with id %s is already assigned to Domain with id %s ";

    @In(create=true)
    private DomainConfigUpdatedNotifier domainConfigUpdatedNotifier;

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
    private IEntity<NASLocalHome, NASLocal, Long> nasEntity = Entity.NAS;

    public DomainNasAddlCRUDHandler() {
        // The base class receives the entity descriptor and the constructor that turns a
        // DomainNasAddlLocal into a DomainNasAddlItem.
        super(Entity.DOMAIN_ADDITIONAL_NAS, DomainNasAddlItem::new);
    }

    @Override
    protected Long doCreate(final DomainNasAddlItem item) throws CreateException, KnownException {

        checkUniqueness(item);

        // The entity is created empty and then linked and filled through setters; its generated id
        // is returned as the new item's key.
        DomainNasAddlLocal domainNasAddlLocal = getLocalHome().create();
        DomainLocal domainLocal = domainEntity.find(item.getDomainId());
        NASLocal nasLocal = nasEntity.find(item.getNas().getId());

        domainNasAddlLocal.setDomain(domainLocal);
        domainNasAddlLocal.setNAS(nasLocal);
        domainNasAddlLocal.setRetention(item.getRetention());
        domainNasAddlLocal.setPrefer(item.getPrefer());

        domainConfigUpdatedNotifier.onDomainUpdated(
                domainLocal.getId(),
                DomainUpdateMessage.DomainAttribute.NASes);

        return domainNasAddlLocal.getId();
    }

    @Override
    protected void doUpdate(final DomainNasAddlLocal object, final DomainNasAddlItem item) throws KnownException {

        // Only retention and preference are compared, and Objects.equals treats two nulls as
        // equal, so null to null sends no notification while null to 5 does.
        boolean isChanged = !Objects.equals(object.getRetention(), item.getRetention());
        isChanged = isChanged || !Objects.equals(object.getPrefer(), item.getPrefer());

        if (isChanged) {
            domainConfigUpdatedNotifier.onDomainUpdated(
                    object.getDomain().getId(),
                    DomainUpdateMessage.DomainAttribute.NASes);
        }

        // The values are written whether or not they changed; only the notification depends on the
        // comparison.
        object.setPrefer(item.getPrefer());
        object.setRetention(item.getRetention());
    }

    @Override
    public DomainNasAddlItem delete(Long objectId) throws KnownException {
        // The item is read before the base delete removes it, because its domain id is needed for
        // the notification.
        domainConfigUpdatedNotifier.onDomainUpdated(
                this.read(objectId).getDomainId(),
                DomainUpdateMessage.DomainAttribute.NASes);
        return super.delete(objectId);
    }

    @Override
    public DomainNasAddlItem prepareNewItem() {
        return new DomainNasAddlItem();
    }

    /**
     * A successful finder lookup means the pair is already assigned and is reported as
     * DBObjectAlreadyExists. ObjectNotFoundException, a FinderException subtype caught first, is
     * the expected outcome, and any other finder failure becomes an unchecked EJBException.
     */
    private void checkUniqueness(DomainNasAddlItem item) throws DBObjectAlreadyExists {
        try {
            getLocalHome().findByDomainIdAndNasId(item.getDomainId(), item.getNas().getId());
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
