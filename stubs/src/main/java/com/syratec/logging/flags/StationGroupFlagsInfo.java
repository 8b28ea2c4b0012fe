// Stand-in for the platform's audit library (com.syratec.logging.flags): the flag bits of station groups.
package com.syratec.logging.flags;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class StationGroupFlagsInfo {

    /** the bits only station groups have */
    public static final Collection<FlagInfo<Long>> STATION_GROUP_FLAGS = Collections.unmodifiableList(Arrays.asList(
            new FlagInfo<>(32L, "IP Authentication Required")));

    /** every bit of a station group's flags */
    public static final Collection<FlagInfo<Long>> FLAGS = StationFlagsInfo.join(StationCommonFlagsInfo.FLAGS, STATION_GROUP_FLAGS);

    private StationGroupFlagsInfo() {
    }
}
