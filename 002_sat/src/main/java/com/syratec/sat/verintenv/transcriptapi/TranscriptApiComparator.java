/*
 * Holds one shared comparator that orders transcript API items by URL, ignoring case through
 * StrUtils.compareIgnoreCase.
 */
package com.syratec.sat.verintenv.transcriptapi;

import com.syratec.util.StrUtils;

import java.util.Comparator;

public class TranscriptApiComparator { 
    public static final Comparator<TranscriptApiCRUDItem> COMPARATOR = 
        Comparator.comparing(TranscriptApiCRUDItem::getUrl, StrUtils::compareIgnoreCase);
    
    private TranscriptApiComparator() {
    }
}
