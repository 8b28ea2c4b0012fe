// Stand-in for the platform's audit library (com.syratec.logging.flags): reading and setting named flag bits.
package com.syratec.logging.flags;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.syratec.util.FlagsUtil;

public final class FlagInfoUtils {

    private FlagInfoUtils() {
    }

    /** The bits of the flags, in their order. */
    public static List<Long> getFlagsBits(Collection<FlagInfo<Long>> flags) {
        List<Long> result = new ArrayList<>();
        for (FlagInfo<Long> flag : flags) {
            result.add(flag.getFlagId());
        }
        return result;
    }

    /** The flag's name; null when none of the flags has the bit. */
    public static String getFlagName(Long flagId, Collection<FlagInfo<Long>> flags) {
        for (FlagInfo<Long> flag : flags) {
            if (flag.getFlagId().equals(flagId)) {
                return flag.getFlagName();
            }
        }
        return null;
    }

    /** The bits of the given flags that are set in the value. */
    public static List<Long> getMeaningFlags(long value, Collection<FlagInfo<Long>> flags) {
        List<Long> result = new ArrayList<>();
        for (FlagInfo<Long> flag : flags) {
            if (FlagsUtil.isSet(value, flag.getFlagId().intValue())) {
                result.add(flag.getFlagId());
            }
        }
        return result;
    }

    /** The value with each of the given flags set when its bit is among the selected ones, cleared otherwise. */
    public static long setMeaningFlags(long value, Collection<FlagInfo<Long>> flags, Collection<Long> selected) {
        long result = value;
        for (FlagInfo<Long> flag : flags) {
            result = FlagsUtil.set(result, flag.getFlagId().intValue(), selected != null && selected.contains(flag.getFlagId()));
        }
        return result;
    }
}
