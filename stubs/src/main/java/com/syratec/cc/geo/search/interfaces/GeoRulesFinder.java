// Stand-in for the platform's geo search module: finds the rules (dataset and corrections) that map a key to a value.
package com.syratec.cc.geo.search.interfaces;

import java.sql.SQLException;
import java.util.Collection;

public interface GeoRulesFinder {

    /** A rule: key (phone prefix, postcode, region) to value (time zone id, region). */
    final class Rule {
        private final String key;
        private final String value;
        private final boolean dialerView;

        public Rule(String key, String value, boolean dialerView) {
            this.key = key;
            this.value = value;
            this.dialerView = dialerView;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /** whether the dialers use this rule for the key */
        public boolean isDialerView() {
            return dialerView;
        }

        @Override
        public String toString() {
            return key + " -> " + value + (dialerView ? " (dialer view)" : "");
        }
    }

    /** The rule the dialers use for the key: the best correction, else the best rule of the dataset; null when none. */
    Rule findDialersView() throws SQLException;

    /** The dataset's rules that match the key, best first. */
    Collection<Rule> findInDataset() throws SQLException;

    /** The corrections that match the key, best first. */
    Collection<Rule> findInCorrections() throws SQLException;
}
