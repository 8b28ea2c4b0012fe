/*
 * Converts between a suggestion id string of semicolon-separated host ids and the ids themselves;
 * for example, 5 and 7 give "5;7" and back.
 */
package com.syratec.sat.domain;

import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;
import java.util.stream.Stream;

class CoreHostsItemConverter {

    public static Collection<Long> convertFromId(String id) {
        // Blank input yields an empty list; any part that isn't a valid long makes Long.valueOf
        // throw NumberFormatException.
        if (StrUtils.isBlank(id)) {
            return Collections.emptyList();
        } else {
            return Stream.of(id.split(";"))
                    .map(Long::valueOf)
                    .collect(Collectors.toList());
        }
    }

    public static String convertToId(Long primaryCoreHostId, Long maintenanceCoreHostId) {
        // Null ids are written as the text null, which convertFromId can't parse back.
        return String.valueOf(primaryCoreHostId) + ";" + String.valueOf(maintenanceCoreHostId);
    }

    /**
     * Private constructor.
     */
    private CoreHostsItemConverter() {
    }
}
