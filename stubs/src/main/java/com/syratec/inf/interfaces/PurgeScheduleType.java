// Stand-in for the platform's EJB module (zion-ejb-sat): the days of a domain's data-purge schedule (rows of purge_schedule_type by id).
package com.syratec.inf.interfaces;

public enum PurgeScheduleType {
    SUNDAY(1L),
    MONDAY(2L),
    TUESDAY(3L),
    WEDNESDAY(4L),
    THURSDAY(5L),
    FRIDAY(6L),
    SATURDAY(7L);

    private final long dbId;

    PurgeScheduleType(long dbId) {
        this.dbId = dbId;
    }

    public long getDbId() {
        return dbId;
    }

    /** The type with this db id; null when there is none. */
    public static PurgeScheduleType findByDbId(Long dbId) {
        if (dbId != null) {
            for (PurgeScheduleType type : values()) {
                if (type.dbId == dbId) {
                    return type;
                }
            }
        }
        return null;
    }
}
