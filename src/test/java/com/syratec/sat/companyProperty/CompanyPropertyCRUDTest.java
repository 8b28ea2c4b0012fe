/*
 * Creates a company in a committed transaction, runs one ScreenCycle of a company property on it,
 * then removes the company in a second transaction.
 */
package com.syratec.sat.companyProperty;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Company Properties screen (companyPropertyCRUD). */
public class CompanyPropertyCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        String name = "property" + System.nanoTime();
        long company;
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            // The company is made outside the screen because the property needs an existing
            // company id.
            company = Entity.COMPANY.getHome().create(name).getId();
            t.commit();
        }
        ScreenCycle.of("companyPropertyCRUD", CompanyPropertyCRUD.class)
            .fill(item -> {
                // The property is tied to the company made above, and the search by the same id
                // finds it.
                item.setCompanyId(company);
                item.setName(name);
                item.setValue("v");
            })
            .search(criteria -> criteria.setCompanyId(company))
            .edit(item -> item.setValue("changed"), CompanyPropertyItem::getValue, "changed")
            .run();
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            // Removes the company made for this test once the cycle is over.
            Entity.COMPANY.find(company).remove();
            t.commit();
        }
    }
}
