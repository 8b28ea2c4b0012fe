/*
 * Tracks one action sent to one domain: its status, a details text, the time of the last change
 * and a reply state per data center. Status changes through updateStatus, through the conditional
 * updateStatusFrom, or through updateReplyState. updateReplyState records one data center's reply,
 * then recomputes status and details from all replies. Mutators, getDetails, getTimestamp,
 * getStatusInfo and toJson synchronize on the instance.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.sat.internals.IJson;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class DomainActionHolder implements IJson {

    private static final String TXT_WAIT_REPLY_INFO = "(%s of %s)";
    private static final String MSG_REPLY_STATUS = "Data Center \"%s\" reply status: %s";

    private final long domainId;
    private final DomainAction domainAction;
    private final String actionGuid;
    /**
     * Keyed by data center name. The map passed in is stored as is and its ReplyState values are
     * mutated in place.
     */
    private final Map<String, ReplyState> replyStates;

    private DomainActionStatus status;
    private String details;
    private String timestamp;

    public DomainActionHolder(long domainId, DomainAction domainAction, String actionGuid,
            DomainActionStatus status, Map<String, ReplyState> replyStates) {
        updateTimestamp();
        this.domainId = domainId;
        this.domainAction = domainAction;
        this.actionGuid = actionGuid;
        this.status = status;
        this.replyStates = replyStates;
    }

    public synchronized void updateStatus(DomainActionStatus newStatus, String details) {
        updateTimestamp();
        this.status = newStatus;
        this.details = details;
    }

    /**
     * Compare-and-set on status: nothing changes, not even the timestamp, unless the current
     * status equals oldStatus. A stale caller expecting SEND_REQUEST therefore cannot overwrite a
     * status that has already moved to FAIL.
     */
    public synchronized void updateStatusFrom(DomainActionStatus oldStatus, DomainActionStatus newStatus,
            String details) {
        if (this.status == oldStatus) {
            updateTimestamp();
            this.status = newStatus;
            this.details = details;
        }
    }

    /**
     * Runs under the lock of updateReplyState. FAIL is sticky. With three data centers, two
     * error-free replies leave the status unchanged, and the third makes it SUCCESS. One reply
     * carrying an error gives FAIL even while others are still pending. An empty map produces no
     * groups and leaves the status as it is.
     */
    private void calculateStatus() {
        if (status == DomainActionStatus.FAIL) {
            return;
        }
        // received replies grouped by success (true) or error (false)
        Map<Boolean, List<ReplyState>> failedSuccessMap = replyStates.values()
                .stream()
                .filter(ReplyState::isReplyReceived)
                .collect(Collectors.groupingBy((state) -> state.getError() == null));
        if (failedSuccessMap.containsKey(false)) {
            status = DomainActionStatus.FAIL;
        } else if (failedSuccessMap.containsKey(true)
                && failedSuccessMap.get(true).size() == replyStates.size()) {
            status = DomainActionStatus.SUCCESS;
        }
    }

    public DomainAction getDomainAction() {
        return domainAction;
    }

    public String getActionGuid() {
        return actionGuid;
    }

    public DomainActionStatus getStatus() {
        return status;
    }

    public synchronized String getDetails() {
        return details;
    }

    public synchronized String getTimestamp() {
        return timestamp;
    }

    private synchronized void updateTimestamp() {
        // Formats the current time as a month abbreviation, a day and 24-hour time, with no year.
        timestamp = String.format("%1$tb-%1$td %1$tH:%1$tM:%1$tS", System.currentTimeMillis());
    }

    /**
     * Names missing from replyStates are ignored and leave the timestamp unchanged. A second reply
     * from the same data center replaces the first one's error.
     */
    public synchronized void updateReplyState(String dataCenterName, String error) {
        ReplyState replyState = replyStates.get(dataCenterName);
        if (replyState != null) {
            updateTimestamp();
            replyState.setError(error);
            replyState.setReplyReceived(true);
            calculateStatus();
            calculateDetails();
        }
    }

    public synchronized String getStatusInfo() {
        String res = status.getUiName();
        // The count is shown only while waiting and with more than one data center, for example
        // "Waiting for Reply (1 of 3)".
        if (status == DomainActionStatus.WAIT_REPLY && replyStates.size() > 1) {
            res += " " + String.format(TXT_WAIT_REPLY_INFO,
                    replyStates.values().stream().filter(ReplyState::isReplyReceived).count(),
                    replyStates.size());
        }
        return res;
    }

    private void calculateDetails() {
        // Only replies already received appear, in the map's iteration order. They are joined with
        // a literal backslash followed by n, not with a newline character.
        Iterator<String> i = replyStates
                .entrySet().stream()
                .filter(e -> e.getValue().isReplyReceived())
                .map(e -> getReplyInfo(e))
                .iterator();
        details = StrUtils.join(i, "\\n");
    }

    private static String getReplyInfo(Map.Entry<String, ReplyState> entry) {
        String status = entry.getValue().getError() == null
                ? "SUCCESS" : "FAIL - " + entry.getValue().getError();
        return String.format(MSG_REPLY_STATUS, entry.getKey(), status);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("domainId", domainId);
        json.put("domainAction", domainAction);
        json.put("actionGuid", actionGuid);
        json.put("status", status);
        json.put("details", details);
        // The whole reply-state map goes into the JSON object, together with the action and the
        // status.
        json.put("replyStates", replyStates);
        json.put("timestamp", timestamp);
        return json;
    }

}
