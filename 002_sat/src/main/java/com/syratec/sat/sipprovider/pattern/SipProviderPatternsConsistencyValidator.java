/*
 * Collects the ids of SIP providers whose patterns were created or updated. When validate runs, it
 * checks that no such provider has two patterns sharing one order number. The handler registers
 * ids through onSipProviderPatternUpdate. Validate then loads each recorded provider and fetches
 * its patterns through the getter given at construction. It throws a KnownException naming a
 * duplicated order. The getter and converter let this class check any pattern collection that can
 * be mapped onto the local pattern interface.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ISatEntity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.consistency.IConsistencyValidator;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

class SipProviderPatternsConsistencyValidator implements IConsistencyValidator {
    
    /**
     * Format arguments in order: provider item name, pattern item name, provider id, duplicated
     * order.
     */
    private static final String MSG_DUPLICATED_ORDERID = "\"%1$s\" (id = %3$s) has more than one \"%2$s\" with the same order %4$s";

    private static final Logger LOGER_FACTORY = new Logger(SipProviderPatternsConsistencyValidator.class);
    
    private final Logger logger;
    
    private final ISatEntity patternsEntity;

    private Function<SipProviderLocal, Collection<SipProviderPatternLocal>> patternsGetter;
    
    private IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity = Entity.SIP_PROVIDER;
    
    /**
     * A set, so several updates to one provider lead to a single check for it.
     */
    private Set<Long> affectedSipProviders = new HashSet<>();
    
    <T> SipProviderPatternsConsistencyValidator(Function<SipProviderLocal, Collection<T>> patternsGetter,
            Function<T, SipProviderPatternLocal> converter, ISatEntity patternsEntity) {
        this.logger = LOGER_FACTORY.createSubLogger(patternsEntity);
        this.patternsEntity = patternsEntity;
        // Composes getter and converter into one function that returns the provider's patterns as
        // a list of local pattern views.
        this.patternsGetter = patternsGetter.andThen(c -> c.stream().map(converter).collect(Collectors.toList()));
    }
    
    public void onSipProviderPatternUpdate(long sipProviderId) {
        logger.entering(Level.INFO, "onSipProviderPatternUpdate", sipProviderId);
        affectedSipProviders.add(sipProviderId);
    }
    
    @Override
    public void validate() throws KnownException {
        logger.entering(Level.INFO, "validate", affectedSipProviders);
        for (Long sipProviderId : affectedSipProviders) {
            SipProviderLocal sipProvider = sipProviderEntity.find(sipProviderId);
            Collection<SipProviderPatternLocal> patterns = patternsGetter.apply(sipProvider);
            // Groups patterns by order id and keeps any order held by more than one pattern; for
            // orders 1, 2, 2 the group for 2 has two entries, so 2 is reported. With several
            // duplicated orders, findAny returns one of them.
            Optional<Integer> duplicatedOrderId = patterns.stream()
                    .collect(Collectors.<SipProviderPatternLocal, Integer>groupingBy(SipProviderPatternLocal::getOrderId))
                    .entrySet().stream()
                    .filter(e -> e.getValue().size() > 1).map(Map.Entry::getKey)
                    .findAny();
            if (duplicatedOrderId.isPresent()) {
                throw KnownException.createFmt(MSG_DUPLICATED_ORDERID, SatEntity.SIP_PROVIDER.getItemName(), patternsEntity.getItemName(), sipProviderId, duplicatedOrderId.get());
            }
        }
    }


    @VisibleForTesting
    protected void setSipProviderEntity(IEntity<SipProviderLocalHome, SipProviderLocal, Long> sipProviderEntity) {
        // Replaces the default provider lookup so tests can supply their own.
        this.sipProviderEntity = sipProviderEntity;
    }
}
