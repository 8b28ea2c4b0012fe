/*
 * Conversation-scoped CRUD bean for company properties, tied to the COMPANY_PROPERTIES permission
 * target. Its nested searcher queries properties aliased "cp" and orders them by company name and
 * then by property name. The handler does the writes. CompanyPropertyItem serves as the form item,
 * the search criteria and the result row.
 */
package com.syratec.sat.companyProperty;

import com.syratec.inf.interfaces.CompanyPropertyLocal;
import com.syratec.inf.interfaces.CompanyPropertyLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.search.QLSearcherLongKey;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("companyPropertyCRUD")
@Scope(ScopeType.CONVERSATION)
public class CompanyPropertyCRUD extends CRUDBean<CompanyPropertyItem, CompanyPropertyItem, CompanyPropertyItem, Long> {
    public CompanyPropertyCRUD() {
        super(new CompanyPropertySeacrher(),
              new CompanyPropertyItem(),
              new CompanyPropertyCRUDHandler(),
              SatPermissionTarget.COMPANY_PROPERTIES,
              UIIds.create(SatEntity.COMPANY_PROPERTIES),
              CompanyPropertyLocal.class);

        setStringToCrudIdConverter(Long::valueOf);
        // Registers companyId as a search parameter name, matching the company id criterion that
        // the searcher filters on.
        registerSearchParams("companyId");
    }

    private static final class CompanyPropertySeacrher extends QLSearcherLongKey<CompanyPropertyLocalHome, CompanyPropertyLocal, CompanyPropertyItem, CompanyPropertyItem> {

        public CompanyPropertySeacrher() {
            // The order string sorts by the owning company's name first, so properties of one
            // company stay together.
            super(Entity.COMPANY_PROPERTIES, "cp", "cp.company.name, cp.name", CompanyPropertyItem::new);
        }

        @Override
        public QLCondition createQL(CompanyPropertyItem searchCriteria) {
            QLBuilder ql = new QLBuilder();

            ql.addEqualsCondition("cp.id", searchCriteria.getId());
            ql.addEqualsCondition("cp.company.id", searchCriteria.getCompanyId());
            // Name and value use the like-any variant, while id and company id must match exactly.
            ql.addCaseInsensitiveLikeAnyCondition("cp.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeAnyCondition("cp.value", searchCriteria.getValue());

            return ql.getQLCondition();
        }
    }
}
