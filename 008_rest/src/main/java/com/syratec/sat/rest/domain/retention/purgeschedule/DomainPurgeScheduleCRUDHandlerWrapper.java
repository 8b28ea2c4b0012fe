/*
 * Puts the injected domain purge schedule handler behind the generic CRUD wrapper, so
 * transactional REST code can reach it. The constructor has no handler yet, so Seam's @Create hook
 * installs the injected one after injection. create calls the handler directly and, on a
 * duplicate, tags the error with the item's domain id as its parent before throwing it again.
 */
package com.syratec.sat.rest.domain.retention.purgeschedule;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.IdToStringConverter;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.CRUDHandlerWrapper;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDHandler;
import com.syratec.sat.domain.retention.purgeschedule.DomainPurgeScheduleCRUDItem;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@AutoCreate
@Name("domainPurgeScheduleCRUDHandlerWrapper")
public class DomainPurgeScheduleCRUDHandlerWrapper extends CRUDHandlerWrapper<DomainPurgeScheduleCRUDItem, String> {

    @In
    private DomainPurgeScheduleCRUDHandler domainPurgeScheduleCRUDHandler;

    public DomainPurgeScheduleCRUDHandlerWrapper() {
        // The injected field is still null while the object is built, so no handler can be passed
        // here. init supplies it later.
        super(null);
    }

    @Create
    public void init() {
        // Runs after Seam injection, so domainPurgeScheduleCRUDHandler is set by now. The raw cast
        // matches the handler to the wrapper's generic parameters.
        setCrudHandler((CRUDHandler) domainPurgeScheduleCRUDHandler);
    }

    @Override
    public String create(DomainPurgeScheduleCRUDItem item) throws KnownException {
        try {
            return domainPurgeScheduleCRUDHandler.create(item);
        } catch (DBObjectAlreadyExists e) {
            // setParentId returns the exception, which is thrown here. The domain's long id
            // becomes a string through IdToStringConverter.
            throw e.setParentId(IdToStringConverter.convert(item.getDomainId()));
        }
    }
}
