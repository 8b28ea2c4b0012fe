// Stand-in for the platform's EJB module (zion-ejb-sat): bit flags kept in a long (bit n = 1L << n) or in a boolean array (index n).
package com.syratec.inf.interfaces;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FlagsUtil {

    private FlagsUtil() {
    }

    public static boolean isSet(long flags, int bit) {
        return (flags & (1L << bit)) != 0;
    }

    public static boolean isNotSet(long flags, int bit) {
        return !isSet(flags, bit);
    }

    public static long set(long flags, int bit) {
        return flags | (1L << bit);
    }

    public static long unset(long flags, int bit) {
        return flags & ~(1L << bit);
    }

    /** Sets or clears bit {@code bit} of {@code flags}. */
    public static long set(long flags, int bit, boolean value) {
        return value ? set(flags, bit) : unset(flags, bit);
    }

    /** Sets or clears bit {@code bit} of {@code flags}. */
    public static long setFlags(long flags, boolean value, int bit) {
        return set(flags, bit, value);
    }

    /** The numbers of the bits set in {@code flags}, lowest first. */
    public static Set<Integer> getSetFlags(long flags) {
        Set<Integer> bits = new LinkedHashSet<>();
        for (int bit = 0; bit < Long.SIZE; bit++) {
            if (isSet(flags, bit)) {
                bits.add(bit);
            }
        }
        return bits;
    }

    public static void set(boolean[] flags, int index) {
        flags[index] = true;
    }

    /** A flag is set in the result when it is set in any of {@code flags}; as long as the longest array. */
    public static boolean[] mergeFlags(boolean[]... flags) {
        int length = 0;
        for (boolean[] f : flags) {
            length = Math.max(length, f.length);
        }
        boolean[] result = new boolean[length];
        for (boolean[] f : flags) {
            for (int i = 0; i < f.length; i++) {
                result[i] |= f[i];
            }
        }
        return result;
    }
}
