/*
 * Plugs register groups into the generic CRUD bean for one conversation. The constructor gives the
 * base class a searcher and an empty search item as the first criteria. It also gives an auditable
 * handler, a permission target, the edit and new panel ids, and the local entity interface. The
 * nested searcher turns a search item into a QL condition over the alias rg.
 */
package com.syratec.sat.registergroup;

import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.inf.interfaces.RegisterGroupLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("registerGroupCRUD")
@Scope(ScopeType.CONVERSATION)
public class RegisterGroupCRUD extends CRUDBeanLongKey<RegisterGroupCRUDItem, RegisterGroupSearchItem, RegisterGroupSearchItem> {


    /**
     * Panel ids for editing an existing group and for creating a new one. They are built once and
     * passed to the base class.
     */
    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditRegisterGroup", "mpNewRegisterGroup");


    public RegisterGroupCRUD() {
        super(
                new RegisterGroupSearcher(),
                new RegisterGroupSearchItem(),
                CRUDHandlerFactory.auditable(RegisterGroupCRUDHandler.class),
                SatPermissionTarget.REGISTER_GROUP,
                UI_IDS,
                RegisterGroupLocal.class
        );
    }
    /**
     * The alias rg given to the super constructor must match the prefix of every path used in
     * createQL.
     */
    static class RegisterGroupSearcher extends QLSearcherLongKey<RegisterGroupLocalHome, RegisterGroupLocal, RegisterGroupSearchItem, RegisterGroupSearchItem> {

        /**
         * A supplier, so each createQL call starts from a new builder and keeps no conditions from
         * an earlier search.
         */
        private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

        public RegisterGroupSearcher() {
            super(Entity.REGISTER_GROUP, "rg", RegisterGroupSearchItem::new);
        }

        @Override
        public QLCondition createQL(RegisterGroupSearchItem searchCriteria) {
            QLBuilder ql = qlBuilderFactory.get();
            // Filters on id, on a case-insensitive match of the name and on the core host's id.
            // rg.coreHost.id is compared with hostId, which a search item built from an entity
            // fills with the domain host's own id.
            ql.addEqualsCondition("rg.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("rg.name", searchCriteria.getName());
            ql.addEqualsCondition("rg.coreHost.id", searchCriteria.getHostId());
            return ql.getQLCondition();
        }
    }
}
