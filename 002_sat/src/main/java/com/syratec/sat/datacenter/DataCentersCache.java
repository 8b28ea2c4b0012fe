package com.syratec.sat.datacenter;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.NamedIdObjectsHolder;
import com.syratec.util.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The data centers by id (as text, the form other services use), read from the database and kept for a minute.
 */
@Name("dataCentersCache")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DataCentersCache {

    private static final Logger LOG = new Logger(DataCentersCache.class);

    private static final long CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);

    private final CachedValue<NamedIdObjectsHolder<String>> dataCenters =
            new CachedValue<>(CACHE_TTL_MSEC, DataCentersCache::load);

    /**
     * @return the data center with the id; an unknown one is named by its id
     */
    public NamedIdObject<String> getById(String id) {
        return dataCenters.get().getById(id);
    }

    public List<NamedIdObject<String>> getItems() {
        return dataCenters.get().getItems();
    }

    private static NamedIdObjectsHolder<String> load() {
        LOG.entering("load");
        return new NamedIdObjectsHolder<>(DataCenterUtils.getDataCenters(), String::valueOf);
    }
}
