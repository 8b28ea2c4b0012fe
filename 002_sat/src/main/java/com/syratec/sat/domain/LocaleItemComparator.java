/*
 * Orders locale items with the given default first, then compares country, language and script
 * without regard to case. With a null default only the field order applies, so ("US","en") sorts
 * before ("US","es").
 */
package com.syratec.sat.domain;

import java.util.Comparator;

public final class LocaleItemComparator implements Comparator<LocaleItem> {

    private final LocaleItem defaultLocale;

    public LocaleItemComparator(LocaleItem defaultLocale) {
        this.defaultLocale = defaultLocale;
    }

    @Override
    public int compare(LocaleItem o1, LocaleItem o2) {
        if (o1.equals(defaultLocale))
            return -1;
        if (o2.equals(defaultLocale))
            return 1;
        int result = o1.getCountry().compareToIgnoreCase(o2.getCountry());
        if (result != 0)
            return result;
        result = o1.getLang().compareToIgnoreCase(o2.getLang());
        if (result != 0)
            return result;
        return o1.getScript().compareToIgnoreCase(o2.getScript());
    }

}
