/*
 * Orders endpoint items by ascending rank, then by URI ignoring case. Rank 1 sorts before rank 2,
 * and equal ranks fall back to the URI comparison.
 */
package com.syratec.sat.sipprovider.endpoint;

import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.Comparator;

/**
 * SipProviderEndpointCRUDItem comparator comparing by rank and URI
 */

public final class SipProviderEndpointComparator implements Comparator<SipProviderEndpointCRUDItem>, Serializable  {

    @Override
    public int compare(SipProviderEndpointCRUDItem o1, SipProviderEndpointCRUDItem o2) {
        int compareResult = o1.getRank() - o2.getRank();
        if (compareResult != 0) {
            return compareResult;
        }
        return StrUtils.compareIgnoreCase(o1.getUri(), o2.getUri());
    }

}
