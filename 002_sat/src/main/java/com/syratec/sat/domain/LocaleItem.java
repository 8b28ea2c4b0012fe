package com.syratec.sat.domain;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.FieldAppender;

import java.io.Serializable;
import java.util.Locale;

/**
 * A locale a domain's texts can be in. Its id is the Five9 locale id, the IETF language tag (e.g. "en-US");
 * language, country and script are the English display names (empty when the locale has none).
 * Two items are equal when their ids are.
 */
public final class LocaleItem implements NamedIdObject<String>, Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String lang;
    private final String country;
    private final String script;
    private final String name;

    public LocaleItem(Locale locale) {
        this.id = locale.toLanguageTag();
        this.lang = locale.getDisplayLanguage(Locale.ENGLISH);
        this.country = locale.getDisplayCountry(Locale.ENGLISH);
        this.script = locale.getDisplayScript(Locale.ENGLISH);
        this.name = locale.getDisplayName(Locale.ENGLISH);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getLang() {
        return lang;
    }

    public String getCountry() {
        return country;
    }

    public String getScript() {
        return script;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof LocaleItem && id.equals(((LocaleItem) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
