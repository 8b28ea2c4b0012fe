/*
 * Sets up the conversation-scoped Seam CRUD bean for international billing rates. The CRUDBean
 * constructor receives a QL searcher, an empty item that holds the search criteria, an auditable
 * handler, the permission target and two panel ids. The searcher turns whichever criteria fields
 * the user filled in into a query condition. Ids that arrive as strings are parsed into Long keys.
 */
package com.syratec.sat.internationalrates;

import com.syratec.inf.acct.interfaces.IntlBillRateLocal;
import com.syratec.inf.acct.interfaces.IntlBillRateLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcher;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("internationalRateCRUD")
@Scope(ScopeType.CONVERSATION)
public class InternationalRateCRUD extends CRUDBean<InternationalRateCRUDItem, InternationalRateCRUDItem, InternationalRateCRUDItem, Long> {
    private static final UIIds UI_IDS = new UIIds("mpEditInternationalRate", "mpNewInternationalRate");
    
    public InternationalRateCRUD() {
        super(new InternationalRateSearcher(),
              new InternationalRateCRUDItem(),
              CRUDHandlerFactory.auditable(InternationalRateCRUDHandler.class),
              SatPermissionTarget.INTERNATIONAL_RATE,
              UI_IDS);
        // Long.valueOf throws NumberFormatException on text that is not a decimal number, so only
        // numeric ids reach the handler.
        this.setStringToCrudIdConverter(Long::valueOf);
    }
    
    private static final class InternationalRateSearcher
    extends QLSearcher<IntlBillRateLocalHome, IntlBillRateLocal,
                       InternationalRateCRUDItem, InternationalRateCRUDItem, Long> {
        
        public InternationalRateSearcher() {
            // The alias "r" must match the prefix of every path used in createQL, or the generated
            // conditions would refer to an unknown variable.
            super(Entity.INTERNATIONAL_RATE, "r", "r.name", InternationalRateCRUDItem::new);
        }
        
        @Override
        public QLCondition createQL(final InternationalRateCRUDItem searchCriteria) {
            // Id and country are matched exactly. Name, city code and group are matched with
            // case-insensitive LIKE.
            final QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("r.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("r.name", searchCriteria.getName());
            // The item's countryId is compared with the entity's countryCode column, because the
            // item stores the country code under that name.
            ql.addEqualsCondition("r.countryCode", searchCriteria.getCountryId());
            ql.addCaseInsensitiveLikeCondition("r.cityCode", searchCriteria.getCityCode());
            ql.addCaseInsensitiveLikeCondition("r.group", searchCriteria.getGroup());
            return ql.getQLCondition();
        }
    }
}
