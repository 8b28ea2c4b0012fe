/*
 * Seam conversation bean for searching and editing stored configuration properties. VccConfigItem
 * serves as the entity view, the edit form and the search criteria alike. Saving goes through an
 * auditable VccConfigCRUDHandler, and access is checked against the VCC_CONFIG_ENTRIES permission
 * target.
 */
package com.syratec.sat.vccconfig;

import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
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

@Name("vccConfigCRUD")
@Scope(ScopeType.CONVERSATION)
public class VccConfigCRUD extends CRUDBeanLongKey<VccConfigItem, VccConfigItem, VccConfigItem> {

    /**
     * Identifiers of the edit panel and the new-item panel, handed to the base bean.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditVccConfig", "mpNewVccConfig");

    public VccConfigCRUD() {
        super(new VccConfigSearcher(), new VccConfigItem(), CRUDHandlerFactory.auditable(VccConfigCRUDHandler.class), SatPermissionTarget.VCC_CONFIG_ENTRIES, UI_IDS, VccConfigLocal.class);
    }

    private static final class VccConfigSearcher extends QLSearcherLongKey<VccConfigLocalHome, VccConfigLocal, VccConfigItem, VccConfigItem> {
        private static final long serialVersionUID = 1L;

        public VccConfigSearcher() {
            // Result rows are built with VccConfigItem's entity constructor; "v" is the alias that
            // every path in createQL refers to.
            super(Entity.VCC_CONFIG_ENTRIES, "v", "v.propertyName", VccConfigItem::new);
        }

        @Override
        public QLCondition createQL(VccConfigItem searchCriteria) {
            final QLBuilder ql = new QLBuilder();

            // The filter combines an equality match on the criteria's id with case-insensitive
            // like matches on property name and property value.
            ql.addEqualsCondition("v.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("v.propertyName", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("v.propertyValue", searchCriteria.getValue());

            return ql.getQLCondition();
        }
    }
}
