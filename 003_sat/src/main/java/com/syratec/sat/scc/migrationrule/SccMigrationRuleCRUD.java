/*
 * Seam conversation-scoped CRUD bean for migration rules. It hands the searcher, an empty criteria
 * object, the handler class, and the permission target and UI ids of the migration-rule entity to
 * the generic CRUD base.
 */
package com.syratec.sat.scc.migrationrule;

import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name(SccMigrationRuleCRUD.BEAN_NAME)
@Scope(ScopeType.CONVERSATION)
public class SccMigrationRuleCRUD
        extends CRUDBean<SccMigrationRuleCRUDItem, SccMigrationRuleSearchItem, SccMigrationRuleSearchCriteria, String> {

    static final String BEAN_NAME = "sccMigrationRuleCRUD";

    public SccMigrationRuleCRUD() {
        super(new SccMigrationRuleSearcher(),
                new SccMigrationRuleSearchCriteria(),
                SccMigrationRuleCRUDHandler.class,
                SatEntity.SCC_MIGRATION_RULE.getPermissionTarget(), UIIds.create(SatEntity.SCC_MIGRATION_RULE));
        // Rule ids are already strings, so an id taken from a request string is used unchanged.
        setStringToCrudIdConverter(Function.identity());
    }
}
