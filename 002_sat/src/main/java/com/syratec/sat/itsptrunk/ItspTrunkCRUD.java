/*
 * Conversation-scoped Seam bean that backs searching and editing ITSP trunks. ItspTrunkCRUDItem
 * serves as the search criteria, the result row and the edit form alike. The constructor wires a
 * query searcher, an auditable handler built from ITSPTrunkCRUDHandler, a permission target and
 * two UI ids into CRUDBean.
 */
package com.syratec.sat.itsptrunk;

import com.syratec.inf.interfaces.ITSPTrunkLocal;
import com.syratec.inf.interfaces.ITSPTrunkLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("itspTrunkCRUD")
@Scope(ScopeType.CONVERSATION)
public class ItspTrunkCRUD
		extends CRUDBean<ItspTrunkCRUDItem, ItspTrunkCRUDItem, ItspTrunkCRUDItem, Long> {

	private static final UIIds UI_IDS = new UIIds("mpEditITSPTrunk", "mpNewITSPTrunk");

	public ItspTrunkCRUD() {
		super(new ItspTrunkSearcher(), new ItspTrunkCRUDItem(),
				CRUDHandlerFactory.auditable(ITSPTrunkCRUDHandler.class), SatPermissionTarget.NOVATEL_SIP_TRUNK_GROUP, UI_IDS);
		// Turns string ids into Long keys, so "42" becomes 42L; a non-numeric string throws
		// NumberFormatException.
		setStringToCrudIdConverter(Long::valueOf);
	}

	private static final class ItspTrunkSearcher
			extends QLSearcherLongKey<ITSPTrunkLocalHome, ITSPTrunkLocal, ItspTrunkCRUDItem, ItspTrunkCRUDItem> {

		public ItspTrunkSearcher() {
			super(Entity.NOVATEL_SIP_TRUNK_GROUP, "t", "t.name", ItspTrunkCRUDItem::new);
		}

		@Override
		public QLCondition createQL(ItspTrunkCRUDItem searchCriteria) {
			QLBuilder ql = new QLBuilder();

			ql.addEqualsCondition("t.id", searchCriteria.getId());
			ql.addCaseInsensitiveLikeCondition("t.name", searchCriteria.getName());

			return ql.getQLCondition();
		}
	}
}
