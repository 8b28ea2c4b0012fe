/*
 * Creates, updates and deletes routing-priority EJB records from form items. Create and update
 * both copy the item onto the record through fillRoutingPriority, which resolves each referenced
 * id to its entity and then runs the consistency check. Each create, update or delete that gets
 * past those steps sets a flag on the injected notifier, whose perform step later sends the sync
 * message.
 */
package com.syratec.sat.routing;

import com.syratec.inf.HostRole;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.acct.interfaces.RoutingPriorityLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("routingRuleCRUDHandler")
public class RoutingRuleCRUDHandler extends EJBCRUDHandler<RoutingPriorityLocalHome, RoutingPriorityLocal, RoutingRuleCRUDItem, Long> {

    /**
     * Lookup entities used to turn the ids held in the item into EJB references when the record is
     * filled.
     */
    private IEntity<CarrierGroupLocalHome, CarrierGroupLocal, Long> carrierGroupEntity = Entity.CARRIER_GROUP;
    private IEntity<LocationLocalHome, LocationLocal, Long> locationEntity = Entity.LOCATION;
    private IEntity<PartitionLocalHome, PartitionLocal, Long> partitionEntity = Entity.ACCOUNT;
    private IEntity<DialPlanLocalHome, DialPlanLocal, Long> dialPlanEntity = Entity.RATE_PLAN;

    @In(create = true)
    private RoutingRuleNotifier routingNotifier;

    @In
    private EJBFindersProvider finders;

    private RoutingRuleConsistencyValidator consistencyValidator = new RoutingRuleConsistencyValidator();

    public RoutingRuleCRUDHandler() {
        super(Entity.ROUTING_RULE, RoutingRuleCRUDItem::new);
    }

    @Override
    public RoutingRuleCRUDItem prepareNewItem() {
        return new RoutingRuleCRUDItem();
    }

    @Override
    protected Long doCreate(RoutingRuleCRUDItem item) throws CreateException, KnownException {
        // The record is created first and filled afterwards, so a lookup or validation failure
        // throws after create(). The notifier is flagged only if filling succeeded.
        RoutingPriorityLocal buffer = getEntity().getHome().create();
        fillRoutingPriority(buffer, item);
        routingNotifier.notifyOnRoutingChanges();
        return buffer.getId();
    }

    @Override
    protected void doUpdate(RoutingPriorityLocal buffer, RoutingRuleCRUDItem item) throws KnownException {
        // The version check runs before any field is written, so a mismatch leaves the record
        // untouched.
        OptimisticLockException.check(getEntity().getObjectType(), buffer.getEntityVersion(), item.getEntityVersion());
        fillRoutingPriority(buffer, item);
        routingNotifier.notifyOnRoutingChanges();
    }

    @Override
    protected void doDelete(RoutingPriorityLocal buffer) throws KnownException {
        // Superclass removal runs first; the notifier is flagged only if it returns without
        // throwing.
        super.doDelete(buffer);
        routingNotifier.notifyOnRoutingChanges();
    }

    /**
     * The item's carrierGroup, location and host are wrappers set by its constructor, so getId()
     * is called on them without a null check.
     */
    private void fillRoutingPriority(RoutingPriorityLocal buffer, RoutingRuleCRUDItem item) throws KnownException {
        buffer.setCarrierGroup(carrierGroupEntity.find(item.getCarrierGroup().getId()));
        buffer.setLocation(locationEntity.find(item.getLocation().getId()));
        buffer.setPartition(partitionEntity.find(item.getPartitionId()));
        // The host is looked up by id and the CORE role together, not by id alone.
        buffer.setHost(finders.findHostByIdAndRole(item.getHost().getId(), HostRole.CORE));
        buffer.setDialPlan(dialPlanEntity.find(item.getDialPlanId()));
        // The item's @Range of 0..127 equals the non-negative byte range, so the cast keeps the
        // value. For example 127 stays 127, while an unchecked 128 would wrap to -128.
        buffer.setPriority((byte) item.getPriority());
        buffer.setSource(item.getSource());
        buffer.setDestination(item.getDestination());
        buffer.setIsFinal(item.isFinal());

        // Validation runs on the filled record after every setter, so it sees the references that
        // were actually resolved.
        consistencyValidator.validate(buffer);
    }
}
