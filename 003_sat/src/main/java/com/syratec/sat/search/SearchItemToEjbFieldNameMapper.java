/*
 * Maps a sort field name to an EJB field name by reading the EjbFieldName annotation on the field
 * of that name declared in the given class. If the field has no annotation, the name is returned
 * unchanged.
 */
package com.syratec.sat.search;

import java.util.function.Function;

public final class SearchItemToEjbFieldNameMapper implements Function<String, String> {

    private final Class<?> searchItemClass;

    public SearchItemToEjbFieldNameMapper(Class<?> searchItemClass) {
        this.searchItemClass = searchItemClass;
    }

    @Override
    public String apply(String sortFieldName) {
        try {
            // getDeclaredField sees only fields declared in this class, not inherited ones; a
            // missing field becomes a RuntimeException naming the field and the class.
            EjbFieldName annotation = searchItemClass.getDeclaredField(sortFieldName).getAnnotation(EjbFieldName.class);
            return (annotation == null) ? sortFieldName : annotation.value();
        } catch (final SecurityException e) {
            throw new RuntimeException("fail to get \"" + sortFieldName + "\" field info of " + searchItemClass + " class", e);
        } catch (final NoSuchFieldException e) {
            throw new RuntimeException("fail to get \"" + sortFieldName + "\" field info of " + searchItemClass + " class", e);
        }
    }
}
