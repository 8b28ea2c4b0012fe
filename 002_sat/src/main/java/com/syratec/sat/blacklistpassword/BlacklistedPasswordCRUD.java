/*
 * Conversation-scoped CRUD bean for blacklisted password entries, keyed by Long ids. All behaviour
 * comes from CRUDBeanLongKey. The constructor only wires in the searcher, a search item that
 * serves as both search type parameters, an auditable BlacklistedPasswordCRUDHandler, the
 * BLACKLIST_PASSWORD permission target, the two UI ids and the local entity interface.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("blackListPasswordCRUD")
@Scope(ScopeType.CONVERSATION)
public class BlacklistedPasswordCRUD
    extends CRUDBeanLongKey<BlacklistedPasswordCRUDItem, BlacklistedPasswordSearchItem, BlacklistedPasswordSearchItem> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditBlackListPassword", "mpNewBlackListPassword");

    public BlacklistedPasswordCRUD() {
        super(new BlacklistedPasswordSearcher(),
            new BlacklistedPasswordSearchItem(),
            CRUDHandlerFactory.auditable(BlacklistedPasswordCRUDHandler.class),
            SatPermissionTarget.BLACKLIST_PASSWORD,
            UI_IDS,
            BlacklistedPasswordLocal.class);
    }
}
