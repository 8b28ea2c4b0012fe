/*
 * Holds the heartbeat interval in seconds, read from a config property with a default of 60 and
 * cached for 30 seconds between reads. DbInfoProvider passes getListenerExpirationTimeotMSec to
 * each listener record, which uses it to decide when a listener has expired.
 */
package com.syratec.sat;

import com.syratec.sat.vccconfig.VccConfig;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * Component that holds dynamic info heartbeat interval.
 * <p/>
 * Dynamic db info providers use it to determine listener expiration timeout.
 * <p/>
 */
public final class DynamicInfoHeartbeatInterval {
    private static final Logger LOG = new Logger(DynamicInfoHeartbeatInterval.class);
    private static final String DYNAMIC_INFO_HEARTBEAT_INTERVAL_SEC_PROPERTY = "dynamicInfoHeartbeatIntervalSec";
    private static int DEF_DYNAMIC_INFO_HEARTBEAT_INTERVAL_SEC = 60; // in seconds
    private static final VccConfig VCC_CONFIG = new VccConfig("com.syratec.sat.DynamicInfoHeartbeatInterval");
    private long lastRefreshTime;
    private long dynamicInfoHeartbeatIntervalSec = DEF_DYNAMIC_INFO_HEARTBEAT_INTERVAL_SEC;

    public synchronized long getHeartbeatIntervalSec() {
        // lastRefreshTime starts at zero, so the first call always reads the config. After that,
        // the config is read again only when the last read is more than 30000 ms old.
        if (System.currentTimeMillis() - lastRefreshTime > 30 * 1000) {
            long newDynamicInfoHeartbeatIntervalSec = VCC_CONFIG.getIntProperty(DYNAMIC_INFO_HEARTBEAT_INTERVAL_SEC_PROPERTY, DEF_DYNAMIC_INFO_HEARTBEAT_INTERVAL_SEC);
            LOG.debug("refreshed dynamicInfoHeartbeatIntervalSec =  " + dynamicInfoHeartbeatIntervalSec);
            // Values below 1, including zero and negative values, are logged and clamped to 1
            // second.
            if (newDynamicInfoHeartbeatIntervalSec < 1) {
                LOG.error("invalid " + VCC_CONFIG.getFullName(DYNAMIC_INFO_HEARTBEAT_INTERVAL_SEC_PROPERTY) + " value: " + newDynamicInfoHeartbeatIntervalSec);
                newDynamicInfoHeartbeatIntervalSec = 1;
            }
            if (newDynamicInfoHeartbeatIntervalSec != dynamicInfoHeartbeatIntervalSec) {
                LOG.info("dynamicInfoHeartbeatIntervalSec has been refreshed, old value = " + dynamicInfoHeartbeatIntervalSec + "; new value = " + newDynamicInfoHeartbeatIntervalSec);
                dynamicInfoHeartbeatIntervalSec = newDynamicInfoHeartbeatIntervalSec;
            }
            // Refresh time is updated even when the value is unchanged, so the next config read is
            // again at least 30 s away.
            lastRefreshTime = System.currentTimeMillis();
        }
        return dynamicInfoHeartbeatIntervalSec;
    }

    public long getListenerExpirationTimeotMSec() {
        // Gives 1.5 heartbeats in milliseconds, for example 60 s * 1000 * 3 / 2 = 90000 ms. It is
        // not synchronized itself, but it reads the interval through the synchronized getter.
        return getHeartbeatIntervalSec() * 1000 * 3 / 2;
    }

    public synchronized JSONObject dumpState() throws JSONException {
        LOG.entering(Level.INFO, "dumpState");
        final JSONObject json = new JSONObject();
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("lastRefreshTime", lastRefreshTime);
        json.put("dynamicInfoHeartbeatIntervalSec", dynamicInfoHeartbeatIntervalSec);
        return json;
    }

}
