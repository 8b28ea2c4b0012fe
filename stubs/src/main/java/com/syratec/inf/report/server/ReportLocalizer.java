// Stand-in for the platform's reporting module: the resource-bundle key of a text (lower case, each run of
// characters other than letters and digits as one "_", none at the ends).
package com.syratec.inf.report.server;

import java.util.Locale;

public final class ReportLocalizer {

    private ReportLocalizer() {
    }

    public static String getKeyFromString(String text) {
        return text == null ? null
                : text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
    }
}
