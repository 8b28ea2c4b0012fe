/*
 * Conversation-scoped Seam component that plugs the domain type searcher, an empty search item as
 * the initial criteria, an auditable DomainTypeCRUDHandler and the DOMAIN_TYPE UI ids into the
 * generic long-key CRUD bean.
 */
package com.syratec.sat.domaintype;

import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("domainTypeCRUD")
@Scope(ScopeType.CONVERSATION)
public class DomainTypeCRUD extends CRUDBeanLongKey<DomainTypeCRUDItem, DomainTypeSearchItem, DomainTypeSearchItem> {

    public DomainTypeCRUD() {
        super(new DomainTypeSearcher(), new DomainTypeSearchItem(),
                CRUDHandlerFactory.auditable(DomainTypeCRUDHandler.class),
                CRUDBean.UIIds.create(SatEntity.DOMAIN_TYPE));
    }
}
