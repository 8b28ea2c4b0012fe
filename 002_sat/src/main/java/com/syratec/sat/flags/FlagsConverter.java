/*
 * Maps the boolean fields of a class to bits of a long by reflection, using each field's @Flag
 * index. Both directions share process, which walks every non-synthetic declared field. applyFlags
 * writes the field values into an existing mask, and convert builds a fresh instance from a mask.
 */
package com.syratec.sat.flags;

import com.syratec.sat.ReflectionUtils;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.syratec.util.FlagsUtil;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLong;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class FlagsConverter<T> {

    private final Class<T> cls;

    public long applyFlags(long originalFlags, T item) {
        // The AtomicLong is only a mutable holder, because the lambda cannot reassign a captured
        // local. Starting from originalFlags, each field in turn passes its boolean to
        // FlagsUtil.set, and the returned mask replaces the held value.
        AtomicLong flags = new AtomicLong(originalFlags);
        process((field, flagIndex) -> flags.set(FlagsUtil.set(flags.get(), flagIndex, field.getBoolean(item))));
        return flags.get();
    }

    public T convert(long flags) {
        T item = ReflectionUtils.newInstance(cls);
        process((field, flagIndex) -> field.setBoolean(item, FlagsUtil.isSet(flags, flagIndex)));
        return item;
    }

    private void process(IFieldProcessor fieldProcessor) {
        for (Field field : cls.getDeclaredFields()) {
            if (!field.isSynthetic()) {
                field.setAccessible(true);
                // Every non-synthetic declared field must carry @Flag and be a boolean, because
                // flag.value() and getBoolean/setBoolean are applied to it directly.
                Flag flag = field.getAnnotation(Flag.class);
                try {
                    fieldProcessor.process(field, flag.value());
                } catch (IllegalAccessException e) {
                    throw new InternalErrorRuntimeException(e);
                }
            }
        }
    }

    private interface IFieldProcessor {
        void process(Field field, int flagIndex) throws IllegalAccessException;
    }
}
