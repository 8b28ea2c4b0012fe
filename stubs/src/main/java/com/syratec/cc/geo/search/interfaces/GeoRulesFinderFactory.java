// Stand-in for the platform's geo search module: the finders of the rules for a key, per kind of rule.
package com.syratec.cc.geo.search.interfaces;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class GeoRulesFinderFactory {

    private GeoRulesFinderFactory() {
    }

    public static GeoRulesFinder createPhoneTzFinder(Statement stmt, long datasetId, String phone) {
        return new Finder(stmt, GeoRules.Kind.PHONE_TZ, datasetId, phone);
    }

    public static GeoRulesFinder createPhoneRegionFinder(Statement stmt, long datasetId, String phone) {
        return new Finder(stmt, GeoRules.Kind.PHONE_REGION, datasetId, phone);
    }

    public static GeoRulesFinder createPostcodeTzFinder(Statement stmt, long datasetId, String postcode) {
        return new Finder(stmt, GeoRules.Kind.POSTCODE_TZ, datasetId, postcode);
    }

    public static GeoRulesFinder createPostcodeRegionFinder(Statement stmt, long datasetId, String postcode) {
        return new Finder(stmt, GeoRules.Kind.POSTCODE_REGION, datasetId, postcode);
    }

    public static GeoRulesFinder createRegionTzFinder(Statement stmt, long datasetId, String region) {
        return new Finder(stmt, GeoRules.Kind.REGION_TZ, datasetId, region);
    }

    private static final class Finder implements GeoRulesFinder {
        private final Statement stmt;
        private final GeoRules.Kind kind;
        private final long datasetId;
        private final String key;

        Finder(Statement stmt, GeoRules.Kind kind, long datasetId, String key) {
            this.stmt = stmt;
            this.kind = kind;
            this.datasetId = datasetId;
            this.key = key;
        }

        @Override
        public Rule findDialersView() throws SQLException {
            List<Rule> corrections = find("geo_correction_rule", null, true);
            if (!corrections.isEmpty()) {
                return corrections.get(0);
            }
            List<Rule> rules = find("geo_dataset_rule", "dataset_id = " + datasetId, true);
            return rules.isEmpty() ? null : rules.get(0);
        }

        @Override
        public Collection<Rule> findInDataset() throws SQLException {
            return mark(find("geo_dataset_rule", "dataset_id = " + datasetId, false), findDialersView());
        }

        @Override
        public Collection<Rule> findInCorrections() throws SQLException {
            return mark(find("geo_correction_rule", null, false), findDialersView());
        }

        /** the rules matching the key, the longest (most specific) key first */
        private List<Rule> find(String table, String condition, boolean dialerView) throws SQLException {
            GeoRules.ensureTables(stmt);
            String match = kind.byPrefix
                    ? GeoRules.quote(key) + " LIKE CONCAT(REPLACE(REPLACE(rule_key, '%', '\\\\%'), '_', '\\\\_'), '%')"
                    : "rule_key = " + GeoRules.quote(key);
            String sql = "SELECT rule_key, rule_value FROM " + table + " WHERE kind = " + GeoRules.quote(kind.name())
                    + " AND " + match + (condition == null ? "" : " AND " + condition)
                    + " ORDER BY CHAR_LENGTH(rule_key) DESC, rule_key";
            List<Rule> result = new ArrayList<>();
            try (ResultSet rs = stmt.executeQuery(sql)) {
                while (rs.next()) {
                    result.add(new Rule(rs.getString(1), rs.getString(2), dialerView));
                }
            }
            return result;
        }

        /** the same rules, the one the dialers use marked */
        private static List<Rule> mark(List<Rule> rules, Rule dialersView) {
            List<Rule> result = new ArrayList<>(rules.size());
            for (Rule r : rules) {
                boolean used = dialersView != null && dialersView.getKey().equals(r.getKey())
                        && java.util.Objects.equals(dialersView.getValue(), r.getValue());
                result.add(used ? new Rule(r.getKey(), r.getValue(), true) : r);
            }
            return result;
        }
    }
}
