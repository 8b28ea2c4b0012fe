package com.syratec.sat.scc;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * A dictionary the SCC service defines (e.g. the states of its hosts), read from the service and kept for a minute.
 *
 * @param <T> dictionary entry of the service
 */
public class SccStatesProvider<T> {

    private static final Logger LOG = new Logger(SccStatesProvider.class);

    /**
     * Entries live for one minute in the cached value before they are loaded again.
     */
    private static final long CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);

    private final CachedValue<List<NamedIdObject<String>>> items;

    /**
     * @param lister lists the entries
     * @param idGetter id of an entry
     * @param nameGetter name of an entry
     */
    public SccStatesProvider(Lister<T> lister, Function<T, String> idGetter, Function<T, String> nameGetter) {
        // Loading is deferred to the cache. The lister gets the sccService component current at
        // load time.
        this.items = new CachedValue<>(CACHE_TTL_MSEC, () -> load(lister, idGetter, nameGetter));
    }

    public List<NamedIdObject<String>> getItems() {
        return items.get();
    }

    private static <T> List<NamedIdObject<String>> load(Lister<T> lister, Function<T, String> idGetter, Function<T, String> nameGetter) {
        try {
            List<T> entries = lister.list(SeamUtils.getComponent(ISccService.NAME));
            // A null list counts as empty. The list is unmodifiable, so callers cannot change the
            // cached entries.
            return entries == null ? Collections.emptyList() : Collections.unmodifiableList(entries.stream()
                    .map(e -> NamedIdObject.Factory.create(idGetter.apply(e), nameGetter.apply(e)))
                    .collect(Collectors.toList()));
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            return Collections.emptyList();
        }
    }

    /**
     * Lists the entries of the dictionary.
     */
    @FunctionalInterface
    public interface Lister<T> {
        List<T> list(ISccService service) throws KnownException;
    }
}
