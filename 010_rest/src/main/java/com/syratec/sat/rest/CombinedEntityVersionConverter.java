/*
 * Converts between the list of entity version strings held by an item and a single REST token. It
 * uses the supplied getter on the way out and the supplied factory on the way back. A null item or
 * a null token passes through as null.
 */
package com.syratec.sat.rest;

import com.syratec.inf.interfaces.KnownRuntimeException;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

// Joins several entity versions into one "-"-separated token; a null version is written as "#".
public class CombinedEntityVersionConverter<TItem> {

    private static final String MSG_INVALID_ENTITY_VERSION = "invalid entity version: %s";

    private final Function<List<String>, TItem> itemFactory;
    private final Function<TItem, List<String>> entityVersionsGetter;

    public CombinedEntityVersionConverter(Function<List<String>, TItem> itemFactory, Function<TItem, List<String>> entityVersionsGetter) {
        this.itemFactory = itemFactory;
        this.entityVersionsGetter = entityVersionsGetter;
    }

    public String convertToRest(TItem item) {
        return item == null ? null : entityVersionsToTokens(entityVersionsGetter.apply(item));
    }

    public TItem convertFromRest(String token) {
        if (token == null) {
            return null;
        }

        // The round trip holds only if no version contains "-" or equals "#". For example,
        // versions ["3", null, "7"] give the token "3-#-7", which splits back to the same list.
        String[] tokens = token.split("-");
        try {
            return itemFactory.apply(Stream.of(tokens).map(CombinedEntityVersionConverter::entityVersionFromToken).collect(Collectors.toList()));
        } catch (KnownRuntimeException e) {
            throw KnownRuntimeException.createFmt(e, MSG_INVALID_ENTITY_VERSION, token);
        }
    }

    private static String entityVersionsToTokens(List<String> values) {
        StringBuilder result = new StringBuilder();
        for (String value : values) {
            if (result.length() != 0) {
                result.append("-");
            }
            result.append(value == null ? "#" : value);
        }
        return result.toString();
    }

    private static String entityVersionFromToken(String value) {
        return "#".equals(value) ? null : value;
    }
}
