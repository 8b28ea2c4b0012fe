// Stand-in for the platform's audit library (com.syratec.logging.flags): the flag bits stations and station groups share.
package com.syratec.logging.flags;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public final class StationCommonFlagsInfo {

    public static final Collection<FlagInfo<Long>> FLAGS = Collections.unmodifiableList(Arrays.asList(
            new FlagInfo<>(16L, "No Authentication Required"),
            new FlagInfo<>(17L, "Disable Station Ping"),
            new FlagInfo<>(18L, "Respond With Unauthorized"),
            new FlagInfo<>(19L, "Register Exclusive Address"),
            new FlagInfo<>(20L, "Register Exclusive Port"),
            new FlagInfo<>(21L, "Does Not Expire")));

    private StationCommonFlagsInfo() {
    }
}
