/*
 * Connects routing rules to the generic CRUD bean. It passes the searcher, an empty search item as
 * the default criteria, an auditable handler, the permission target and the UI ids to the
 * superclass.
 */
package com.syratec.sat.routing;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("routingRuleCRUD")
@Scope(ScopeType.CONVERSATION)
public class RoutingRuleCRUD extends CRUDBean<RoutingRuleCRUDItem, RoutingRuleSearchItem, RoutingRuleSearchItem, Long> {
    public RoutingRuleCRUD() {
        super(
                new RoutingRuleSearcher(),
                new RoutingRuleSearchItem(),
                CRUDHandlerFactory.auditable(RoutingRuleCRUDHandler.class),
                SatPermissionTarget.ROUTING_RULE,
                UIIds.create(SatEntity.ROUTING_RULE));

        // Ids that arrive as strings are parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }
}
