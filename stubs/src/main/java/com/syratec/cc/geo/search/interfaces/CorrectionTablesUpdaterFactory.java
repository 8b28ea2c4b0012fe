// Stand-in for the platform's geo search module: correction-table updaters over a JDBC statement.
package com.syratec.cc.geo.search.interfaces;

import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.EJBException;

public final class CorrectionTablesUpdaterFactory {

    private CorrectionTablesUpdaterFactory() {
    }

    /** An updater writing the corrections (kind, correction id, key, value) to geo_correction_rule. */
    public static CorrectionTablesUpdater create(Statement stmt) {
        return new Updater(stmt);
    }

    private static final class Updater implements CorrectionTablesUpdater {
        private final Statement stmt;

        Updater(Statement stmt) {
            this.stmt = stmt;
        }

        private void put(GeoRules.Kind kind, long id, String key, String value) {
            execute("REPLACE INTO geo_correction_rule (kind, correction_id, rule_key, rule_value) VALUES ("
                    + GeoRules.quote(kind.name()) + ", " + id + ", " + GeoRules.quote(key) + ", "
                    + GeoRules.quote(value) + ")");
        }

        private void delete(GeoRules.Kind kind, long id) {
            execute("DELETE FROM geo_correction_rule WHERE kind = " + GeoRules.quote(kind.name())
                    + " AND correction_id = " + id);
        }

        private void execute(String sql) {
            try {
                GeoRules.ensureTables(stmt);
                stmt.executeUpdate(sql);
            } catch (SQLException e) {
                throw new EJBException(e);
            }
        }

        @Override
        public void addPhoneTz(long id, String phonePrefix, long timeZoneId) {
            put(GeoRules.Kind.PHONE_TZ, id, phonePrefix, String.valueOf(timeZoneId));
        }

        @Override
        public void updatePhoneTz(long id, String phonePrefix, long timeZoneId) {
            put(GeoRules.Kind.PHONE_TZ, id, phonePrefix, String.valueOf(timeZoneId));
        }

        @Override
        public void deletePhoneTz(long id) {
            delete(GeoRules.Kind.PHONE_TZ, id);
        }

        @Override
        public void addPostcodeTz(long id, String postcode, long timeZoneId) {
            put(GeoRules.Kind.POSTCODE_TZ, id, postcode, String.valueOf(timeZoneId));
        }

        @Override
        public void updatePostcodeTz(long id, String postcode, long timeZoneId) {
            put(GeoRules.Kind.POSTCODE_TZ, id, postcode, String.valueOf(timeZoneId));
        }

        @Override
        public void deletePostcodeTz(long id) {
            delete(GeoRules.Kind.POSTCODE_TZ, id);
        }

        @Override
        public void addRegionTz(long id, String region, long timeZoneId) {
            put(GeoRules.Kind.REGION_TZ, id, region, String.valueOf(timeZoneId));
        }

        @Override
        public void updateRegionTz(long id, String region, long timeZoneId) {
            put(GeoRules.Kind.REGION_TZ, id, region, String.valueOf(timeZoneId));
        }

        @Override
        public void deleteRegionTz(long id) {
            delete(GeoRules.Kind.REGION_TZ, id);
        }

        @Override
        public void addPhoneRegion(long id, String phonePrefix, String region) {
            put(GeoRules.Kind.PHONE_REGION, id, phonePrefix, region);
        }

        @Override
        public void updatePhoneRegion(long id, String phonePrefix, String region) {
            put(GeoRules.Kind.PHONE_REGION, id, phonePrefix, region);
        }

        @Override
        public void deletePhoneRegion(long id) {
            delete(GeoRules.Kind.PHONE_REGION, id);
        }

        @Override
        public void addPostcodeRegion(long id, String postcode, String region) {
            put(GeoRules.Kind.POSTCODE_REGION, id, postcode, region);
        }

        @Override
        public void updatePostcodeRegion(long id, String postcode, String region) {
            put(GeoRules.Kind.POSTCODE_REGION, id, postcode, region);
        }

        @Override
        public void deletePostcodeRegion(long id) {
            delete(GeoRules.Kind.POSTCODE_REGION, id);
        }
    }
}
