/*
 * Parses a dotted version string into integer parts and orders versions part by part. The default
 * comparison looks at the first two parts only, while the strict form compares every part. In
 * both, comparison stops at the shorter list, so 7.3 and 7.3.5 are equal even strictly, and a null
 * or unparsable string yields no parts and compares equal to everything.
 */
package com.syratec.sat;

import com.syratec.cc.Version;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class SoftwareVerison {

    private final String version;

    private final List<Integer> versions;

    public SoftwareVerison(String version) {
        this.version = version;
        this.versions = version == null ? Collections.emptyList() : parse(version);
    }

    public String getVersion() {
        return version;
    }

    public boolean IsOlderOrEqualsToSatVersion() {
        return IsOlderOrEqualsTo(new SoftwareVerison(Version.VERSION_ID));
    }

    public boolean IsOlderOrEqualsTo(SoftwareVerison version) {
        return compareTo(version) <= 0;
    }

    public boolean isStrictlyOlderOrEqualsTo(SoftwareVerison version) {
        return compareTo(version, true) <= 0;
    }

    public int compareTo(SoftwareVerison version) {
        return compareTo(version, false);
    }

    private int compareTo(SoftwareVerison version, boolean strict) {
        // Strict mode lifts the cap so every shared part counts: 7.3.2 against 7.3.9 gives 0
        // normally but a negative result strictly.
        int partsToCompare = strict ? Integer.MAX_VALUE : 2;
        for (int i = 0; i < partsToCompare && i < versions.size() && i < version.versions.size(); i++) {
            int result = versions.get(i).compareTo(version.versions.get(i));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static int compare(String ver1, String ver2) {
        return new SoftwareVerison(ver1).compareTo(new SoftwareVerison(ver2));
    }

    private static List<Integer> parse(String version) {
        try {
            // Any non-numeric part, such as in 7.x, makes Integer.parseInt throw, and the whole
            // version falls back to the empty list below.
            List<Integer> result = Stream.of(version.split("\\."))
                    .map(Integer::parseInt)
                    .collect(Collectors.toList());
            // a leading major version of 1 ranks above every other major version
            if (!result.isEmpty() && result.get(0) == 1) {
                result.remove(0);
                result.add(0, Integer.MAX_VALUE);
            }
            return result;
        } catch (NumberFormatException e) {
            return Collections.emptyList();
        }
    }

}
