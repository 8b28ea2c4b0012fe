package com.syratec.sat;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.FlagsUtil;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Converts between a long of flags and the set of enum constants whose id is a bit number.
 */
public final class EnumFlagUtils {

    private EnumFlagUtils() {
    }

    /**
     * @return <b>originalFlags</b> with the bits of all constants of <b>enumClass</b> set as <b>flags</b> says:
     * set for the constants in it, clear for the others; other bits are kept
     */
    public static <E extends Enum<E> & IdObject<Integer>> long enumToFlags(long originalFlags, Collection<E> flags, Class<E> enumClass) {
        long result = originalFlags;
        for (E flag : EnumSet.allOf(enumClass)) {
            result = FlagsUtil.set(result, flag.getId(), flags != null && flags.contains(flag));
        }
        return result;
    }

    /**
     * @return the constants of <b>enumClass</b> whose bit is set in <b>flags</b>
     */
    public static <E extends Enum<E> & IdObject<Integer>> Collection<E> flagsToEnum(long flags, Class<E> enumClass) {
        EnumSet<E> result = EnumSet.noneOf(enumClass);
        for (E flag : EnumSet.allOf(enumClass)) {
            if (FlagsUtil.isSet(flags, flag.getId())) {
                result.add(flag);
            }
        }
        return result;
    }
}
