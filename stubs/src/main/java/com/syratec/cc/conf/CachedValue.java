// Stand-in for the platform's configuration library (com.syratec.cc.conf): a configuration value re-read after a time to live.
package com.syratec.cc.conf;

import java.util.function.Supplier;

public class CachedValue<T> {

    private final long ttlMsec;
    private final Supplier<T> supplier;
    private final Supplier<Long> timeSupplier;
    private T value;
    private long loadedAt;
    private boolean loaded;

    public CachedValue(long ttlMsec, Supplier<T> supplier) {
        this(ttlMsec, supplier, System::currentTimeMillis);
    }

    /** timeSupplier: the clock in milliseconds */
    public CachedValue(long ttlMsec, Supplier<T> supplier, Supplier<Long> timeSupplier) {
        this.ttlMsec = ttlMsec;
        this.supplier = supplier;
        this.timeSupplier = timeSupplier;
    }

    /** The supplier's value, asked again once ttlMsec have passed since it was last asked. */
    public synchronized T get() {
        long now = timeSupplier.get();
        if (!loaded || now - loadedAt >= ttlMsec) {
            value = supplier.get();
            loadedAt = now;
            loaded = true;
        }
        return value;
    }
}
