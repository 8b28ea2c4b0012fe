/*
 * Moves a load balancer to one fixed FreedomState chosen at construction and logs the change as an
 * update. performAction skips a balancer already in that state by throwing ItemIgnoredException.
 * Before a disable it runs LoadBalancerCRUDHandler.checkIfCanBeDisabled. It then writes the
 * state's database value onto the item and returns a result carrying a field-updated event with
 * the old and new values.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerBeanLoggerFactory;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.logging.Action;
import com.syratec.logging.objectlogger.ObjectChangesLogger;
import com.syratec.logging.objectlogger.ObjectChangesLoggerFactory;
import com.syratec.sat.FreedomState;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.ItemIgnoredException;

final class UpdateLoadBalancerStateActionHandler extends LoadBalancerBaseActionHandler {

    private final FreedomState state;

    public UpdateLoadBalancerStateActionHandler(LoadBalancerCRUD loadBalancerCRUD, LoadBalancerAction action, FreedomState state) {
        super(loadBalancerCRUD, action);
        this.state = state;
    }

    @Override
    public Action getLoggerAction() {
        return Action.LOADBALANCER_UPDATE;
    }

    @Override
    public ObjectChangesLoggerFactory<LoadBalancerLocal, ? extends ObjectChangesLogger<LoadBalancerLocal>> getLoggerfactory() {
        return (ObjectChangesLoggerFactory) LoadBalancerBeanLoggerFactory.LOADBALANCER_UPDATE_LOGGER_FACTORY;
    }

    @Override
    public FreedomActionResult<LoadBalancerLocal> performAction(LoadBalancerLocal item) throws KnownException, ItemIgnoredException {
        // Checked first, so a balancer already in the target state is ignored without running the
        // disable check.
        if (state.isOf(item.getState()) ) {
            throw new ItemIgnoredException();
        }

        if (state == FreedomState.DISABLED) {
            LoadBalancerCRUDHandler.checkIfCanBeDisabled(item);
        }

        // Read before setState overwrites it, so the event below records the previous value
        // alongside state.getDbValue().
        String oldState = item.getState();
        item.setState(state.getDbValue());
        FreedomActionResult<LoadBalancerLocal> result = FreedomActionResult.create(item);
        result.addFieldUpdatedEvent("loadBalancer", "state", item.getId(), oldState, state.getDbValue());
        return result;
    }

}
