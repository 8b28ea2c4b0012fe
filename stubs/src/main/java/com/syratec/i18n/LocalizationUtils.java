// Stand-in for the platform's localization library (com.syratec.i18n): the locales the platform is translated to.
package com.syratec.i18n;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LocalizationUtils {

    private static final String[] FIVE9_LOCALES = {
        "en-US", "en-GB", "en-CA", "en-AU", "es-ES", "es-US", "es-MX", "fr-FR", "fr-CA", "de-DE", "it-IT", "pt-BR",
        "pt-PT", "nl-NL", "ja-JP", "zh-CN"
    };

    private LocalizationUtils() {
    }

    /** The locales of the platform's translations, US English first. */
    public static Collection<Locale> getFive9Locales() {
        List<Locale> result = new ArrayList<>();
        for (String tag : FIVE9_LOCALES) {
            result.add(Locale.forLanguageTag(tag));
        }
        return Collections.unmodifiableList(result);
    }
}
