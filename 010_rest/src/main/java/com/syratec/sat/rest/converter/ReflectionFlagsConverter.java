/*
 * Converts between a list of Long flag indices and a rest item whose declared fields are booleans,
 * each annotated with @EjbMapping giving its flag index. Both directions walk the rest class's
 * non-synthetic declared fields through process(), which makes each field accessible and passes
 * its flag index to the callback. The list holds flag index values, so for fields a (index 0) and
 * b (index 3) the list [3] yields a=false and b=true.
 */
package com.syratec.sat.rest.converter;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.rest.ReflectionUtils;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ReflectionFlagsConverter<TRestItem> implements RestItemConverter<List<Long>, TRestItem> {
    private final Class<TRestItem> restItemClass;
    /**
     * Used only to prefix the field name in NullValueKnownException when a flag is null.
     */
    private final String flagsFieldName;

    public ReflectionFlagsConverter(Class<TRestItem> restItemClass, String flagsFieldName) {
        this.restItemClass = restItemClass;
        this.flagsFieldName = flagsFieldName;
    }

    @Override
    public TRestItem convertToRest(List<Long> crudItem) {
        TRestItem restItem = (TRestItem) ReflectionUtils.newInstance(restItemClass);
        try {
            // A null list sets every flag field to false instead of failing.
            process((field, flagIndex) -> field.set(restItem, (crudItem != null) && crudItem.contains(flagIndex)));
        } catch (KnownException e) {
            // KnownException is checked, so it is wrapped to fit the signature;
            // IllegalAccessException is already wrapped inside process.
            throw new InternalErrorRuntimeException(e);
        }
        return restItem;
    }

    @Override
    public void convertFromRest(TRestItem restItem, List<Long> crudItem) throws KnownException {
        process((field, flagIndex) -> {
            // A null flag is rejected because every flag must be explicitly true or false.
            Boolean value = (Boolean) field.get(restItem);
            if (value == null) {
                throw new NullValueKnownException(flagsFieldName + "." + field.getName());
            }

            // Only changes the list when the flag differs, so an index already present is not
            // added twice.
            boolean crudItemHasFlag = crudItem.contains(flagIndex);
            if (value && !crudItemHasFlag) {
                crudItem.add(flagIndex);
            } else if (!value && crudItemHasFlag) {
                // flagIndex is a Long, so this calls List.remove(Object) and removes the value 3,
                // not the element at position 3.
                crudItem.remove(flagIndex);
            }
        });
    }

    /**
     * Copies the CRUD flags into a new list before editing, so the original list is never changed;
     * a null rest item hands null to the setter, while a null CRUD list starts from empty.
     */
    public void convertFromRest(TRestItem restItemFlags, List<Long> crudItemFlags, Consumer<List<Long>> crudFlagsSetter) throws KnownException {
        if (restItemFlags == null) {
            crudFlagsSetter.accept(null);
        } else {
            List<Long> flags = (crudItemFlags == null) ? (new ArrayList<>()) : (new ArrayList<>(crudItemFlags));
            convertFromRest(restItemFlags, flags);
            crudFlagsSetter.accept(flags);
        }
    }

    private interface IFieldProcessor {
        void process(Field field, Long flagIndex) throws IllegalAccessException, KnownException;
    }

    private void process(IFieldProcessor fieldProcessor) throws KnownException {
        Field[] fields = restItemClass.getDeclaredFields();

        for (Field field : fields) {
            if (field.isSynthetic()) continue;

            field.setAccessible(true);
            EjbMapping ejbMapping = field.getAnnotation(EjbMapping.class);
            try {
                // The annotation's flag index is cast to long and boxed, so it matches the Long
                // elements by equals.
                fieldProcessor.process(field, (long) ejbMapping.flagIndex());
            } catch (IllegalAccessException e) {
                throw new InternalErrorRuntimeException(e);
            }
        }
    }

}
