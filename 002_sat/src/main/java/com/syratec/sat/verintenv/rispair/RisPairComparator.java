/*
 * Orders RIS pairs by primary URL, ignoring case; the producer's sort uses this.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.util.StrUtils;

import java.util.Comparator;

public class RisPairComparator {
    public static final Comparator<RisPairCRUDItem> COMPARATOR = Comparator.comparing(
            RisPairCRUDItem::getPrimaryUrl, StrUtils::compareIgnoreCase);

    private RisPairComparator(){
    }
}
