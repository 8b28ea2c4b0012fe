/*
 * Copies values between a REST item class and a CRUD item class field by field using reflection.
 * The constructors pair each REST field with a CRUD field by name and validate the pair once: the
 * field must exist, types must agree, and writable fields must not map to final fields and must
 * agree on being required. Any mismatch throws a RuntimeException, so a bad pairing fails when the
 * converter is built, not on the first request. The resulting list of FieldConverter objects is
 * reused by convertToRest, which fills a new REST item, and convertFromRest, which writes the
 * writable fields onto an existing CRUD item.
 */
package com.syratec.sat.rest.converter;

import com.syratec.helper.Function;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.sat.NotNullId;
import com.syratec.sat.rest.NotNullRestItemConverter;
import com.syratec.sat.rest.ReflectionUtils;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.SimpleRestFieldConverter;
import com.syratec.sat.rest.many2many.JsonFieldNameProvider;
import com.google.common.annotations.VisibleForTesting;

import io.swagger.v3.oas.annotations.media.Schema;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.ClassUtils;
import org.hibernate.validator.NotNull;

/**
 * REST item is mapped to SQL oriented CRUD item on field names match.
 *
 * REST item fields marked as CrudMapping(ignore=true) are not mapped.
 *
 * REST item can have different to CRUD item field name. In this case CrudMapping(crudFieldName) is used.
 *
 * REST item has more strict null-consistency than hibernate does,
 * so ReflectionConverter does some tricks
 * @see #createFieldConverters
 *
 * REST item field mapped to a final CRUD item field must be read-only.
 */
public class ReflectionConverter<TCRUDItem, TRestItem> implements RestItemConverter<TCRUDItem, TRestItem> {
    private static final String MSG_FINAL_FIELD = "can't map rest field %s to crud field %s as crud field is final, if rest field is read-only mark it by @Scheme(accessMode=AccessMode.READ_ONLY)";
    private static final String MSG_CRUD_ONLY = "is not used for Rest -> CRUD conversion.";
    private static final String MSG_REST_TYPE_DOES_NOT_MATCH_CRUD_TYPE = "rest item field %s has type %s while crud item field %s has type %s";
    private static final String MSG_REST_FIELDS_IS_MISSED_IN_CRUD = "rest item %s has field %s while crud item %s has no %s field";
    private static final String MSG_CONVERTER_IS_ROW = "%s field converter %s can't be row implementation of RestItemConverter, specify generics";
    private static final String MSG_MAPPED_TYPE_DOES_NOT_MATCH_CRUD_TYPE = "rest item field %s has converter %s to map value from %s type to %s type while crud item field %s is of %s type";
    private static final String MSG_REST_FIELD_DOES_NOT_HAVE_REQUIRED = "%s.%s must have @Schema(required = true) as related %s.%s is required";
    private static final String MSG_CRUD_FIELD_DOES_NOT_HAVE_REQUIRED = "%s.%s must have %s annotation as related %s.%s is marked as @Schema(required = true)";
    private static final String MSG_CRUD_FIELD_HAS_DEFAULT_MSG_IN_NOT_NULL = "{0} is missed in %s.%s @NotNull message attribute";

    private final Class<TRestItem> restItemClass;
    /**
     * Built once at construction and only iterated afterwards; its order follows getDeclaredFields
     * on the REST class.
     */
    private final Collection<FieldConverter<TCRUDItem, TRestItem>> fieldConverters;
    /**
     * When true, every field is treated as read-only during validation and convertFromRest refuses
     * to run at all.
     */
    private final boolean crudToRestOnly;

    public ReflectionConverter(Class<TCRUDItem> crudItemClass, Class<TRestItem> restItemClass) {
        // Field converters are created, and every mapping rule checked, before this object exists,
        // so a misconfigured class pair throws here.
        this(restItemClass, createFieldConverters(crudItemClass, restItemClass, false), false);
    }

    public ReflectionConverter(Class<TCRUDItem> crudItemClass, Class<TRestItem> restItemClass, boolean crudToRestOnly) {
        this(restItemClass, createFieldConverters(crudItemClass, restItemClass, crudToRestOnly), crudToRestOnly);
    }

    @VisibleForTesting
    ReflectionConverter(Class<TRestItem> restItemClass, Collection<FieldConverter<TCRUDItem, TRestItem>> fieldConverters, boolean crudToRestOnly) {
        this.restItemClass = restItemClass;
        this.fieldConverters = fieldConverters;
        this.crudToRestOnly = crudToRestOnly;
    }

    @Override
    public TRestItem convertToRest(TCRUDItem crudItem) {
        // A fresh REST item is filled on each call, so fields the converters do not touch keep
        // whatever the new instance starts with.
        TRestItem restItem = ReflectionUtils.newInstance(restItemClass);
        // Read-only flags are ignored in this direction, so every mapped field is copied,
        // read-only ones included.
        fieldConverters.forEach(converter -> converter.convertToRest(crudItem, restItem));
        return restItem;
    }

    @Override
    public void convertFromRest(TRestItem restItem, TCRUDItem crudItem) throws KnownException {
        // This check comes before the null test, so a crud-to-rest-only converter throws even when
        // restItem is null.
        if (crudToRestOnly) {
            throw new RuntimeException(MSG_CRUD_ONLY);
        }
        // A null REST item leaves the CRUD item untouched rather than clearing its fields.
        if (restItem == null) {
            return;
        }
        // Stops at the first field that throws; fields converted before it have already been
        // written to crudItem.
        for (FieldConverter<TCRUDItem, TRestItem> converter : fieldConverters) {
            converter.convertFromRest(restItem, crudItem);
        }
    }

    private static <TCRUDItem, TRestItem> Collection<FieldConverter<TCRUDItem, TRestItem>> createFieldConverters(Class<TCRUDItem> crudItemClass, Class<TRestItem> restItemClass, boolean crudToRestOnly) {
        Collection<FieldConverter<TCRUDItem, TRestItem>> fieldConverters = new ArrayList<>();
        // getDeclaredFields returns only fields declared on the class itself, so a REST field
        // whose match lives in a CRUD superclass is reported as missing.
        Map<String, Field> crudItemFields = Stream.of(crudItemClass.getDeclaredFields())
                .filter(f -> !f.isSynthetic())
                .collect(Collectors.toMap(Field::getName, f -> f));

        for (Field restItemField : restItemClass.getDeclaredFields()) {
            // Static and synthetic REST fields take no part in the mapping.
            if (!restItemField.isSynthetic() && !Modifier.isStatic(restItemField.getModifiers())) {
                CrudMapping crudMapping = restItemField.getAnnotation(CrudMapping.class);
                if (crudMapping != null && crudMapping.ignore()) {
                    // field is removed from mapping.
                } else {
                    // An absent annotation or an empty crudFieldName falls back to the REST
                    // field's own name; with crudFieldName set to "label", a REST field "title" is
                    // paired with CRUD field "label".
                    String crudItemFieldName = crudMapping == null || crudMapping.crudFieldName().isEmpty() ?
                            restItemField.getName() :
                            crudMapping.crudFieldName();
                    Field crudItemField = crudItemFields.get(crudItemFieldName);
                    if (crudItemField == null) {
                        throw new RuntimeException(String.format(MSG_REST_FIELDS_IS_MISSED_IN_CRUD,
                                restItemClass.getSimpleName(), restItemField.getName(),
                                crudItemClass.getSimpleName(), crudItemFieldName));
                    }
                    Schema schema = restItemField.getAnnotation(Schema.class);
                    // Since && binds tighter than ||, this reads as crudToRestOnly or an explicit
                    // READ_ONLY access mode; a missing @Schema counts as writable.
                    boolean readOnly = crudToRestOnly || schema != null && schema.accessMode() == Schema.AccessMode.READ_ONLY;
                    // A writable REST field would need Field.set on the CRUD side during
                    // convertFromRest, so mapping it onto a final field is rejected up front.
                    if (!readOnly && Modifier.isFinal(crudItemField.getModifiers())) {
                        throw new RuntimeException(String.format(MSG_FINAL_FIELD,
                                getFieldFullName(restItemField), getFieldFullName(crudItemField)
                        ));
                    }
                    // With a custom converter, its RestFieldConverter type arguments are read from
                    // the interfaces the converter class itself declares; the first argument must
                    // match the CRUD field's generic type. A converter declaring
                    // RestFieldConverter<Long, String> is accepted only for a Long or long CRUD
                    // field. A raw implementation, or one inherited through a superclass, finds no
                    // parameterized interface and throws. The REST field's own type is not checked
                    // in this branch.
                    if (crudMapping != null && crudMapping.converter() != SimpleRestFieldConverter.class) {
                        Type mappedType = Stream.of(crudMapping.converter().getGenericInterfaces())
                                .filter(ParameterizedType.class::isInstance)
                                .map(ParameterizedType.class::cast)
                                .filter(t -> t.getRawType() == RestFieldConverter.class)
                                .findAny()
                                .map(t -> t.getActualTypeArguments()[0])
                                .orElseThrow(() -> new RuntimeException(String.format(MSG_CONVERTER_IS_ROW,
                                        getFieldFullName(restItemField), crudMapping.converter().getSimpleName())));
                        if (!areEquivalentTypes(mappedType, crudItemField.getGenericType())) {
                            throw new RuntimeException(String.format(MSG_MAPPED_TYPE_DOES_NOT_MATCH_CRUD_TYPE,
                                    getFieldFullName(restItemField), crudMapping.converter().getSimpleName(), restItemField.getType().getSimpleName(), mappedType.getTypeName(),
                                    getFieldFullName(crudItemField), crudItemField.getType().getSimpleName()
                            ));
                        }
                    } else if (!areEquivalentTypes(restItemField.getType(), crudItemField.getType())) {
                        throw new RuntimeException(String.format(MSG_REST_TYPE_DOES_NOT_MATCH_CRUD_TYPE,
                                getFieldFullName(restItemField), restItemField.getType().getSimpleName(),
                                getFieldFullName(crudItemField), crudItemField.getType().getSimpleName()
                        ));
                    }

                    // Required-ness is compared only for fields that can be written back;
                    // read-only fields may differ freely.
                    if (!readOnly) {
                        checkFieldRequiredConsistency(crudItemField, restItemField);
                    }

                    // The raw RestFieldConverter type lets one variable hold converters of any
                    // value types. An annotation whose converter is left at the
                    // SimpleRestFieldConverter class still gets a fresh instance through
                    // reflection.
                    RestFieldConverter converter = crudMapping == null ? new SimpleRestFieldConverter<>() : ReflectionUtils.newInstance(crudMapping.converter());
                    // Field.set with null on a primitive field throws IllegalArgumentException, so
                    // converters for primitive CRUD fields are wrapped in
                    // NotNullRestItemConverter.
                    if (crudItemField.getType().isPrimitive()) {
                        converter = new NotNullRestItemConverter<>(converter);
                    }

                    fieldConverters.add(new FieldConverter<>(
                            restItemField,
                            crudItemField,
                            converter,
                            readOnly));
                }
            }
        }
        return fieldConverters;
    }

    private static <TCRUDItem, TRestItem> void checkFieldRequiredConsistency(Field crudField, Field restField) {
        Schema schema = restField.getAnnotation(Schema.class);
        NotNull notNull = crudField.getAnnotation(NotNull.class);
        NotNullId notNullId = crudField.getAnnotation(NotNullId.class);

        boolean restFieldIsRequired = schema != null && schema.required();
        boolean crudFieldIsRequired = crudField.getType().isPrimitive() || notNullId != null || notNull != null;
        if (!restFieldIsRequired && crudFieldIsRequired) {
            throw new RuntimeException(String.format(
                    MSG_REST_FIELD_DOES_NOT_HAVE_REQUIRED,
                    restField.getDeclaringClass().getSimpleName(), restField.getName(), crudField.getDeclaringClass().getSimpleName(), crudField.getName()
            ));
        }
        if (restFieldIsRequired && !crudFieldIsRequired) {
            throw new RuntimeException(String.format(
                    MSG_CRUD_FIELD_DOES_NOT_HAVE_REQUIRED,
                    crudField.getDeclaringClass().getSimpleName(), crudField.getName(), NamedIdValue.class.isAssignableFrom(crudField.getType()) ? "@NotNullId" : "@NotNull", restField.getDeclaringClass().getSimpleName(), restField.getName()
            ));
        }

        if (notNull != null && !notNull.message().contains("{0}")) {
            throw new RuntimeException(String.format(
                    MSG_CRUD_FIELD_HAS_DEFAULT_MSG_IN_NOT_NULL,
                    crudField.getDeclaringClass().getSimpleName(), crudField.getName()
            ));
        }
    }

    /**
     * primitiveToWrapper returns non-primitive classes unchanged, so int against Integer compares
     * Integer with Integer and passes, while Long against Integer fails.
     */
    private static boolean areEquivalentTypes(Class c1, Class c2) {
        return ClassUtils.primitiveToWrapper(c1) == ClassUtils.primitiveToWrapper(c2);
    }

    /**
     * Used for generic types such as ParameterizedType, where only full equality counts; the
     * wrapper comparison applies only when both arguments are plain classes, for example int
     * against Integer.
     */
    private static boolean areEquivalentTypes(Type t1, Type t2) {
        boolean hasTheSameWrapperClass = t1 instanceof Class && t2 instanceof Class && ClassUtils.primitiveToWrapper((Class) t1) == ClassUtils.primitiveToWrapper((Class) t2);
        return t1.equals(t2) || hasTheSameWrapperClass;
    }

    private static String getFieldFullName(Field field) {
        return field.getDeclaringClass().getSimpleName() + "." + field.getName();
    }

    /**
     * Holds one validated REST-to-CRUD field pairing along with its value converter and read-only
     * flag.
     */
    static class FieldConverter<TCRUDItem, TRestItem> {
        private final Field restItemField;
        private final Field crudItemField;
        private final RestFieldConverter converter;
        private final boolean readOnly;

        public FieldConverter(Field restItemField, Field crudItemField, RestFieldConverter converter, boolean readOnly) {
            this.restItemField = restItemField;
            this.crudItemField = crudItemField;
            this.converter = converter;
            this.readOnly = readOnly;
            // setAccessible lets the private fields on both item classes be read and written
            // through reflection for every later conversion.
            this.restItemField.setAccessible(true);
            this.crudItemField.setAccessible(true);
        }

        /**
         * A KnownException from the value converter is wrapped in an unchecked RuntimeException
         * naming both fields, so this direction declares no checked exception.
         */
        public void convertToRest(TCRUDItem crudItem, TRestItem restItem) {
            try {
                convert(crudItemField, restItemField, crudItem, restItem, converter::convertToRest);
            } catch (KnownException e) {
                throw new RuntimeException(String.format("failure while conversion from %s to %s.",
                        getFieldFullName(crudItemField), getFieldFullName(restItemField)),
                        e);
            }
        }

        /**
         * Read-only pairings are skipped silently. A KnownException is rethrown as a new
         * KnownException that names the field by its JSON name and appends the original message.
         */
        public void convertFromRest(TRestItem restItem, TCRUDItem crudItem) throws KnownException {
            try {
                if (!readOnly) {
                    convert(restItemField, crudItemField, restItem, crudItem, converter::convertFromRest);
                }
            } catch (KnownException e) {
                throw KnownException.createFmt(e, "\"%s\" field value is invalid: %s", new Object[]{new JsonFieldNameProvider(null).getJsonFieldName(restItemField), e.getMessage()});
            }
        }

        /**
         * The value is read from one field, passed through the converter and set on the other
         * field. Reflection failures, such as a wrong target object or value type, become a
         * RuntimeException naming both fields, while a KnownException from the converter passes
         * through unchanged.
         */
        private static void convert(Field fieldFrom, Field fieldTo, Object objectFrom, Object objectTo, Function<Object, Object, KnownException> converter) throws KnownException {
            try {
                Object fromValue = fieldFrom.get(objectFrom);
                Object toValue = converter.apply(fromValue);
                fieldTo.set(objectTo, toValue);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                throw new RuntimeException(String.format("failure while conversion from %s to %s.",
                        getFieldFullName(fieldFrom), getFieldFullName(fieldTo)),
                        e);
            }
        }
    }
}
