/*
 * Form model for editing one routing rule. The no-arg constructor gives an empty item for the
 * create form. The record constructor copies a stored routing priority, including the entity
 * version that the handler compares on update. Lombok generates the accessors and toString.
 */
package com.syratec.sat.routing;

import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Range;

@Getter
@Setter
@ToString
@AutoCoverage
public class RoutingRuleCRUDItem implements CRUDItem<Long> {

    private String entityVersion;

    private Long id;

    /**
     * The bound of 127 matches the byte that the handler casts priority into.
     */
    @Range(min = 0, max = 127,
            message = "{0} {validator.range}")
    private int priority;

    private boolean isFinal;

    @LengthTrim
    private String source;

    @LengthTrim
    private String destination;

    /**
     * Only carrier group is marked as required. Location, host, partition and dial plan are
     * covered together by the consistency validator instead.
     */
    @NotNullId
    private NamedLongIdValue carrierGroup;

    private NamedLongIdValue location;

    private Long partitionId;

    private NamedLongIdValue host;

    private Long dialPlanId;

    /**
     * Each picker wrapper starts with a null id, so the handler can call getId() on it before the
     * user chooses a value.
     */
    public RoutingRuleCRUDItem() {
        carrierGroup = NamedLongIdValue.create(null);
        location = NamedLongIdValue.create(null);
        host = NamedLongIdValue.create(null);
    }

    /**
     * Copies the stored values so the form shows what is persisted. Keeping entityVersion lets a
     * stale edit be detected.
     */
    public RoutingRuleCRUDItem(RoutingPriorityLocal buffer) {
        entityVersion = buffer.getEntityVersion();
        id = buffer.getId();
        priority = buffer.getPriority();
        isFinal = buffer.getIsFinal();
        source = buffer.getSource();
        destination = buffer.getDestination();
        carrierGroup = NamedLongIdValue.create(buffer.getCarrierGroup());
        location = NamedLongIdValue.create(buffer.getLocation());
        // Partition and dial plan are kept as bare ids. A missing reference becomes a null id.
        partitionId = (buffer.getPartition() == null) ? null : buffer.getPartition().getId();
        host = NamedLongIdValue.create(buffer.getHost());
        dialPlanId = (buffer.getDialPlan() == null) ? null : buffer.getDialPlan().getId();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
