/*
 * Maps load balancer CRUD items to and from their REST form by reflection, with one extra step on
 * the way out.
 */
package com.syratec.sat.rest.loadbalancer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.loadbalancer.LoadBalancerCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class LoadBalancerRestItemConverter implements RestItemConverter<LoadBalancerCRUDItem, LoadBalancerRestItem> {

    private final ReflectionConverter<LoadBalancerCRUDItem, LoadBalancerRestItem> converter =
            new ReflectionConverter<>(LoadBalancerCRUDItem.class, LoadBalancerRestItem.class);

    @Override
    public LoadBalancerRestItem convertToRest(LoadBalancerCRUDItem item) {
        LoadBalancerRestItem result = converter.convertToRest(item);
        // Runs after the reflective copy and overwrites whatever password that copy produced.
        // convertFromRest has no matching step, so incoming passwords go through reflection alone.
        result.setUserPassword(item.getClearUserPassword());    // LB password should be clear text
        return result;
    }

    @Override
    public void convertFromRest(LoadBalancerRestItem restItem, LoadBalancerCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
