/*
 * Creates and updates web service limit records, each either global with no domain or bound to one
 * domain. Both paths first check the name and value against the known limits, then resolve the
 * domain unless the item is global. Create always runs the uniqueness check for the target domain
 * and name. Update first passes stored and submitted entity versions to the lock check, and reruns
 * uniqueness only when the domain or name changed.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Objects;

import javax.ejb.CreateException;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.annotations.Name;

@Name("wsLimitCRUDHandler")
public class WsLimitCRUDHandler extends EJBCRUDHandler<DomainWSLimitLocalHome, DomainWSLimitLocal, WsLimitCRUDItem, Long> {
    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
    private WsLimitUniquenessValidator uniquenessValidator = new WsLimitUniquenessValidator();
    private WsLimitConsistencyValidator consistencyValidator = new WsLimitConsistencyValidator();

    public WsLimitCRUDHandler() {
        super(Entity.WEB_SERVICE_LIMIT, WsLimitCRUDItem::new);
    }

    @Override
    public WsLimitCRUDItem prepareNewItem() {
        return new WsLimitCRUDItem();
    }

    @Override
    protected Long doCreate(WsLimitCRUDItem item) throws CreateException, KnownException {
        consistencyValidator.validate(item);
        // A global item skips the lookup, and from here on a null domain means global, both for
        // the uniqueness check and for the create arguments.
        DomainLocal domain = item.isGlobal() ? null : domainEntity.find(item.getDomainId());
        uniquenessValidator.validate(domain, item);
        return getLocalHome().create(domain == null ? null : domain.getId(), item.getDbName(), item.getValue()).getId();
    }

    @Override
    protected void doUpdate(DomainWSLimitLocal local, WsLimitCRUDItem item) throws KnownException {
        // Runs before validation and before every setter, so if it throws, nothing on the record
        // has changed.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        consistencyValidator.validate(item);
        DomainLocal domain = item.isGlobal() ? null : domainEntity.find(item.getDomainId());

        // Domain ids are compared rather than domain objects, and null stands for global on either
        // side, so a global record that stays global counts as unchanged.
        Long oldDomainId = local.getDomain() == null ? null : local.getDomain().getId();
        Long newDomainId = domain == null ? null : domain.getId();
        boolean isDomainChanged = !Objects.equals(oldDomainId, newDomainId);
        boolean isDbNameChanged = !StringUtils.equals(local.getName(), item.getDbName());
        // The check is skipped for an unchanged pair because the finder would return this very
        // record and report it as a duplicate.
        if (isDomainChanged || isDbNameChanged) {
            uniquenessValidator.validate(domain, item);
        }
        local.setDomain(domain);
        local.setName(item.getDbName());
        local.setValue(item.getValue());
    }
}
