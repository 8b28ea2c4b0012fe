/*
 * Turns the data string of an HA manager state into display text. For SW_SCHEDULED the data is
 * parsed as epoch milliseconds and shown as "start at" with month, day and time; any other state
 * returns the data unchanged.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.ha.MgrStateInfo;

final class MgrStateInfoDetailsDecoder {

    private static final String TEXT_SHCEDULED_AT = "start at %1$tb-%1$td %1$tH:%1$tM:%1$tS";

    public static String decodeDetails(MgrStateInfo info) {
        if (info == null || info.getState() == null || info.getData() == null)
            return null;

        switch (info.getState()) {
            case SW_SCHEDULED: {
                // Data that is not numeric makes parseLong throw NumberFormatException, which the
                // caller receives.
                long scheduledAt = Long.parseLong(info.getData());
                return String.format(TEXT_SHCEDULED_AT, scheduledAt);
            }

            default: {
                return info.getData();
            }
        }
    }

    private MgrStateInfoDetailsDecoder() {
        // nothing
    }
}
