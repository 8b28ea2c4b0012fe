/*
 * Conversation-scoped backing bean for the trusted origin screen. It passes a searcher, the
 * audited OriginCRUDHandler, the trusted origin permission target and the edit and new panel ids
 * into the generic long-key CRUD bean. It also exposes the bulk actions of TrustedOriginAction
 * over the current search result. The nested searcher turns the search form into a query condition
 * on the origin entity, which is aliased as o.
 */
package com.syratec.sat.origin;

import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.inf.interfaces.TrustedOriginLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name(value = "trustedOriginCRUD")
@Scope(ScopeType.CONVERSATION)
public class TrustedOriginCRUD
		extends CRUDBeanLongKey<TrustedOriginCRUDItem, TrustedOriginSearchItem, TrustedOriginSearchItem> {

	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditTrustedOrigin", "mpNewTrustedOrigin");

	private final SatAction<TrustedOriginAction, ActionHandler, TrustedOriginSearchItem> action = new SatAction<>(
			SatEntity.TRUSTED_ORIGIN,
			TrustedOriginAction.values(), 
			() -> getCRUDSearchResult(),
			TrustedOriginSearchItem::getId, 
			TrustedOriginSearchItem::getOrigin);
	
	public TrustedOriginCRUD() {
		super(new OriginSearcher(), new TrustedOriginSearchItem(),
				CRUDHandlerFactory.auditable(OriginCRUDHandler.class), SatPermissionTarget.TRUSTED_ORIGIN, UI_IDS,
				TrustedOriginLocal.class);
	}

	public SatAction<TrustedOriginAction, ActionHandler, TrustedOriginSearchItem> getAction() {
		return action;
	}
	
	private final static class OriginSearcher
		extends QLSearcherLongKey<TrustedOriginLocalHome, TrustedOriginLocal, TrustedOriginSearchItem, TrustedOriginSearchItem> {

		public OriginSearcher() {
			super(Entity.TRUSTED_ORIGIN, "o", "o.origin", TrustedOriginSearchItem::new);
		}

		@Override
		public QLCondition createQL(TrustedOriginSearchItem searchCriteria) {
			QLBuilder ql = new QLBuilder();
			ql.addEqualsCondition("o.id", searchCriteria.getId());
			ql.addCaseInsensitiveLikeCondition("o.origin", searchCriteria.getOrigin());
			// Filters on the name of the partition reached through the origin's domain, matched
			// without regard to case.
			ql.addCaseInsensitiveLikeCondition("o.domain.partition.name", searchCriteria.getPartitionName());
	        // A null global flag applies no filter. True keeps origins with no domain and false
	        // keeps those that have one, which matches how a CRUD item counts an origin without a
	        // partition as global.
	        if(searchCriteria.getGlobal() != null) {
				if(searchCriteria.getGlobal()) {
					ql.addNullCondition("o.domain");
				} else {
					ql.addNotNullCondition("o.domain");
				}
			}
	        return ql.getQLCondition();
		}		
	}
}
