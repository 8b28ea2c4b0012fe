/*
 * Loads every load balancer and keeps two views of the same collection: the LoadBalancer list
 * built by FreedomUtils.convertLoadBalancers, and id/name pairs. Both views are built once in the
 * constructor, and the getters return them as they are.
 */
package com.syratec.sat.freedom;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.loadbalancer.data.LoadBalancer;
import com.syratec.sat.ejb.LocalHomes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

public class BalancersHolder {

    private final List<LoadBalancer> f5Balancers;
    private final Collection<NamedIdObject<Long>> balancers;

    public static BalancersHolder getAllLoadBalancers() {

        // findAll runs inside a joinable transaction. The finally block commits it whether findAll
        // succeeds or throws, and a FinderException is rethrown unchecked as an EJBException.
        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {
            return new BalancersHolder(LocalHomes.getLoadBalancerHome(true).findAll());
        } catch (FinderException e) {
            throw new EJBException(e);
        } finally {
            t.commit();
        }

    }

    public BalancersHolder(Collection<LoadBalancerLocal> balancers) {
        f5Balancers = FreedomUtils.convertLoadBalancers(balancers);
        this.balancers = loadBalancersAsNamedIdObjects(balancers);
    }

    public List<LoadBalancer> getF5Balancers() {
        return f5Balancers;
    }

    public Collection<NamedIdObject<Long>> getBalancers() {
        return balancers;
    }

    private static Collection<NamedIdObject<Long>> loadBalancersAsNamedIdObjects(Collection<LoadBalancerLocal> balancers) {
        // The list is sized to the input so it never has to grow. Each balancer adds one entry
        // with its id and name, in iteration order.
        Collection<NamedIdObject<Long>> result = new ArrayList<>(balancers.size());
        for (LoadBalancerLocal balancer : balancers) {
            result.add(NamedIdObject.Factory.create(balancer.getId(), balancer.getName()));
        }
        return result;
    }

}
