// Stand-in for the platform's audit library (com.syratec.logging.flags): the flag bits of stations.
package com.syratec.logging.flags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class StationFlagsInfo {

    /** the bits only stations have */
    public static final Collection<FlagInfo<Long>> STATION_FLAGS = Collections.unmodifiableList(Arrays.asList(
            new FlagInfo<>(32L, "Allow User Password Change"),
            new FlagInfo<>(33L, "Embedded Softphone Allowed")));

    /** every bit of a station's flags */
    public static final Collection<FlagInfo<Long>> FLAGS = join(StationCommonFlagsInfo.FLAGS, STATION_FLAGS);

    private StationFlagsInfo() {
    }

    static Collection<FlagInfo<Long>> join(Collection<FlagInfo<Long>> a, Collection<FlagInfo<Long>> b) {
        List<FlagInfo<Long>> all = new ArrayList<>(a);
        all.addAll(b);
        return Collections.unmodifiableList(all);
    }
}
