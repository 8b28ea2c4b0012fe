/*
 * Orders SIP code mappings by ascending SIP code by subtracting the two codes; both codes must be
 * non-null.
 */
package com.syratec.sat.sipprovider.sipcodemapping;

import java.io.Serializable;
import java.util.Comparator;

public final class SipCodeMappingComparator implements Comparator<SipCodeMappingItem>, Serializable {

    @Override
    public int compare(SipCodeMappingItem o1, SipCodeMappingItem o2) {
        return o1.getSipCode() - o2.getSipCode();
    }

}
