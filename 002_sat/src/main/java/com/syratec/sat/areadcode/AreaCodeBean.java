/*
 * Serves the area code search screen: a conversation-scoped search bean paired with a query
 * searcher that turns each matched row into an AreaCodeItem, and the same class also carries the
 * search criteria.
 */
package com.syratec.sat.areadcode;

import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.inf.interfaces.AreaCodeLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.search.QLSearcher;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("areaCodeBean")
@Scope(ScopeType.CONVERSATION)
public class AreaCodeBean extends SearchBean<AreaCodeItem, AreaCodeItem, String> {

	public AreaCodeBean() {
		super(new AreaCodeSearcher(), new AreaCodeItem());
	}

	private static final class AreaCodeSearcher extends QLSearcher<AreaCodeLocalHome, AreaCodeLocal, AreaCodeItem, AreaCodeItem, String> {

		public AreaCodeSearcher() {
			super(Entity.AREA_CODE, "ac", "ac.id", AreaCodeItem::new);
		}

		@Override
		public QLCondition createQL(AreaCodeItem searchCriteria) {
			// The criteria's code is matched case-insensitively against ac.id, because an area
			// code row's id is the code itself.
			QLBuilder ql = new QLBuilder();
			ql.addCaseInsensitiveLikeCondition("ac.id", searchCriteria.getCode());
			return ql.getQLCondition();
		}
	}
}
