// Stand-in for the platform's utility library (com.syratec.util): bit flags kept in int/long columns.
package com.syratec.util;

import java.util.Set;
import java.util.TreeSet;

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

    public static int set(int flags, int bit) {
        return flags | (1 << bit);
    }

    public static long set(long flags, int bit, boolean value) {
        return value ? set(flags, bit) : unset(flags, bit);
    }

    public static long unset(long flags, int bit) {
        return flags & ~(1L << bit);
    }

    public static int unset(int flags, int bit) {
        return flags & ~(1 << bit);
    }

    /** Sets (value true) or clears (value false) every given bit. */
    public static long setFlags(long flags, boolean value, int... bits) {
        long result = flags;
        for (int bit : bits) {
            result = set(result, bit, value);
        }
        return result;
    }

    /** Flags kept as an array of booleans: sets the one at the index. */
    public static void set(boolean[] flags, int index) {
        flags[index] = true;
    }

    /** The union of flag arrays (at least 64 long, as long as the longest). */
    public static boolean[] mergeFlags(boolean[]... flagArrays) {
        int length = Long.SIZE;
        for (boolean[] flags : flagArrays) {
            length = Math.max(length, flags == null ? 0 : flags.length);
        }
        boolean[] result = new boolean[length];
        for (boolean[] flags : flagArrays) {
            for (int i = 0; flags != null && i < flags.length; i++) {
                result[i] |= flags[i];
            }
        }
        return result;
    }

    /** The indices of the bits set, ascending. */
    public static Set<Integer> getSetFlags(long flags) {
        Set<Integer> result = new TreeSet<>();
        for (int bit = 0; bit < Long.SIZE; bit++) {
            if (isSet(flags, bit)) {
                result.add(bit);
            }
        }
        return result;
    }
}
