// Stand-in for the platform's EJB module (zion-ejb-sat): kinds of data kept for a limited time (rows of table data_retention_type, by id) with their default retention periods.
package com.syratec.inf.interfaces;

public enum DataRetentionType {
    CALL_RECORDINGS(1, 365),
    VOICEMAILS(2, 90),
    CALL_LOGS(3, 730),
    CHAT_TRANSCRIPTS(4, 365),
    REPORTS(5, Constants.INFINITY_INTEGER);

    public static final class Constants {
        /** retention period (days) meaning "keep forever" */
        public static final Integer INFINITY_INTEGER = -1;

        private Constants() {
        }
    }

    private final long dbId;
    private final Integer defaultValueDays;

    DataRetentionType(long dbId, Integer defaultValueDays) {
        this.dbId = dbId;
        this.defaultValueDays = defaultValueDays;
    }

    public long getDbId() {
        return dbId;
    }

    /** Retention period (days) of a domain that has no own setting; INFINITY_INTEGER for unlimited. */
    public Integer getDefaultValueDays() {
        return defaultValueDays;
    }

    public static DataRetentionType findByDbId(Long dbId) {
        if (dbId != null) {
            for (DataRetentionType type : values()) {
                if (type.dbId == dbId) {
                    return type;
                }
            }
        }
        throw new IllegalArgumentException("Unknown data retention type id: " + dbId);
    }
}
