/*
 * Writes an edited pattern list back to one SIP provider's stored patterns in three steps. First
 * it removes stored patterns whose id is missing from the list. Then it updates those still stored
 * and creates those with negative ids. Each pattern's order is its index in the list. Removal runs
 * first, so the update step reads only the patterns that survived.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.DBObjectRemoveException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public class PatternsSaver {
    private static final Logger LOG = new Logger(PatternsSaver.class);

    private final IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity;
    /**
     * The handler is obtained fresh for each save through this factory.
     */
    private final Supplier<? extends CRUDHandler<SipProviderPatternCRUDItem, Long>> crudHandlerFactory;
    private final Function<SipProviderLocal, Collection<EJBLocalObject>> existingPatternsGetter;
    private final String objectType;

    public PatternsSaver(
        IEntity<SipProviderPatternLocalHome, SipProviderPatternLocal, Long> patternEntity,
        Class<? extends CRUDHandler<SipProviderPatternCRUDItem, Long>> crudHandlerClass,
        Function<SipProviderLocal, Collection<EJBLocalObject>> existingPatternsGetter) {
        // The production path looks up the handler class as a Seam component, and uses the pattern
        // entity's type name in remove errors.
        this(Entity.SIP_PROVIDER,
             () -> (new Components()).component(crudHandlerClass),
             patternEntity.getObjectType(),
             existingPatternsGetter);
    }

    @VisibleForTesting
    PatternsSaver(IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity,
                  Supplier<? extends CRUDHandler<SipProviderPatternCRUDItem, Long>> crudHandlerFactory,
                  String objectType,
                  Function<SipProviderLocal, Collection<EJBLocalObject>> existingPatternsGetter) {
        this.sipProviderEntity = sipProviderEntity;
        this.crudHandlerFactory = crudHandlerFactory;
        this.existingPatternsGetter = existingPatternsGetter;
        this.objectType = objectType;
    }

    public void save(long sipProviderId, List<PatternItem> patterns) throws KnownException {
        LOG.debug("save(): " + patterns);

        final CRUDHandler<SipProviderPatternCRUDItem, Long> crudHandler = crudHandlerFactory.get();
        final SipProviderLocal sipProvider = sipProviderEntity.find(sipProviderId);

        // Removal comes before update and create, so that stale patterns are gone before the
        // others are written.
        removePatterns(sipProvider, patterns);

        updatePatterns(crudHandler, sipProvider, patterns);
        createPatterns(crudHandler, sipProviderId, patterns);
    }

    private void removePatterns(SipProviderLocal sipProvider,
                                List<PatternItem> patterns) throws DBObjectRemoveException {
        final Collection<EJBLocalObject> existingPatterns = existingPatternsGetter.apply(sipProvider);

        // Stored primary keys are matched against the list's Long ids. New items carry negative
        // ids, which the stored keys are checked against like any other id.
        final Set<Long> newPatternsIds = patterns.stream().map(PatternItem::getId).collect(Collectors.toSet());
        final Collection<EJBLocalObject> patternsToRemove = existingPatterns.stream()
            .filter(p -> !newPatternsIds.contains(p.getPrimaryKey()))
            .collect(Collectors.toList());

        for (EJBLocalObject patternLocal : patternsToRemove) {
            try {
                patternLocal.remove();
            } catch (RemoveException e) {
                // The first failed removal stops the save, and the patterns after it stay
                // untouched.
                throw new DBObjectRemoveException(patternLocal.getPrimaryKey(), objectType, e);
            }
        }
    }

    private void updatePatterns(CRUDHandler<SipProviderPatternCRUDItem, Long> crudHandler,
                                SipProviderLocal sipProvider,
                                List<PatternItem> patterns) throws KnownException {
        // The stored collection is read again after removal, so deleted patterns no longer count
        // as existing.
        final Set<Object> existingIds = existingPatternsGetter.apply(sipProvider).stream()
            .map(EJBLocalObject::getPrimaryKey)
            .collect(Collectors.toSet());

        // The order counts every item, new ones included. For example, with [A(5), N(-1), B(7)], A
        // is updated with order 0, N is created with order 1 and B is updated with order 2.
        int orderId = 0;
        for (PatternItem patternItem : patterns) {
            if (existingIds.contains(patternItem.getId())) {
                crudHandler.update(patternItem.convert(sipProvider.getId(), orderId));
            }
            orderId++;
        }
    }

    private static void createPatterns(CRUDHandler<SipProviderPatternCRUDItem, Long> crudHandler,
                                       long sipProviderId,
                                       List<PatternItem> patterns) throws KnownException {
        int orderId = 0;
        for (PatternItem patternItem : patterns) {
            // A negative id means the pattern was added in the UI and has not been stored yet.
            if (patternItem.getId() < 0) {
                crudHandler.create(patternItem.convert(sipProviderId, orderId));
            }
            orderId++;
        }
    }
}
