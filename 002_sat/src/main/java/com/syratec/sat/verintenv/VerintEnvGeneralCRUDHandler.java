/*
 * Creates, updates and deletes Verint Environment records through the EJB local home, as a Seam
 * component built on the generic EJB CRUD handler. Create and update both run the uniqueness check
 * and then the consistency check before fillVerintEnv copies the form item onto the bean. Update
 * first rejects a stale edit by comparing entity versions. Delete is refused while any domain
 * still refers to the environment.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

/**
 * Work with entity "VERINT_ENV" through EJB Home.
 */
@Name("verintEnvGeneralCRUDHandler")
@AutoCreate
public class VerintEnvGeneralCRUDHandler extends EJBCRUDHandler<
        VerintEnvLocalHome, VerintEnvLocal,
        VerintEnvGeneralCRUDItem, Long> {

    /**
     * Filled with the name and id of the first domain found referring to the environment being
     * deleted.
     */
    private static final String MSG_USED_BY_DOMAIN =
            "Verint Environment is used by Domain \"%s\" (id=%s)";

    private Entity.NasEntity nasEntity = Entity.NAS;

    private VerintEnvUniquenessValidator uniquenessValidator = new VerintEnvUniquenessValidator();
    private VerintEnvConsistencyValidator consistencyValidator = new VerintEnvConsistencyValidator();

    public VerintEnvGeneralCRUDHandler() {
        super(Entity.VERINT_ENV, VerintEnvGeneralCRUDItem::new);
    }

    @Override
    public VerintEnvGeneralCRUDItem prepareNewItem() {
        return new VerintEnvGeneralCRUDItem();
    }

    @Override
    protected Long doCreate(VerintEnvGeneralCRUDItem item)
            throws CreateException, KnownException {

        // Validation runs before the bean exists, so a duplicate name or OTG ID throws before any
        // row is created.
        uniquenessValidator.validate(item);
        consistencyValidator.validate(item);

        // The bean is created with only the name; every other column, including the NAS links, is
        // set by fillVerintEnv.
        VerintEnvLocal dbItem = getLocalHome().create(item.getName());

        fillVerintEnv(dbItem, item);

        return dbItem.getId();
    }

    @Override
    protected void doUpdate(VerintEnvLocal dbItem, VerintEnvGeneralCRUDItem item)
            throws KnownException {

        // Runs before validation and copying, so an item loaded from an older entity version of
        // the row fails without touching the bean.
        OptimisticLockException.check(getEntity().getObjectType(),
                dbItem.getEntityVersion(), item.getEntityVersion());

        uniquenessValidator.validate(item);
        consistencyValidator.validate(item);

        fillVerintEnv(dbItem, item);
    }

    @Override
    protected void doDelete(VerintEnvLocal local) throws KnownException {
        if (!local.getDomains().isEmpty()) {
            // Only the first referring domain is reported, even if several exist.
            DomainLocal domain = (DomainLocal) local.getDomains().iterator().next();
            throw KnownException.createFmt(MSG_USED_BY_DOMAIN,
                    domain.getName(), domain.getId());
        }
        super.doDelete(local);
    }

    private void fillVerintEnv(VerintEnvLocal dbItem, VerintEnvGeneralCRUDItem item) throws KnownException {

        dbItem.setName(item.getName());
        dbItem.setLoginUrl(item.getLoginUrl());
        dbItem.setEnterpriseManagementUrl(item.getEnterpriseManagementUrl());
        dbItem.setSecureEnterpriseManagementUrl(item.isSecureEnterpriseManagementUrl());
        dbItem.setExportFileTemplate(item.getExportFileTemplate());
        dbItem.setOtgId(item.getOtgId());
        // Once stored as enabled, the flag cannot be cleared here: with the bean enabled and
        // item.enabled false, the bean stays enabled.
        if (!dbItem.getEnabled()) { // allow change only if not enabled
            dbItem.setEnabled(item.isEnabled());
        }
        dbItem.setAuthTokenId(item.getAuthTokenId());
        dbItem.setAuthTokenValue(item.getAuthTokenValue());

        // Each NAS link is resolved by the id held in the item. getId is called on each holder, so
        // all four must be non-null, which both item constructors ensure.
        dbItem.setPdcAsiNas(nasEntity.findNasForVerint(item.getPdcAsiNas().getId()));
        dbItem.setBdcAsiNas(nasEntity.findNasForVerint(item.getBdcAsiNas().getId()));
        dbItem.setPdcWfmNas(nasEntity.findNasForVerint(item.getPdcWfmNas().getId()));
        dbItem.setBdcWfmNas(nasEntity.findNasForVerint(item.getBdcWfmNas().getId()));
    }
}
