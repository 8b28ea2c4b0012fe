/*
 * Create, update and delete rules for domain types on top of the EJB CRUD handler. Creation checks
 * that the name is unique, creates the type by name and returns the new id. Updates check the
 * entity version and the name before changing the name. Deletion is refused while any domain still
 * uses the type. DomainTypeCRUDItem::new is handed to the base class as the factory that turns
 * locals into items.
 */
package com.syratec.sat.domaintype;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.inf.interfaces.DomainTypeLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.SatStrUtils;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Collection;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("domainTypeCRUDHandler")
@AutoCreate
public class DomainTypeCRUDHandler extends
                                    EJBCRUDHandler<DomainTypeLocalHome, DomainTypeLocal, DomainTypeCRUDItem, Long> {

    private static final String MSG_USED_BY_DOMAINS = "Can't remove Domain Type \"%s\" as it's used by Domains with ids: %s";

    private NameUniquenessValidator<DomainTypeLocal> nameValidator = new NameUniquenessValidator<>(Entity.DOMAIN_TYPE);

    public DomainTypeCRUDHandler() {
        super(Entity.DOMAIN_TYPE, DomainTypeCRUDItem::new);
    }

    @Override
    public DomainTypeCRUDItem prepareNewItem() {
        return new DomainTypeCRUDItem();
    }

    @Override
    protected Long doCreate(DomainTypeCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());

        return getLocalHome().create(item.getName()).getId();
    }

    @Override
    protected void doUpdate(DomainTypeLocal local, DomainTypeCRUDItem item) throws KnownException {
        // The version check runs first, so a stale item fails with an optimistic lock error before
        // the name is validated or set.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        // Gets both the stored name and the new name, whereas doCreate passes only the new one.
        nameValidator.validate(local.getName(), item.getName());

        local.setName(item.getName());
    }

    @Override
    protected void doDelete(DomainTypeLocal local) throws KnownException {
        Collection<DomainLocal> domains = local.getDomains();
        // The message names the type and lists the ids of the domains that still use it.
        if (!domains.isEmpty()) {
            throw KnownException.createFmt(MSG_USED_BY_DOMAINS,
                    local.getName(),
                    SatStrUtils.join(domains, d -> String.valueOf(d.getId()), null, 5)
            );
        }
        // The base deletion runs only when no domain references this type.
        super.doDelete(local);
    }
}
