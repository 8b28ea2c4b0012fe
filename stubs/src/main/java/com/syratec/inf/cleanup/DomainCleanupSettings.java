// Stand-in for the platform's data cleanup module: settings of the cleanup scheduler.
package com.syratec.inf.cleanup;

import java.util.TimeZone;

public final class DomainCleanupSettings {

    private DomainCleanupSettings() {
    }

    /** The time zone purge schedules are in: the cleanup server's (this JVM's) zone. */
    public static String getSchedulingTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
