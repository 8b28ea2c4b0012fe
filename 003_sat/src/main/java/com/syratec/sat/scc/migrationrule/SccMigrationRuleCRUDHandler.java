/*
 * Carries out create, read, update and delete of migration rules by converting between the UI item
 * and the requests and records of the injected SCC service.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.scc.ISccService;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name(SccMigrationRuleCRUDHandler.BEAN_NAME)
public class SccMigrationRuleCRUDHandler implements CRUDHandler<SccMigrationRuleCRUDItem, String> {

    static final String BEAN_NAME = "sccMigrationRuleCRUDHandler";

    @In
    private ISccService sccService;

    private SccMigrationRuleCRUDItemConverter converter = new SccMigrationRuleCRUDItemConverter();

    @Override
    public SccMigrationRuleCRUDItem prepareNewItem() {
        return new SccMigrationRuleCRUDItem();
    }

    @Override
    public String create(SccMigrationRuleCRUDItem item) throws KnownException {
        // The new rule's id is taken from the rule the service returns, not from the item, because
        // prepareNewItem leaves the item's id null.
        return sccService.createMigrationRule(converter.convertForCreate(item)).getRuleId();
    }

    @Override
    public SccMigrationRuleCRUDItem read(String objectId) throws KnownException {
        return converter.convert(sccService.readMigrationRule(objectId));
    }

    @Override
    public SccMigrationRuleCRUDItem update(SccMigrationRuleCRUDItem item) throws KnownException {
        // The rule id is passed beside the request, which carries only the editable fields; null
        // is returned rather than a re-read item.
        sccService.updateMigrationRule(converter.convertForUpdate(item), item.getId());
        return null;
    }

    @Override
    public SccMigrationRuleCRUDItem delete(String objectId) throws KnownException {
        // Returns null; the deleted rule is not read back.
        sccService.deleteMigrationRule(objectId);
        return null;
    }
}
