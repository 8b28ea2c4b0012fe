// Stand-in for the platform's reporting module: the time zones reports (and Verint WFM) can be set to, by id, with
// their display names "(UTC+hh:mm) name", ordered by offset. The ids are the JVM's (IANA) time zone ids.
package com.syratec.inf.report;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class ReportUtil {

    private ReportUtil() {
    }

    public static Map<String, String> getWindowsTimeZones() {
        Map<String, String> zones = new LinkedHashMap<>();
        Arrays.stream(TimeZone.getAvailableIDs())
                .map(TimeZone::getTimeZone)
                .filter(zone -> zone.getID().contains("/") && !zone.getID().startsWith("Etc/"))
                .sorted(Comparator.comparingInt(TimeZone::getRawOffset).thenComparing(TimeZone::getID))
                .forEach(zone -> zones.put(zone.getID(), String.format("(UTC%s) %s", offset(zone.getRawOffset()),
                        zone.getID().replace('_', ' '))));
        return zones;
    }

    private static String offset(int millis) {
        int minutes = Math.abs(millis) / 60000;
        return String.format(Locale.ROOT, "%s%02d:%02d", millis < 0 ? "-" : "+", minutes / 60, minutes % 60);
    }
}
