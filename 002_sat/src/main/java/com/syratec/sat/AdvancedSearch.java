package com.syratec.sat;

import com.syratec.inf.interfaces.NamedIdObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;
import java.util.function.Supplier;

/**
 * Annotations on the EJB CMP classes that tell the advanced search (searchbuilder.MetaDataProvider)
 * how their getters appear as search fields.
 */
public final class AdvancedSearch {

    private AdvancedSearch() {
    }

    /** UI name of an object (on the CMP class) or of a field (on a getter). */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE, ElementType.METHOD})
    @Inherited
    public @interface Name {
        String value();
    }

    /** The getter is not a search field. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Ignore {
    }

    /** The related object's fields are offered as fields of this object. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Merge {
    }

    /** A long flags field: the flags are described by the FLAGS field of the class given. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface LongFlags {
        Class<?> value();
    }

    /** A field whose values are chosen from the list the supplier class gives. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface PredefinedList {
        Class<? extends Supplier<List<NamedIdObject>>> value();

        boolean nullable() default true;
    }
}
