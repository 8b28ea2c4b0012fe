/*
 * An immutable snapshot of one step of a board operation: the operation, its status, optional
 * details, and a timestamp taken at construction. BoardManager creates a new holder for each
 * progress step and replaces the old one, and toJson feeds the diagnostic dump.
 */
package com.syratec.sat.board;

import com.syratec.sat.internals.IJson;
import com.syratec.util.FieldAppender;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

public final class BoardOperationHolder implements IJson {

    public BoardOperation getOperation() {
        return operation;
    }

    public BoardOperationStatus getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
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
        JSONObject json = new JSONObject();
        json.put("boardId", boardId);
        json.put("operation", operation);
        json.put("status", status);
        json.put("details", details);
        json.put("timestamp", timestamp);
        return json;
    }

    BoardOperationHolder(long boardId, BoardOperation operation, BoardOperationStatus status, String details) {
        this.boardId = boardId;
        this.operation = operation;
        this.status = status;
        this.details = details;
        // Formats the creation time as an abbreviated month, day and 24-hour time, with no year,
        // in the default locale and time zone.
        this.timestamp = String.format("%1$tb-%1$td %1$tH:%1$tM:%1$tS", System.currentTimeMillis());
    }
    private final long boardId;
    private final BoardOperation operation;
    private final BoardOperationStatus status;
    private final String details;
    private final String timestamp;
}
