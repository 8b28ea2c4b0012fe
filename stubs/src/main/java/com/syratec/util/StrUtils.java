// Stand-in for the platform's utility library (com.syratec.util): null-safe string helpers, handed on to commons-lang.
package com.syratec.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public final class StrUtils {

    private StrUtils() {
    }

    /** The string trimmed; null when null or blank. */
    public static String nullTrimStr(String s) {
        return StringUtils.trimToNull(s);
    }

    /** The string; null when null or empty. */
    public static String nullStr(String s) {
        return StringUtils.defaultIfEmpty(s, null);
    }

    /** The string; "" when null. */
    public static String nonNullStr(String s) {
        return StringUtils.defaultString(s);
    }

    public static String trim(String s) {
        return StringUtils.trim(s);
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return StringUtils.isNotEmpty(s);
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }

    public static boolean equals(String a, String b) {
        return StringUtils.equals(a, b);
    }

    /** Case-insensitive comparison; null sorts before any string. */
    public static int compareIgnoreCase(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareToIgnoreCase(b);
    }

    public static String valueOf(Object o) {
        return ObjectUtils.toString(o, null);
    }

    public static String urlEncode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String join(Collection<?> items, String separator) {
        return items == null ? "" : StringUtils.join(items, separator);
    }

    public static String join(Iterator<?> items, String separator) {
        return items == null ? "" : StringUtils.join(items, separator);
    }

    /**
     * Joins the items; when the text would grow longer than maxLength, stops and ends it with the suffix
     * (e.g. "1,2,3...").
     */
    public static String join(Iterator<?> items, String separator, String suffix, int maxLength) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        while (items != null && items.hasNext()) {
            String next = String.valueOf(items.next());
            int added = (first ? 0 : separator.length()) + next.length();
            if (sb.length() + added > maxLength) {
                sb.append(suffix);
                break;
            }
            if (!first) {
                sb.append(separator);
            }
            sb.append(next);
            first = false;
        }
        return sb.toString();
    }

    /** "domainHostName" / "DomainHostName" / "SMSEnabled" -> "Domain Host Name" / "SMS Enabled". */
    public static String capitalizeAndBreakWords(String s) {
        if (s == null || s.isEmpty()) {
            return s;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                char prev = s.charAt(i - 1);
                boolean nextIsLower = i + 1 < s.length() && Character.isLowerCase(s.charAt(i + 1));
                if (Character.isLowerCase(prev) || Character.isDigit(prev) || (Character.isUpperCase(prev) && nextIsLower)) {
                    sb.append(' ');
                }
            } else if (c == '_') {
                sb.append(' ');
                continue;
            }
            sb.append(i == 0 ? Character.toUpperCase(c) : c);
        }
        return sb.toString();
    }
}
