/*
 * Seam conversation bean for searching, creating and editing carriers. It hands the
 * CRUDBeanLongKey base a searcher, an empty search item, an auditable handler built from
 * CarrierCRUDHandler, the CARRIER permission target and the two dialog ids. The nested searcher
 * turns each search item into a query condition on the carrier alias "c".
 */
package com.syratec.sat.carrier;

import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.inf.acct.interfaces.CarrierLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("carrierCRUD")
@Scope(ScopeType.CONVERSATION)
public class CarrierCRUD extends CRUDBeanLongKey<CarrierCRUDItem, CarrierSearchItem, CarrierSearchItem> {

    /**
     * Ids of the edit and new dialogs, in that order; being static, every instance shares them.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditCarrier", "mpNewCarrier");

    public CarrierCRUD() {
        super(new CarrierSearcher(), new CarrierSearchItem(),
                CRUDHandlerFactory.auditable(CarrierCRUDHandler.class), SatPermissionTarget.CARRIER, UI_IDS);
    }

    private static final class CarrierSearcher extends QLSearcherLongKey<CarrierLocalHome, CarrierLocal, CarrierSearchItem, CarrierSearchItem> {

        public CarrierSearcher() {
            // The alias "c" given here must match the prefix used in the condition paths of
            // createQL.
            super(Entity.CARRIER, "c", CarrierSearchItem::new);
        }

        @Override
        public QLCondition createQL(CarrierSearchItem searchCriteria) {
            QLBuilder ql = new QLBuilder();

            // The id is matched exactly and the name with a case-insensitive like; both conditions
            // go into one builder.
            ql.addEqualsCondition("c.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("c.name", searchCriteria.getName());

            return ql.getQLCondition();
        }
    }
}
