/*
 * Changes the primary and secondary regions of a set of entities of one type in a single step. The
 * caller supplies the entity type, the ids, and two functions that take a loaded item and return a
 * consumer that sets that item's primary or secondary region. The UI fills the two RegionConfig
 * objects through their getters. performAction opens an auditable transaction, loads each id for
 * an audited update, and applies both configs. It then commits and adds a success message with the
 * count and object type.
 */
package com.syratec.sat.region;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;

import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.log4j.Level;

public final class ChangeRegionAction<T> {
    private static final Logger LOG = new Logger(ChangeRegionAction.class);

    public static final String UI_PANEL_ID = "mpChangeRegion";

    /**
     * %1$s is the number of ids and %2$s the object type; with 3 ids the text reads "...performed
     * on 3 <type>(s).".
     */
    private static final String MSG_ACTION_SUCCESS =
            "\"Change Region\" action has been successfully perfomed on %1$s %2$s(s).";

    private TransactionManager transactionManager = new TransactionManager();

    private final Set<Long> ids;
    private final IEntity<?, T, Long> entity;
    /**
     * Applied to each loaded item, so the consumer it returns writes into that same instance.
     */
    private final Function<T, Consumer<RegionLocal>> primaryRegionSetter;
    private final Function<T, Consumer<RegionLocal>> secondaryRegionSetter;

    private final RegionConfig<T> primaryRegion = new RegionConfig<>();
    private final RegionConfig<T> secondaryRegion = new RegionConfig<>();

    public ChangeRegionAction(IEntity<?, T, Long> entity, Set<Long> ids,
                              Function<T, Consumer<RegionLocal>> primaryRegionSetter,
                              Function<T, Consumer<RegionLocal>> secondaryRegionSetter) {
        this.entity = entity;
        this.ids = ids;
        this.primaryRegionSetter = primaryRegionSetter;
        this.secondaryRegionSetter = secondaryRegionSetter;
    }

    public String getObjectType() {
        return entity.getObjectType();
    }

    public int getCount() {
        return ids.size();
    }

    /**
     * Returned with a wildcard type, so callers can only set the change flag and region id; apply
     * keeps the action's own T.
     */
    public RegionConfig<?> getPrimaryRegion() {
        return primaryRegion;
    }

    public RegionConfig<?> getSecondaryRegion() {
        return secondaryRegion;
    }

    public void performAction() throws KnownException {
        LOG.entering(Level.INFO, "performAction", new Object[] {primaryRegion, secondaryRegion, ids});
        // If a lookup or setter throws inside the loop, commit and the success message are
        // skipped, and the try block still closes the transaction.
        try (AuditableTransaction t = transactionManager.beginAuditableTransaction(
                entity.getLoggerDefinition().getUpdateAction())) {
            for (Long id : ids) {
                // Each item is loaded through the transaction so that its update is recorded under
                // the entity's update action.
                T s = t.auditUpdate(entity, id);
                // The setter function is called even when the config's change flag is off; only
                // the consumer call is skipped.
                primaryRegion.apply(s, primaryRegionSetter.apply(s));
                secondaryRegion.apply(s, secondaryRegionSetter.apply(s));
            }
            // One commit covers every id, so all the changes belong to the same transaction.
            t.commit();
            // An empty id set still commits and reports a count of 0.
            FacesMessages.addInfo(MSG_ACTION_SUCCESS, ids.size(), entity.getObjectType());
        }
    }

    /**
     * One region slot choice: change says whether to touch this slot at all, and regionId says
     * which region to assign.
     */
    public static final class RegionConfig<T> {
        private boolean change;
        private Long regionId;

        private IEntity<RegionLocalHome, RegionLocal, Long> entityRegion = Entity.REGION;

        /**
         * When change is false the item keeps its current region. When it is true the region is
         * looked up by regionId, and a failed lookup comes out as DBObjectNotFoundException.
         */
        public void apply(T item, Consumer<RegionLocal> setter) throws DBObjectNotFoundException {
            if (change) {
                setter.accept(entityRegion.find(regionId));
            }
        }

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }

        public Long getRegionId() {
            return regionId;
        }

        public void setRegionId(Long regionId) {
            this.regionId = regionId;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }
}
