/*
 * Rejects a limit whose name is already used in the same scope: globally when no domain is given,
 * or within the given domain otherwise. The finders throw ObjectNotFoundException when no record
 * matches, which is the success path. Any record found becomes a KnownException naming the limit's
 * display name and the clashing record's key. Other finder failures are rethrown as EJBException.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.ws.management.limits.NamedLimits;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

class WsLimitUniquenessValidator {
    private static final String MSG_GLOBAL_WS_LIMIT_EXIST = "Global Web Service Limit \"%1$s\" already exist (id = %2$s)";
    private static final String MSG_DOMAIN_WS_LIMIT_EXIST = "Web Service Limit \"%1$s\" for Account \"%2$s\" already exist (id = %3$s)";
    private IEntity<DomainWSLimitLocalHome, DomainWSLimitLocal, Long> entity = Entity.WEB_SERVICE_LIMIT;

    public void validate(DomainLocal domain, WsLimitCRUDItem item) throws KnownException {
        try {
            if (domain == null) {
                // global ws limit was specified
                DomainWSLimitLocal local = entity.getHome().findGlobalLimit(item.getDbName());
                // Reaching this line means the finder returned a global limit with this name, so
                // the item would duplicate it.
                throw KnownException.createFmt(
                        MSG_GLOBAL_WS_LIMIT_EXIST,
                        NamedLimits.getByName(item.getDbName()).getHumanName(),
                        local.getPrimaryKey()
                );
            } else {
                // domain ws limit was specified
                DomainWSLimitLocal local = entity.getHome().find(domain.getId(), item.getDbName());
                // The message identifies the domain by its partition's name, together with the key
                // of the clashing record.
                throw KnownException.createFmt(
                        MSG_DOMAIN_WS_LIMIT_EXIST,
                        NamedLimits.getByName(item.getDbName()).getHumanName(),
                        domain.getPartition().getName(),
                        local.getPrimaryKey()
                );
            }
        } catch (ObjectNotFoundException e) {
            //everything is fine
        } catch (FinderException e) {
            // ObjectNotFoundException extends FinderException in EJB, so it must be caught first.
            // Any other finder failure becomes an unchecked EJBException rather than a user-facing
            // KnownException.
            throw new EJBException(e);
        }
    }

}
