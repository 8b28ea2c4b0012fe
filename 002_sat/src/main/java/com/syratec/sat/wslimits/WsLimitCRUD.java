/*
 * Backs the conversation-scoped screen for web service limits. It wires the shared CRUD bean with
 * the limit searcher, empty criteria, an auditable limit handler, the permission target, the edit
 * and new dialog ids and the limit record type. It also offers every known limit name for
 * selection, sorted with the named-object comparator.
 */
package com.syratec.sat.wslimits;

import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.NamedIdObjectFactory;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.ws.management.limits.NamedLimits;

import java.util.Collections;
import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("wsLimitCRUD")
@Scope(ScopeType.CONVERSATION)
public class WsLimitCRUD extends CRUDBean<WsLimitCRUDItem, WsLimitSearchItem, WsLimitSearchCriteria, Long> {
    /**
     * The ids of the edit and new dialogs never change, so one instance is shared.
     */
    private static final UIIds UI_IDS = new UIIds("mpEditWsLimit", "mpNewWsLimit");

    public WsLimitCRUD() {
        super(
                new WsLimitSearcher(), new WsLimitSearchCriteria(),
                CRUDHandlerFactory.auditable(WsLimitCRUDHandler.class),
                SatPermissionTarget.WEB_SERVICE_LIMIT,
                UI_IDS,
                DomainWSLimitLocal.class
        );
        // Record ids arrive as strings and are parsed with Long.valueOf, so a non-numeric id
        // raises NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }

    public List<NamedIdObject<String>> getAllWsLimits() {
        // Each NamedLimits constant becomes one entry, with its name as the id and its human name
        // as the label.
        List<NamedIdObject<String>> result = NamedIdObjectFactory.create(NamedLimits.values(), NamedLimits::getName, NamedLimits::getHumanName);
        Collections.sort(result, NamedObjectComparator.getInstance());
        return result;
    }
}
