/*
 * Provides the conversation-scoped screen bean for SIP entities. It wires a searcher, an auditable
 * handler, a permission target and the panel ids into CRUDBeanLongKey, and exposes the SIP entity
 * flag list and flag names for display. Searches go through the nested searcher, which turns the
 * search item into a QL condition over the alias sp.
 */
package com.syratec.sat.sipentity;

import com.syratec.inf.interfaces.SipEntityLocal;
import com.syratec.inf.interfaces.SipEntityLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.SipEntityFlagsInfo;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.FlagsUtil;

import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("sipEntityCRUD")
@Scope(ScopeType.CONVERSATION)
public class SipEntityCRUD extends CRUDBeanLongKey<SipEntityCRUDItem, SipEntitySearchItem, SipEntitySearchItem> {
	/**
	 * Panel ids handed to the base bean by the constructor.
	 */
	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditSipEntity", "mpNewSipEntity");

	public SipEntityCRUD() {
		super(new SipEntitySearcher(), new SipEntitySearchItem(),
				CRUDHandlerFactory.auditable(SipEntityCRUDHandler.class), SatPermissionTarget.SIP_ENTITY, UI_IDS,
				null);
	}

	/**
	 * Both flag helpers read the same SipEntityFlagsInfo.FLAGS table, so a flag id returned here
	 * can be passed back to getFlagName.
	 */
	public List<Long> getAllSipEntityFlags() {
		return FlagInfoUtils.getFlagsBits(SipEntityFlagsInfo.FLAGS);
	}

	public String getFlagName(Long flagId) {
		return FlagInfoUtils.getFlagName(flagId, SipEntityFlagsInfo.FLAGS);
	}

	private static final class SipEntitySearcher extends
	QLSearcherLongKey<SipEntityLocalHome, SipEntityLocal, SipEntitySearchItem, SipEntitySearchItem> {
		public SipEntitySearcher() {
			super(Entity.SIP_ENTITY, "sp", "sp.name", SipEntitySearchItem::new);
		}

		@Override
		public QLCondition createQL(SipEntitySearchItem searchCriteria) {
			QLBuilder ql = new QLBuilder();
			ql.addEqualsCondition("sp.id", searchCriteria.getId());
			ql.addCaseInsensitiveLikeCondition("sp.name", searchCriteria.getName());
			if (searchCriteria.getIsDisabled() != null) {
				// bit 0 is the "disabled" flag
				ql.addFlagsCondition("sp.flags", FlagsUtil.set(0L, 0),
						searchCriteria.getIsDisabled());
			}
			return ql.getQLCondition();
		}
	}

}
