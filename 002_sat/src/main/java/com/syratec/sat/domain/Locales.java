package com.syratec.sat.domain;

import com.syratec.i18n.LocalizationUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Level;

public final class Locales {

    private static final Logger LOG = new Logger(Locales.class);

    public static final String DEF_LOCALE_ID = "en-US";
    /**
     * Both initializers log through LOG, so it must stay declared above them. getAvailableLocales
     * runs twice: here and inside getAllLocales.
     */
    private static final Collection<LocaleItem> AVAILABLE_LOCALES = Collections.unmodifiableCollection(getAvailableLocales());
    private static final Map<String, LocaleItem> ALL_LOCALES = Collections.unmodifiableMap(getAllLocales());

    private Locales() {
    }

    /**
     * Returns a locale by an id.
     * @param localeId an id of a locale
     * @return an instance of the locale
     */
    public static LocaleItem getById(String localeId) {
        return ALL_LOCALES.get(localeId);
    }

    public static Collection<LocaleItem> getAvailable() {
        return AVAILABLE_LOCALES;
    }

    private static Collection<LocaleItem> getAvailableLocales() {
        List<LocaleItem> locales = new ArrayList<>();
        try {
            for (Locale locale: LocalizationUtils.getFive9Locales()) {
                locales.add(new LocaleItem(locale));
            }
        } catch (Exception e) {
            LOG.error(e);
            // If the platform list cannot be loaded, the single en-US default keeps the list from
            // being empty.
            locales.add(new LocaleItem(Locale.forLanguageTag(DEF_LOCALE_ID)));
        }
        // A null default means no locale is pinned first.
        Collections.sort(locales, new LocaleItemComparator(null));
        return (Collection<LocaleItem>) LOG.exitAndReturn(Level.INFO, "getAvailableLocales", locales);
    }

    private static Map<String, LocaleItem> getAllLocales() {
        List<LocaleItem> locales = new ArrayList<>();
        for (Locale locale : Locale.getAvailableLocales()) {
            locales.add(new LocaleItem(locale));
        }
        // the call order is important: the locales available in Five9 replace the ones with the same id
        locales.addAll(getAvailableLocales());

        Collections.sort(locales, new LocaleItemComparator(null));
        // LinkedHashMap is used in order to preserve the sorted order
        Map<String, LocaleItem> result = new LinkedHashMap<>();
        for (LocaleItem item: locales) {
            // put overwrites, so for a repeated id the later item in the sorted list wins. The key
            // keeps its first position in the LinkedHashMap.
            result.put(item.getId(), item);
        }
        return result;
    }
}
