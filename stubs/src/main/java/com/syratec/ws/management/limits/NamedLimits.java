// Stand-in for the platform's web-services management: the limits set per domain on web-service use (database
// name, UI name, allowed range, default).
package com.syratec.ws.management.limits;

public enum NamedLimits {
    AccessAllowed("AccessAllowed", "Access Allowed", 0, 1, 1),
    ConcurrentRequests("ConcurrentRequests", "Concurrent Requests", 1, 1000, 10),
    RequestsPerMinute("RequestsPerMinute", "Requests per Minute", 1, 100000, 600),
    RequestsPerHour("RequestsPerHour", "Requests per Hour", 1, 1000000, 10000),
    RequestsPerDay("RequestsPerDay", "Requests per Day", 1, 10000000, 100000);

    private final String name;
    private final String humanName;
    private final int min;
    private final int max;
    private final int defaultValue;

    NamedLimits(String name, String humanName, int min, int max, int defaultValue) {
        this.name = name;
        this.humanName = humanName;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getHumanName() {
        return humanName;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    /** The limit with this database name, or null. */
    public static NamedLimits getByName(String name) {
        for (NamedLimits limit : values()) {
            if (limit.name.equals(name)) {
                return limit;
            }
        }
        return null;
    }
}
