/*
 * Resolves the RTCPXR setting that actually applies to an entity by following its parent chain,
 * and validates and writes new settings. The factory adapts a found entity to RTCPXRConfigDAO, so
 * both operations work for any entity type.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.validation.ValueIsRequiredException;
import com.syratec.util.Logger;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("rtcpxrConfigLoader")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class RTCPXRConfigLoader {
    private static final Logger LOG = new Logger(RTCPXRConfigLoader.class);
    private static final String MSG_RANGE = "\"%s\" must be between %s and %s";

    public <TLocalHome, TLocal, TKey>
    RTCPXRConfigItem loadEffectiveConfig(IEntity<TLocalHome, TLocal, TKey> entity,
                                         TKey entityId,
                                         Function<TLocal, RTCPXRConfigDAO> factory) {
        if (entityId == null) {
            return null;
        }
        try {
            // The factory result is dereferenced at once, so the factory must not return null.
            RTCPXRConfigDAO result = factory.apply(entity.find(entityId));
            RTCPXRConfigDAO parent;
            // Walks up while the setting is INHERITED; a root that is itself INHERITED with no
            // parent is returned as INHERITED.
            while (result.getRTCPXRConfig() == RTCPXRConfig.INHERITED
                    && (parent = result.getParent()) != null) {
                result = parent;
            }
            return new RTCPXRConfigItem(result.getRTCPXRConfig(), result.getRTCPXRPeriod());
        } catch (DBObjectNotFoundException e) {
            LOG.error(e);
            return null;
        }
    }

    /**
     * Validation runs before any write, so a rejected item leaves the DAO unchanged.
     */
    public void save(RTCPXRConfigDAO config, RTCPXRConfigItem item) throws KnownException {
        checkRtcpxrConfigItem(item);
        config.setRTCPXRConfig(item.getConfig());
        // The period is written only for ENABLED; for DISABLED or INHERITED the stored period
        // stays as it was.
        if (item.getConfig() == RTCPXRConfig.ENABLED) {
            config.setRTCPXRPeriod(item.getPeriod());
        }
    }

    private static void checkRtcpxrConfigItem(RTCPXRConfigItem item) throws KnownException {
        if (item.getConfig() == null) {
            throw new ValueIsRequiredException("config");
        }
        if (item.getConfig() == RTCPXRConfig.ENABLED) {
            if (item.getPeriod() == null) {
                throw new RtcpXrTimeIntervalRequiredException();
            }
            // Both bounds are inclusive, so 60 and 300 pass while 59 fails with the message
            // "period" must be between 60 and 300.
            if (item.getPeriod() < RTCPXRConfigItem.MIN_PERIOD_SEC || item.getPeriod() > RTCPXRConfigItem.MAX_PERIOD_SEC) {
                throw new KnownException(String.format(MSG_RANGE, "period",
                        RTCPXRConfigItem.MIN_PERIOD_SEC, RTCPXRConfigItem.MAX_PERIOD_SEC));
            }
        }
    }
}
