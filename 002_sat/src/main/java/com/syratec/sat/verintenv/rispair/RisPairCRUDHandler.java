/*
 * Persists RIS pair edits as EJB entities. Create and update both run the full validator first.
 * Create passes the required fields to the home's create call, while update sets them one by one.
 * Both then share fillRisPair for the optional fields. Update checks the entity version before
 * anything else, and delete refuses while any domain still references the pair.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("risPairCRUDHandler")
@AutoCreate
public class RisPairCRUDHandler extends EJBCRUDHandler<RisPairLocalHome, RisPairLocal, RisPairCRUDItem, Long> {

    /**
     * Filled with the referencing domain's name and id, e.g. RIS Pair is used by Domain "D1"
     * (id=5).
     */
    private static final String MSG_USED_BY_DOMAIN = "RIS Pair is used by Domain \"%s\" (id=%s)";

    private IEntity<VerintEnvLocalHome, VerintEnvLocal, Long> verintEnvEntity = Entity.VERINT_ENV;
    private RisPairValidator validator = new RisPairValidator();

    public RisPairCRUDHandler() {
        super(Entity.RIS_PAIR, RisPairCRUDItem::new);
    }

    @Override
    public RisPairCRUDItem prepareNewItem() {
        return new RisPairCRUDItem();
    }

    @Override
    protected Long doCreate(RisPairCRUDItem item) throws CreateException, KnownException {
        // Validation runs before the environment lookup and the create call, so a rejected item
        // leaves no row behind.
        validator.validate(item);

        VerintEnvLocal verintEnv = verintEnvEntity.find(item.getVerintEnvId());
        RisPairLocal dbItem = getLocalHome().create(verintEnv, item.getPrimaryUrl(), item.isSecurePrimaryUrl(),
                item.getPrimarySipRecTransport().getDbValue(), item.getOtgId());
        fillRisPair(dbItem, item);

        return dbItem.getId();
    }

    @Override
    protected void doUpdate(RisPairLocal dbItem, RisPairCRUDItem item) throws KnownException {
        // Compares the stored version with the one the item was loaded with, so a stale edit fails
        // before validation or any setter runs.
        OptimisticLockException.check(getEntity().getObjectType(), dbItem.getEntityVersion(), item.getEntityVersion());
        validator.validate(item);

        dbItem.setOtgId(item.getOtgId());
        dbItem.setPrimaryUrl(item.getPrimaryUrl());
        dbItem.setSecurePrimaryUrl(item.isSecurePrimaryUrl());
        dbItem.setPrimarySipRecTransport(item.getPrimarySipRecTransport().getDbValue());

        fillRisPair(dbItem, item);
    }

    private static void fillRisPair(RisPairLocal dbItem, RisPairCRUDItem item) {
        dbItem.setPrimarySipRecPort(item.getPrimarySipRecPort());
        dbItem.setSecondaryUrl(item.getSecondaryUrl());
        dbItem.setSecureSecondaryUrl(item.getSecureSecondaryUrl());
        dbItem.setSecondarySipRecPort(item.getSecondarySipRecPort());
        // The secondary transport may be null and is then stored as null; the other secondary
        // fields are copied as they are, nulls included.
        dbItem.setSecondarySipRecTransport(item.getSecondarySipRecTransport() == null ? null :
                item.getSecondarySipRecTransport().getDbValue());
    }

    @Override
    protected void doDelete(RisPairLocal local) throws KnownException {
        if(!local.getDomains().isEmpty()) {
            // Only the first domain the iterator yields is named in the message, even when several
            // domains use the pair.
            DomainLocal domain = local.getDomains().iterator().next();
            throw KnownException.createFmt(MSG_USED_BY_DOMAIN, domain.getName(), domain.getId());
        }

        super.doDelete(local);
    }
}
