/*
 * Search backend for routing rules. Each query turns the search item into find criteria through
 * the factory, then calls the home's locateForSAT for a page or countForSAT for the total. Found
 * records are mapped to search items. A checked FinderException is rethrown wrapped in an
 * unchecked EJBException.
 */
package com.syratec.sat.routing;

import com.syratec.datamodel.RoutingPriorityFindCriteria;
import com.syratec.datamodel.Transaction;
import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.acct.interfaces.RoutingPriorityLocalHome;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.TransactionManager;

import java.util.Collection;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

class RoutingRuleSearcher implements SearchBean.Searcher<RoutingRuleSearchItem, RoutingRuleSearchItem, Long> {
    /**
     * Shared by all three lookups; the criteria factory and transaction manager are created once
     * per searcher.
     */
    private IEntity<RoutingPriorityLocalHome, RoutingPriorityLocal, Long> entity = Entity.ROUTING_RULE;

    private TransactionManager transactionManager = new TransactionManager();
    private RoutingRuleFindCriteriaFactory searchCriteriaFactory = new RoutingRuleFindCriteriaFactory();

    @Override
    public Collection<RoutingRuleSearchItem> search(
            RoutingRuleSearchItem searchCriteria,
            int from,
            int first,
            Collection<AdvancedDataModel.SortField> sortFields) {
        // The page query runs in a joinable transaction that try-with-resources closes. Records
        // are mapped to search items inside the block, so their getters are read before the
        // transaction closes.
        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            RoutingPriorityFindCriteria findCriteria = searchCriteriaFactory.create(searchCriteria);

            Collection<RoutingPriorityLocal> locals =
                    entity.getHome().locateForSAT(
                            findCriteria,
                            from,
                            first
                    );
            // from and first go to the finder unchanged as the paging window, and the sortFields
            // argument is not passed on.
            return locals.stream().map(RoutingRuleSearchItem::new).collect(Collectors.toList());
        } catch (FinderException exc) {
            throw new EJBException(exc);
        }
    }

    @Override
    public int getCount(RoutingRuleSearchItem searchCriteria) {
        try {
            // Uses the same criteria factory as search, so the count and the pages filter alike,
            // but no transaction is opened here.
            return entity.getHome().countForSAT(searchCriteriaFactory.create(searchCriteria));
        } catch (FinderException exc) {
            throw new EJBException(exc);
        }
    }

    @Override
    public RoutingRuleSearchItem searchById(Long id) throws DBObjectNotFoundException {
        // Lookup by id goes straight through entity.find and skips the criteria factory.
        return new RoutingRuleSearchItem(entity.find(id));
    }
}
