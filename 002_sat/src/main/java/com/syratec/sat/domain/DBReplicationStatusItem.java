/*
 * Immutable value describing a database replication check, holding either a replication delay or
 * an error message. It also keeps a shortened copy of the message for compact display.
 * Constructors that take an error set the delay to 0.
 */
package com.syratec.sat.domain;

import com.syratec.util.FieldAppender;

import java.io.Serializable;

public final class DBReplicationStatusItem implements Serializable {
    private static final int SHORT_ERR_MSG_MAX_LEN = 30;

    private static final String SHORT_MSG_SUFFIX = " ...";

    private final long replicationDelay;
    private final String errorMsg;
    /**
     * Derived from errorMsg: messages of up to 30 characters are kept whole; longer ones keep the
     * first 26 characters followed by " ...", so the result is exactly 30 characters long.
     */
    private final String shortErrorMsg;

    public DBReplicationStatusItem(long replicationDelay) {
        this(replicationDelay, null);
    }

    public DBReplicationStatusItem(Throwable e) {
        // A throwable without a message falls back to its class's toString, for example "class
        // java.lang.NullPointerException".
        this(0, e.getMessage() != null ? e.getMessage() : e.getClass().toString());
    }

    public DBReplicationStatusItem(String errorMsg) {
        this(0, errorMsg);
    }

    private DBReplicationStatusItem(long replicationDelay, String errorMsg) {
        this.replicationDelay = replicationDelay;
        this.errorMsg = errorMsg;
        this.shortErrorMsg = errorMsg == null
            ? null
            : (errorMsg.length() <= SHORT_ERR_MSG_MAX_LEN
                ? errorMsg
                : errorMsg.substring(0, SHORT_ERR_MSG_MAX_LEN - SHORT_MSG_SUFFIX.length()) + SHORT_MSG_SUFFIX);
    }

    public long getReplicationDelay() {
        return replicationDelay;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getShortErrorMsg() {
        return shortErrorMsg;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    @Override
    public int hashCode() {
        // shortErrorMsg is derived from errorMsg, so hashing and equality use only errorMsg and
        // replicationDelay; the long delay is folded to an int by XOR-ing its high and low 32
        // bits.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((errorMsg == null) ? 0 : errorMsg.hashCode());
        result = prime * result + (int) (replicationDelay ^ (replicationDelay >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DBReplicationStatusItem other = (DBReplicationStatusItem) obj;
        // Two null messages count as equal, so items with the same delay and no error are equal.
        if (errorMsg == null) {
            if (other.errorMsg != null)
                return false;
        } else if (!errorMsg.equals(other.errorMsg))
            return false;
        if (replicationDelay != other.replicationDelay)
            return false;
        return true;
    }
}
