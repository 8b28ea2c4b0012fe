// Stand-in for the platform's geo search module: the tables that hold the geo datasets' rules and the corrections.
package com.syratec.cc.geo.search.interfaces;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

/**
 * Rules live in two tables of the application database: {@code geo_dataset_rule(dataset_id, kind, rule_key, rule_value)}
 * (a dataset's rules, written by its import) and {@code geo_correction_rule(kind, correction_id, rule_key, rule_value)}
 * (the corrections SAT maintains). Kind is one of {@link Kind}.
 */
public final class GeoRules {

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

    /**
     * A dataset's rules, as the geo data service writes them when it fills the dataset (none: when it clears it): for
     * each kind (a {@link Kind}'s name), its keys and the values they map to.
     */
    public static void replaceDatasetRules(Statement stmt, long datasetId, Map<String, ? extends Map<String, String>> rules)
            throws SQLException {
        ensureTables(stmt);
        stmt.executeUpdate("DELETE FROM geo_dataset_rule WHERE dataset_id = " + datasetId);
        for (Map.Entry<String, ? extends Map<String, String>> kind : rules.entrySet()) {
            for (Map.Entry<String, String> rule : kind.getValue().entrySet()) {
                stmt.executeUpdate("INSERT INTO geo_dataset_rule (dataset_id, kind, rule_key, rule_value) VALUES ("
                        + datasetId + ", " + quote(Kind.valueOf(kind.getKey()).name()) + ", " + quote(rule.getKey())
                        + ", " + quote(rule.getValue()) + ")");
            }
        }
    }

    /** the SQL string literal of a value */
    static String quote(String value) {
        return value == null ? "NULL" : "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
