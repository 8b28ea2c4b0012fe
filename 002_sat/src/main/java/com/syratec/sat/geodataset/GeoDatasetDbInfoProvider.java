/*
 * Application-wide Seam component that supplies dynamic info for geo datasets by wrapping a
 * generic DbInfoProvider. create builds that provider with a configurable request period and
 * passes getDbInfo as its loader for a set of dataset ids. Listeners register through this class
 * with the ids they follow. destroy releases the provider, so create must run before any other
 * method here.
 */
package com.syratec.sat.geodataset;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.DbInfoProvider;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.internals.IDumpState;
import com.syratec.util.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.ejb.FinderException;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Name("geoDatasetDbInfoProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class GeoDatasetDbInfoProvider implements IDumpState {
    private static final Logger LOG = new Logger(GeoDatasetDbInfoProvider.class);

    private static final String CONFIG_ROOT = "com.syratec.sat.geodataset.GeoDatasetDbInfoProvider";

    private static final String REQUEST_PERIOD_SEC_CONFIG_PROPERTY = "requestPeriodSec";
    /**
     * Default period in seconds, passed to DbInfoProvider together with the full configuration
     * key.
     */
    private static final int DEF_REQUEST_PERIOD_SEC = 5;

    private DbInfoProvider<GeoDatasetDynamicInfo> dbInfoProvider;

    @Create
    public void create() {
        LOG.entering(Level.INFO, "create");
        // The key passed is CONFIG_ROOT + "." + "requestPeriodSec", that is
        // "com.syratec.sat.geodataset.GeoDatasetDbInfoProvider.requestPeriodSec".
        dbInfoProvider = new DbInfoProvider<>(
                "geoDatasetDbInfoProvider",
                getFullProperty(REQUEST_PERIOD_SEC_CONFIG_PROPERTY),
                DEF_REQUEST_PERIOD_SEC,
                this::getDbInfo);
    }

    @Destroy
    public void destroy() {
        LOG.entering(Level.INFO, "destroy");
        // dbInfoProvider is assigned only in create, so this throws NullPointerException if create
        // never ran.
        dbInfoProvider.destroy();
    }

    private static String getFullProperty(final String propertyName) {
        return CONFIG_ROOT + '.' + propertyName;
    }

    long getHeartbeatIntervalSec() {
        return dbInfoProvider.getHeartbeatIntervalSec();
    }

    long getRequestPeriodSec() {
        return dbInfoProvider.getRequestPeriodSec();
    }

    void addListener(final DbInfoProvider.Listener<GeoDatasetDynamicInfo> listener, final Set<Long> itemsIds) {
        dbInfoProvider.addListener(listener, itemsIds);
    }

    void removeListener(final DbInfoProvider.Listener<GeoDatasetDynamicInfo> listener) {
        dbInfoProvider.removeListener(listener);
    }

    @Override
    public JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        final JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("dbInfoProvider", dbInfoProvider.dumpState());
        return json;
    }

    private Map<Long, GeoDatasetDynamicInfo> getDbInfo(final Set<Long> ids) {
        LOG.entering(Level.TRACE, "getDbInfo", ids);
        // An empty id set returns at once, so no query with an empty match condition is built and
        // no transaction is opened.
        if (ids.isEmpty()) {
            return Collections.emptyMap();
        }

        final QLBuilder ql = new QLBuilder();
        // One condition matches g.id against every id in the set. Its values are kept in ql and
        // passed separately through getParamsArray.
        ql.addEqualsToAnyCondition("g.id", ids);
        final String query = QLUtils.getSelectQuery(
                "GeoDataset",
                "g",
                ql.getQLCondition());
        try (final Transaction transaction = TransactionUtils.beginNewTransaction()) {
            final Map<Long, GeoDatasetDynamicInfo> result = new HashMap<>();
            // Ids with no matching row get no entry in the map, so callers must handle missing
            // keys.
            LocalHomes.getGeoDatasetHome(true)
                    .executeQL(query, ql.getParamsArray())
                    .forEach(g -> {
                        result.put(g.getId(), new GeoDatasetDynamicInfo(g));
                    });
            return LOG.exitAndReturn(Level.TRACE, "getDbInfo", result);
        } catch (final FinderException | RuntimeException e) {
            LOG.debug("can't request db info", e);
            return Collections.emptyMap();
        }
    }
}
