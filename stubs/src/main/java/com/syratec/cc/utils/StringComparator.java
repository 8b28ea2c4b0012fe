// Stand-in for the platform's common library (com.syratec.cc.utils): natural ordering of texts with numbers.
package com.syratec.cc.utils;

import java.math.BigInteger;
import java.util.Comparator;

/** Case-insensitive; runs of digits compare by value ("field2" before "field10"); null first. */
public final class StringComparator implements Comparator<String> {

    private static final StringComparator INSTANCE = new StringComparator();

    private StringComparator() {
    }

    public static Comparator<String> comparator() {
        return INSTANCE;
    }

    @Override
    public int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int si = i;
                int sj = j;
                while (i < a.length() && Character.isDigit(a.charAt(i))) {
                    i++;
                }
                while (j < b.length() && Character.isDigit(b.charAt(j))) {
                    j++;
                }
                int result = new BigInteger(a.substring(si, i)).compareTo(new BigInteger(b.substring(sj, j)));
                if (result != 0) {
                    return result;
                }
            } else {
                int result = Character.compare(Character.toLowerCase(ca), Character.toLowerCase(cb));
                if (result != 0) {
                    return result;
                }
                i++;
                j++;
            }
        }
        int result = Integer.compare(a.length() - i, b.length() - j);
        return result != 0 ? result : a.compareTo(b);
    }
}
