/*
 * Orders items by role name ignoring case, then by ascending rank, then by SIP entity name
 * ignoring case. For example, two items with the same role and ranks 1 and 3 compare as -2, so the
 * rank 1 item sorts first.
 */
package com.syratec.sat.provider.sipentity;

import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.Comparator;

public final class SipEntityRankComparator implements Comparator<SipEntityRankCRUDItem>, Serializable {

    @Override
    public int compare(SipEntityRankCRUDItem o1, SipEntityRankCRUDItem o2) {

        int compareResult = StrUtils.compareIgnoreCase(o1.getRole().name(), o2.getRole().name());

        if (compareResult != 0) {
            return compareResult;
        }

        // Ranks are validated to be non-negative, so this difference stays within int range.
        compareResult = o1.getRank() - o2.getRank();

        if (compareResult != 0) {
            return compareResult;
        }

        return StrUtils.compareIgnoreCase(o1.getSipEntityName(), o2.getSipEntityName());
    }
}
