/*
 * Tracks the latest known state of one domain's redeploy request and serializes it to JSON.
 * onFailure, onSuccess and onStateUpdated all pass their updates to update. update holds the lock
 * and applies a message only when its timestamp is newer than the last applied one, so late or
 * out-of-order messages are dropped.
 */
package com.syratec.sat.domain;

import com.syratec.inf.domain.DomainRedeployInfo;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.internals.IJson;
import com.syratec.sat.internals.SatInternalsUtils;
import com.syratec.util.FieldAppender;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class RedeployStatus implements IJson {

    private final NamedIdObject<Long> domain;
    private final Lock lock = new ReentrantLock();

    /**
     * Both details and info are overwritten by every accepted message, so a state-only update
     * clears both and a failure clears info.
     */
    private String details;
    private DomainRedeployInfo info;
    private final long requestId;
    private long lastMessageTimestamp;
    /**
     * Formatted text of lastMessageTimestamp; it stays null until the first accepted update,
     * because the constructor sets only the numeric value.
     */
    private String timestamp;
    private RedeployTaskState state;

    public RedeployStatus(long requestId, long timestamp, NamedIdObject<Long> domain) {
        this.requestId = requestId;
        this.domain = domain;
        // Every status starts as QUEUED, and the creation time is the first cutoff that later
        // messages must exceed.
        state = RedeployTaskState.QUEUED;
        lastMessageTimestamp = timestamp;
    }

    public String getDetails() {
        return details;
    }

    public DomainRedeployInfo getInfo() {
        return info;
    }

    public NamedIdObject<Long> getDomain() {
        return domain;
    }

    public RedeployTaskState getState() {
        return state;
    }

    public long getRequestId() {
        return requestId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("domain", SatInternalsUtils.toJson(domain));
        json.put("lock", lock);
        json.put("details", details);
        json.put("info", toJson(info));
        json.put("requestId", requestId);
        json.put("lastMessageTimestamp", lastMessageTimestamp);
        json.put("timestamp", timestamp);
        json.put("state", state);
        return json;
    }

    private static JSONObject toJson(DomainRedeployInfo info) throws JSONException {
        if (info == null) {
            return null;
        }
        final JSONObject json = new JSONObject();
        json.put("domainId", info.getDomainId());
        json.put("redeployedAt", info.getRedeployedAt());
        return json;
    }

    private void setLastMessageTimestamp(long lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
        // Formats the millisecond value as abbreviated month, day and 24-hour time with seconds,
        // using the default locale and time zone; the year is left out.
        timestamp = String.format("%1$tb-%1$td %1$tH:%1$tM:%1$tS", lastMessageTimestamp);
    }

    public void onFailure(String details, long timestamp) {
        update(RedeployTaskState.FAIL, details, null, timestamp);
    }

    public void onSuccess(DomainRedeployInfo info, String details, long timestamp) {
        update(RedeployTaskState.SUCCESS, details, info, timestamp);
    }

    public void onStateUpdated(RedeployTaskState state, long timestamp) {
        update(state, null, null, timestamp);
    }

    private void update(RedeployTaskState state, String details, DomainRedeployInfo info, long timestamp) {
        lock.lock();
        try {
            // The comparison is strictly greater, so a message with the same timestamp as the last
            // applied one is ignored: with a last value of 1000, a message at 1000 is dropped and
            // one at 1001 is applied.
            if (timestamp > lastMessageTimestamp) {
                setLastMessageTimestamp(timestamp);
                this.details = details;
                this.info = info;
                this.state = state;
            }
        } finally {
            lock.unlock();
        }
    }
}
