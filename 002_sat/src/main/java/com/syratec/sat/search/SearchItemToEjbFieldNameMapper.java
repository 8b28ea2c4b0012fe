/*
 * Maps a sort field name of a search item class to the entity field name given by its EjbFieldName
 * annotation, returning the name unchanged when the field lacks that annotation.
 */
package com.syratec.sat.search;

import com.syratec.util.Getter;

public final class SearchItemToEjbFieldNameMapper implements Getter<String, String> {
    private final Class<?> searchItemClass;

    public SearchItemToEjbFieldNameMapper(Class<?> searchItemClass) {
        this.searchItemClass = searchItemClass;
    }

    @Override
    public String get(String sortFieldName) {
        try {
            // getDeclaredField finds only fields declared on this class, not inherited ones; an
            // unknown name ends in a RuntimeException.
            EjbFieldName annotation = searchItemClass.getDeclaredField(sortFieldName).getAnnotation(EjbFieldName.class);
            return annotation == null ? sortFieldName : annotation.value();
        } catch (SecurityException e) {
            throw new RuntimeException("fail to get \"" + sortFieldName + "\" field info of " + searchItemClass + " class", e);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException("fail to get \"" + sortFieldName + "\" field info of " + searchItemClass + " class", e);
        }
    }
}
