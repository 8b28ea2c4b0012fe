/*
 * Writes the full edited list of pattern items for one SIP provider by comparing it with the
 * patterns already stored. Stored ids missing from the list are deleted, listed items whose ids
 * are stored are updated, and items with negative ids are created. Each save obtains a fresh CRUD
 * handler from the factory, and the existing-patterns getter decides which kind of pattern is
 * compared. The position of an item in the list becomes its order id.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.IdObjectUtils;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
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

/**
 * The pattern jsf UI does a bulk update. This class updates the db with the necessary CRUD calls.
 */
public class PatternsSaver {

    private static final Logger LOG = new Logger(PatternsSaver.class);

	private final IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity;
	private final Supplier<? extends CRUDHandler<SipProviderPatternCRUDItem, Long>> crudHandlerFactory;
	private final Function<SipProviderLocal, Collection<EJBLocalObject>> existingPatternsGetter;

    public PatternsSaver(Class<? extends CRUDHandler<SipProviderPatternCRUDItem, Long>> crudHandlerClass,
    		Function<SipProviderLocal, Collection<EJBLocalObject>> existingPatternsGetter) {
		// Each call of the supplier looks the handler class up as a Seam component, so one save
		// works with one handler instance.
		this(Entity.SIP_PROVIDER, () -> new Components().component(crudHandlerClass), existingPatternsGetter);
    }

    @VisibleForTesting
	PatternsSaver(IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity,
			Supplier<? extends CRUDHandler<SipProviderPatternCRUDItem, Long>> crudHandlerFactory,
			Function<SipProviderLocal, Collection<EJBLocalObject>> existingPatternsGetter) {
		this.sipProviderEntity = sipProviderEntity;
		this.crudHandlerFactory = crudHandlerFactory;
		this.existingPatternsGetter = existingPatternsGetter;
	}

    public void save(long sipProviderId, List<PatternItem> patterns) throws KnownException {
    	LOG.debug("save(): " + patterns);
		CRUDHandler<SipProviderPatternCRUDItem, Long> crudHandler = crudHandlerFactory.get();
		SipProviderLocal sipProvider = sipProviderEntity.find(sipProviderId);
		// Example: stored ids {5, 7} and list [7, -1] delete 5, update 7 with order 0, then create
		// -1 with order 1.
		removePatterns(crudHandler, sipProvider, patterns);
		updatePatterns(crudHandler, sipProvider, patterns);
		createPatterns(crudHandler, sipProviderId, patterns);
	}

	private void removePatterns(CRUDHandler<SipProviderPatternCRUDItem, Long> crudHandler,
			SipProviderLocal sipProvider, List<PatternItem> patterns) throws KnownException {
		Set<Long> newPatterns = IdObjectUtils.getIdsSet(patterns);
		// Stored primary keys are cast to Long; a key of another type throws ClassCastException.
		Set<Long> patternsToRemove = existingPatternsGetter.apply(sipProvider)
			.stream()
			.map(item -> (Long)item.getPrimaryKey())
			.filter(id -> !newPatterns.contains(id))
			.collect(Collectors.toSet());
		for (Long id : patternsToRemove) {
			crudHandler.delete(id);
		}
	}

	private void updatePatterns(CRUDHandler<SipProviderPatternCRUDItem, Long> crudHandler, SipProviderLocal sipProvider,
								List<PatternItem> patterns) throws KnownException {
    	// Keys are kept as Object, and contains matches an item's Long id by equals against these
    	// keys.
    	Set<Object> existingIds = existingPatternsGetter.apply(sipProvider).stream().map(x -> x.getPrimaryKey()).collect(Collectors.toSet());
		int orderId = 0;
    	for (PatternItem patternItem : patterns) {
			if (existingIds.contains(patternItem.getId())) {
				crudHandler.update(patternItem.convert(sipProvider.getId(), orderId));
			}
			// Incremented for every item, updated or not, so the order id always equals the item's
			// list index.
			orderId++;
		}
	}

	private static void createPatterns(CRUDHandler<SipProviderPatternCRUDItem, Long> crudHandler, long sipProviderId,
			List<PatternItem> patterns) throws KnownException {
    	int orderId = 0;
    	for (PatternItem patternItem : patterns) {
			// Items with an id of zero or more that is not among the stored keys are neither
			// updated nor created.
			if (patternItem.getId() < 0) {
				crudHandler.create(patternItem.convert(sipProviderId, orderId));
			}
			orderId++;
		}
    }

}
