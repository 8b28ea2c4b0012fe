/*
 * Seam conversation-scoped bean that plugs the company searcher, an empty search item as starting
 * criteria, an auditable handler and UI ids into the generic CRUD base, keyed by Long ids.
 */
package com.syratec.sat.company;

import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("companyCRUD")
@Scope(ScopeType.CONVERSATION)
public class CompanyCRUD extends CRUDBean<CompanyCRUDItem, CompanySearchItem, CompanySearchItem, Long> {
    public CompanyCRUD() {
        super (new CompanySearcher(),
               new CompanySearchItem(),
               CRUDHandlerFactory.auditable(CompanyCRUDHandler.class),
               UIIds.create(SatEntity.COMPANY));

        // Request ids arrive as strings; non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }
}
