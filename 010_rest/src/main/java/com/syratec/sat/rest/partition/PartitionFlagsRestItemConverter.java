/*
 * Converts a partition's boolean flags in both directions between the REST flags item and
 * PartitionPropertiesItem, using reflection over the flags item's fields. Each field is bound
 * either to a tenant feature through TenantFeatureMapping or to one bit of the extents or
 * partition flag words through EjbMapping. Any other binding throws. Reading builds the REST item
 * from the current bits and features; writing stages every change in locals and then stores them
 * back into the item's maps.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.sat.partition.PartitionPropertiesItem;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.many2many.JsonFieldNameProvider;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.util.FlagsUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.codehaus.jackson.annotate.JsonIgnore;

public class PartitionFlagsRestItemConverter {

    /**
     * Translates a reflected Java field into its JSON name, so error messages name the field the
     * way clients send it.
     */
    private JsonFieldNameProvider fieldNameProvider = new JsonFieldNameProvider(PartitionFlagsRestItem.class);

    /**
     * Every flags field must be present: a null flags object or a null field throws
     * NullValueKnownException. Bits and features are edited on local copies until after the loop,
     * so such a failure leaves crudItem unchanged.
     */
    public void convertFromRest(PartitionRestItem restItem, PartitionPropertiesItem crudItem)
            throws NullValueKnownException {
        if (restItem.getFlags() == null) throw new NullValueKnownException("flags");

        long extentsFlags = crudItem.applyExtentsFlags(0);
        long partitionFlags = crudItem.applyPartitionFlags(0);
        // Copied so that additions and removals stay local until every field has been read.
        Set<TenantFeature> features = new HashSet<>(crudItem.getTenantFeaturesSet());
        for (Field field : getFlagsFields()) {

            // Fields whose CrudMapping says ignore are skipped, so values sent for them are not
            // applied.
            if (Optional.ofNullable(field.getAnnotation(CrudMapping.class))
                    .map(CrudMapping::ignore)
                    .orElse(false)) continue;

            Boolean isEnabled;
            try {
                field.setAccessible(true);
                isEnabled = (Boolean) field.get(restItem.getFlags());
            } catch (RuntimeException | IllegalAccessException e) {
                throw new RuntimeException("field: " + field.getName() + "; " + e.getMessage(), e);
            }

            if (isEnabled == null) throw new NullValueKnownException(fieldNameProvider.getJsonFieldName(field));

            EjbMapping mapping = field.getAnnotation(EjbMapping.class);

            // A tenant-feature binding is checked first and wins over any EjbMapping on the same
            // field.
            if (field.isAnnotationPresent(TenantFeatureMapping.class)) {
                TenantFeature feature = field.getAnnotation(TenantFeatureMapping.class).value();
                if (isEnabled) features.add(feature);
                else features.remove(feature);
            } else if (mapping != null && mapping.flagIndex() >= 0) {
                // ejbName selects the flag word and flagIndex picks the position within it. An
                // unrecognised ejbName throws rather than dropping the value.
                switch (mapping.ejbName()) {
                    case "account.extents.flags":
                        extentsFlags = FlagsUtil.set(extentsFlags, mapping.flagIndex(), isEnabled);
                        break;

                    case "flagsInternal":
                        partitionFlags = FlagsUtil.set(partitionFlags, mapping.flagIndex(), isEnabled);
                        break;

                    default:
                        throw unknownFlagsQlException(field);
                }
            } else {
                throw fieldHasNoAnyMappingException(field);
            }
        }

        // Entries are put into the item's existing map one at a time, so any key the encoding does
        // not produce keeps its old value.
        PartitionPropertiesItem.encodeExtentsFlags(extentsFlags).entrySet().forEach(
                e -> {
                    Boolean b = crudItem.getExtentsFlags().put(e.getKey(), e.getValue());
                }
        );

        PartitionPropertiesItem.encodePartitionFlags(partitionFlags).entrySet().forEach(
                e -> {
                    Boolean b = crudItem.getPartitionFlags().put(e.getKey(), e.getValue());
                }
        );

        {
            // Merged with putAll into the existing feature map instead of replacing it.
            crudItem.getTenantFeatures().putAll(PartitionPropertiesItem.encodeTenantFeatures(features));
        }
    }

    public void convertToRest(PartitionPropertiesItem crudItem, PartitionRestItem restItem) {
        long extentsFlags = crudItem.applyExtentsFlags(0);
        long partitionFlags = crudItem.applyPartitionFlags(0);
        // Only read here, so the item's own set is used without copying.
        Set<TenantFeature> features = crudItem.getTenantFeaturesSet();

        PartitionFlagsRestItem flagsRestItem = new PartitionFlagsRestItem();

        for (Field field : getFlagsFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;

            EjbMapping mapping = field.getAnnotation(EjbMapping.class);
            boolean isEnabled;

            if (field.isAnnotationPresent(TenantFeatureMapping.class)) {
                isEnabled = features.contains(field.getAnnotation(TenantFeatureMapping.class).value());
            } else if (mapping != null && mapping.flagIndex() >= 0) {
                long flags;
                switch (mapping.ejbName()) {
                    case "account.extents.flags":
                        flags = extentsFlags;
                        break;

                    case "flagsInternal":
                        flags = partitionFlags;
                        break;

                    default:
                        throw unknownFlagsQlException(field);
                }
                // Each field gets the state of its bit in whichever word its ejbName selected.
                isEnabled = FlagsUtil.isSet(flags, mapping.flagIndex());
            } else {
                throw fieldHasNoAnyMappingException(field);
            }

            field.setAccessible(true);
            try {
                field.set(flagsRestItem, isEnabled);
            } catch (RuntimeException | IllegalAccessException e) {
                throw new RuntimeException("field: " + field.getName() + "; " + e.getMessage(), e);
            }
        }

        {
            // Set after the loop, so these two values come from their own accessors and override
            // anything the loop wrote to the same fields.
            flagsRestItem.setInternationalNumberFormat(crudItem.isInternationalNumberFormat());
            flagsRestItem.setUtf8Storage(crudItem.isAllowUTF8Storage());
        }

        restItem.setFlags(flagsRestItem);
    }

    // Non-static, JSON-visible fields of the flags item; re-streamed on each iteration.
    private static Iterable<Field> getFlagsFields() {
        return () -> Stream.of(PartitionFlagsRestItem.class.getDeclaredFields())
                .filter(f -> !Modifier.isStatic(f.getModifiers()))
                .filter(f -> !f.isAnnotationPresent(JsonIgnore.class))
                .iterator();
    }

    /**
     * Reports the ejbName that matched neither flag word, so the offending annotation can be
     * found.
     */
    private static RuntimeException unknownFlagsQlException(Field field) {
        return new RuntimeException("field " + field.getName() + " has unknow flags ql: " + field.getAnnotation(EjbMapping.class).ejbName());
    }

    /**
     * Lists every annotation on the field to show what was found instead of a usable mapping.
     */
    private static RuntimeException fieldHasNoAnyMappingException(Field field) {
        return new RuntimeException("field " + field.getName() + " has no any mapping" + Arrays.toString(field.getAnnotations()));
    }
}
