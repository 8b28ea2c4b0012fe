// Stand-in for the platform's infrastructure module (com.syratec.inf): builds {id, name} lists from values.
package com.syratec.inf;

import com.syratec.inf.interfaces.NamedIdObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class NamedIdObjectFactory {

    protected NamedIdObjectFactory() {
    }

    public static <T, K> List<NamedIdObject<K>> create(Iterable<? extends T> values, Function<? super T, K> id,
            Function<? super T, String> name) {
        List<NamedIdObject<K>> result = new ArrayList<>();
        for (T value : values) {
            result.add(NamedIdObject.Factory.create(id.apply(value), name.apply(value)));
        }
        return result;
    }

    public static <T, K> List<NamedIdObject<K>> create(T[] values, Function<? super T, K> id,
            Function<? super T, String> name) {
        return create(Arrays.asList(values), id, name);
    }

    public static <T, K> List<NamedIdObject<K>> create(T[] values, Predicate<? super T> filter,
            Function<? super T, K> id, Function<? super T, String> name) {
        List<T> accepted = new ArrayList<>();
        for (T value : values) {
            if (filter.test(value)) {
                accepted.add(value);
            }
        }
        return create(accepted, id, name);
    }

    /** Every constant of an enum, itself as the id. */
    public static <E extends Enum<E>> List<NamedIdObject<E>> map(Class<E> enumClass, Function<? super E, String> name) {
        return create(EnumSet.allOf(enumClass), e -> e, name);
    }
}
