/*
 * Known exception that wraps a replication service failure; the message uses the cause's message,
 * or the cause's class text when the message is null.
 */
package com.syratec.sat.filereplication;

import com.syratec.inf.interfaces.KnownException;

class FileReplicationNotificationFailedException extends KnownException {

    private static final String MSG_FILE_REP_SERVICE_NOTIFICATION_FAILURE = "Can't notify Replication Service about changes. %1$s";

    public FileReplicationNotificationFailedException(Exception e) {
        super(String.format(MSG_FILE_REP_SERVICE_NOTIFICATION_FAILURE,
                e.getMessage() == null ? e.getClass().toString() : e.getMessage()), e);
    }
}
