/*
 * Links one flag value in a CRUD item's flag list to one boolean on a REST item, through getter
 * and setter functions supplied by the caller. convertToRest sets the boolean from whether the
 * list contains the flag. convertFromRest adds or removes the flag in a copy of the list and
 * writes that copy back.
 */
package com.syratec.sat.rest;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Helper class for flags handling: maps a single flag in a CRUD item's flag list
 * to a boolean field of a REST item and back.
 */
public class FlagsConverter<TCRUDItem, TRestItem, TValue> {

    private final Function<TCRUDItem, List<TValue>> crudItemFlagsGetter;
    private final BiConsumer<TCRUDItem, List<TValue>> crudItemFlagsSetter;
    private final Function<TRestItem, Boolean> restItemFlagGetter;
    private final BiConsumer<TRestItem, Boolean> restItemFlagSetter;

    private final TValue flag;

    /**
     * @param flag concrete flag that should be converted
     */
    public FlagsConverter(Function<TCRUDItem, List<TValue>> crudItemFlagsGetter,
            BiConsumer<TCRUDItem, List<TValue>> crudItemFlagsSetter,
            Function<TRestItem, Boolean> restItemFlagGetter,
            BiConsumer<TRestItem, Boolean> restItemFlagSetter,
            TValue flag) {
        this.crudItemFlagsGetter = crudItemFlagsGetter;
        this.crudItemFlagsSetter = crudItemFlagsSetter;
        this.restItemFlagGetter = restItemFlagGetter;
        this.restItemFlagSetter = restItemFlagSetter;
        this.flag = flag;
    }

    public void convertToRest(TCRUDItem crudItem, TRestItem restItem) {
        List<TValue> flags = crudItemFlagsGetter.apply(crudItem);
        restItemFlagSetter.accept(restItem, flags.contains(flag));
    }

    public void convertFromRest(TCRUDItem crudItem, TRestItem restItem) {
        // Works on a copy, so the list returned by the getter is not changed in place; the CRUD
        // item sees the change only through the setter.
        final List<TValue> flags = new ArrayList<>(crudItemFlagsGetter.apply(crudItem));

        final boolean oldFlagValue = flags.contains(flag);
        // A null REST item counts as false, so the flag is removed if it is present.
        final boolean newFlagValue = restItem != null && restItemFlagGetter.apply(restItem);

        // The setter is skipped when nothing changes, e.g. when the flag is present and the REST
        // value is true.
        if (oldFlagValue != newFlagValue) {
            if (newFlagValue) {
                flags.add(flag);
            } else {
                flags.remove(flag);
            }

            crudItemFlagsSetter.accept(crudItem, flags);
        }
    }
}
