/*
 * Reads integer and long settings for the patch validators from VCC configuration properties under
 * one root prefix. All properties matching the prefix are loaded together inside a transaction.
 * They are held in a CachedValue with a five-minute time-to-live and the given clock. Each getter
 * falls back to its default when the key is absent or anything fails.
 */
package com.syratec.sat.rest.patch;

import com.syratec.cc.conf.CachedValue;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/*package*/class ConfigCache {
    private static final Logger LOG = new Logger(ConfigCache.class);
    private static final long CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(5);

    private final String vccConfigRoot;
    private Supplier<VccConfigLocalHome> vccConfigHome;
    private Supplier<Transaction> transactionFactory;
    private CachedValue<Map<String, String>> properties;

    public ConfigCache(String vccConfigRoot) {
        // Production wiring uses the config EJB home, a joinable transaction and the system clock.
        // The package constructor lets each of these be replaced.
        this(vccConfigRoot, () -> LocalHomes.getVccConfigHome(true), TransactionUtils::beginJoinableTransaction, System::currentTimeMillis);
    }

    /*package*/ ConfigCache(String vccConfigRoot, Supplier<VccConfigLocalHome> vccConfigHome, Supplier<Transaction> transactionFactory, Supplier<Long> timeSupplier) {
        this.vccConfigRoot = vccConfigRoot;
        this.vccConfigHome = vccConfigHome;
        this.transactionFactory = transactionFactory;
        this.properties = new CachedValue<>(CACHE_TTL_MSEC, this::loadProperties, timeSupplier);
    }

    public int getInt(final String propertyName, final int defaultValue) {
        return getValue(propertyName, defaultValue, Integer::valueOf);
    }

    public long getLong(final String propertyName, final long defaultValue) {
        return getValue(propertyName, defaultValue, Long::valueOf);
    }

    /**
     * A key is the root, a dot and the name, so root "vcc" with name "change-period.price" looks
     * up "vcc.change-period.price". Any RuntimeException is logged and yields the default, for
     * example a NumberFormatException for the text "abc" or an EJBException from loading.
     */
    private <T> T getValue(final String propertyName, final T defaultValue, final Function<String, T> converter) {
        try {
            final String propertyValue = properties.get().get(vccConfigRoot + "." + propertyName);
            return propertyValue == null ? defaultValue : converter.apply(propertyValue);
        } catch (RuntimeException e) {
            LOG.warn(e);
            return defaultValue;
        }
    }

    private Map<String, String> loadProperties() {
        final Transaction tx = transactionFactory.get();
        try {
            final Collection<VccConfigLocal> items = vccConfigHome.get().findMultiByPropertyName(vccConfigRoot + ".%");
            // Collectors.toMap throws on duplicate property names or null values. getValue then
            // returns the default.
            final Map<String, String> result = items.stream().collect(Collectors.toMap(
                VccConfigLocal::getPropertyName, VccConfigLocal::getPropertyValue));
            return LOG.exitAndReturn("loadProperties", result);
        } catch (FinderException e) {
            // Wrapped in an unchecked EJBException, which getValue catches as a RuntimeException.
            throw new EJBException(e);
        } finally {
            // Committed in finally, so the transaction also ends when the lookup fails.
            tx.commit();
        }
    }
}
