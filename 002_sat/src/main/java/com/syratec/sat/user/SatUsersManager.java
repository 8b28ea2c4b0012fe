/*
 * Keeps, for each user id, the time of that user's last update, in one application-wide map.
 * Config update events are replayed into a callback that stamps the current time on an update and
 * drops the entry on a deletion. Readers get 0 for users never updated or deleted. dumpState
 * exposes the map for diagnostics.
 */
package com.syratec.sat.user;

import com.syratec.inf.ReflectiveEventsCollector;
import com.syratec.inf.SystemUserConfigUpdateMessage;
import com.syratec.inf.SystemUserUpdatedEventConsumer;
import com.syratec.messenger.InvocationParams;
import com.syratec.sat.internals.IDumpState;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.annotations.Scope;
import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@Scope(ScopeType.APPLICATION)
@Name("satUsersManager")
@AutoCreate
public class SatUsersManager implements IDumpState {

    private static final Logger LOG = new Logger(SatUsersManager.class);

    /**
     * A ConcurrentHashMap lets readers query while the observer writes, with no extra locking.
     */
    private Map<Long, Long> lastUpdate = new ConcurrentHashMap<>();
    /**
     * Replays the message's recorded events onto the consumer passed to accept.
     */
    private BiConsumer<Collection<InvocationParams>, SystemUserUpdatedEventConsumer> eventConsumer = ReflectiveEventsCollector::replayEvents;
    /**
     * The clock supplying update stamps, in milliseconds, by default the system time.
     */
    private Supplier<Long> timeSource = System::currentTimeMillis;
    
    public long getUserLastUpdateTime(long userId) {
        // 0 means no update is recorded, either because none was seen or because the user was
        // deleted.
        return lastUpdate.getOrDefault(userId, 0L);
    }
    
    @Observer("EVENT_SYSTEM_USER_CONFIG_UPDATE")
    public void onSatUserChange(SystemUserConfigUpdateMessage message) {
        LOG.entering(Level.INFO, "onSatUserChange", message);  
        // Each replayed event calls one of the two callbacks below.
        eventConsumer.accept(message.getEvents(), new SystemUserUpdatedEventConsumer() {
            
            @Override
            public void userDeleted(Long userId) {
                lastUpdate.remove(userId);
            }

            @Override
            public void userUpdated(Long userId) {
               // A later update overwrites the earlier stamp, so only the most recent time is
               // kept.
               lastUpdate.put(userId, timeSource.get());
            }
        });        
    }

    @Override
    public JSONObject dumpState() throws JSONException {            
        JSONObject json = new JSONObject();
        // The dump time uses the same millisecond clock as the default timeSource, so it can be
        // compared with the stamps.
        json.put("dumpTimestamp", System.currentTimeMillis());
        json.put("lastUpdate", lastUpdate);
        return json;        
    }

}
