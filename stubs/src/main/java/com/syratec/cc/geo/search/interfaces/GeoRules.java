// Stand-in for the platform's geo search module: the tables that hold the geo datasets' rules and the corrections.
package com.syratec.cc.geo.search.interfaces;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Rules live in two tables of the application database: {@code geo_dataset_rule(dataset_id, kind, rule_key, rule_value)}
 * (a dataset's rules, written by its import) and {@code geo_correction_rule(kind, correction_id, rule_key, rule_value)}
 * (the corrections SAT maintains). Kind is one of {@link Kind}.
 */
final class GeoRules {

    enum Kind {
        PHONE_TZ(true), PHONE_REGION(true), POSTCODE_TZ(true), POSTCODE_REGION(true), REGION_TZ(false);

        /** phone and postcode rules match every key they are a prefix of; region rules match their key only */
        final boolean byPrefix;

        Kind(boolean byPrefix) {
            this.byPrefix = byPrefix;
        }
    }

    private GeoRules() {
    }

    private static volatile boolean tablesExist;

    static void ensureTables(Statement stmt) throws SQLException {
        if (tablesExist) {
            return;
        }
        stmt.executeUpdate("CREATE TABLE IF NOT EXISTS geo_dataset_rule (dataset_id BIGINT NOT NULL,"
                + " kind VARCHAR(32) NOT NULL, rule_key VARCHAR(128) NOT NULL, rule_value VARCHAR(255),"
                + " PRIMARY KEY (dataset_id, kind, rule_key))");
        stmt.executeUpdate("CREATE TABLE IF NOT EXISTS geo_correction_rule (kind VARCHAR(32) NOT NULL,"
                + " correction_id BIGINT NOT NULL, rule_key VARCHAR(128) NOT NULL, rule_value VARCHAR(255),"
                + " PRIMARY KEY (kind, correction_id))");
        tablesExist = true;
    }

    /** the SQL string literal of a value */
    static String quote(String value) {
        return value == null ? "NULL" : "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
