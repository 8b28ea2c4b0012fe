/*
 * Builds search metadata for an EJB local interface by reflecting over its matching CMP class.
 * getCmpClass maps the interface name to the CMP class. getObjectFields then walks that class's
 * public abstract getters. It turns each one into a plain terminal field, a predefined-list field
 * or a reference to another local interface. For merged getters it instead adds the related
 * object's fields, flattened under a dotted prefix. Annotation lookups go through
 * getMethodAnnotation, which also checks same-signature methods in superclasses, and every method
 * is static with no mutable state in the class.
 */
package com.syratec.sat.searchbuilder;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.logging.flags.FlagInfo;
import com.syratec.sat.AdvancedSearch;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.ejb.EJBLocalObject;

import org.apache.commons.lang.CharUtils;
import org.apache.commons.lang.StringUtils;

public final class MetaDataProvider {

    private static final Logger LOG = new Logger(MetaDataProvider.class);

    private static final String LOCAL_SUFFIX = "Local";
    private static final String CMP_SUFFIX = "CMP";

    /**
     * Returned for every class whose CMP class cannot be resolved, so the same instance is shared
     * by all such callers.
     */
    private static final ObjectFields EMPTY_OBJECT_FIELDS = new ObjectFields(Collections.emptyList(), Collections.emptyList());

    public static ObjectFields getObjectFields(Class<? extends EJBLocalObject> cls) {
        return getObjectFields(cls, null);
    }

    /**
     * Display name for an object: the CMP class's AdvancedSearch.Name value if present, else the
     * interface's simple name minus the Local suffix, so ContactLocal gives Contact. When no CMP
     * class resolves, the full simple name is returned unchanged.
     */
    public static String getObjectName(Class<? extends EJBLocalObject> cls) {
        final Class<?> cmpClass = getCmpClass(cls);
        if (cmpClass == null) {
            return cls.getSimpleName();
        }
        final AdvancedSearch.Name nameAnnotation = cmpClass.getAnnotation(AdvancedSearch.Name.class);
        if (nameAnnotation != null) {
            return nameAnnotation.value();
        }
        String className = cls.getSimpleName();
        return className.substring(0, className.length() - LOCAL_SUFFIX.length());
    }

    /**
     * Collects the searchable fields of a local interface. When metaNamePrefix is not null it is
     * prepended with a dot to every meta name, which is how merged objects get names such as
     * skill.name. Without a CMP class the shared empty result is returned.
     */
    public static ObjectFields getObjectFields(Class<? extends EJBLocalObject> cls, final String metaNamePrefix) {
        final Class<?> cmpClass = getCmpClass(cls);
        if (cmpClass == null) {
            return EMPTY_OBJECT_FIELDS;
        }
        final Collection<TerminalField> terminalFields = new ArrayList<>();
        final Collection<ReferenceField> referenceFields = new ArrayList<>();
        // getMethods returns public methods including inherited ones. Only abstract getters whose
        // name starts with get and that carry no Ignore annotation, here or on a superclass's same
        // method, become fields.
        for (Method getter : cmpClass.getMethods()) {
            if (!Modifier.isAbstract(getter.getModifiers()) || !getter.getName().startsWith("get") || getMethodAnnotation(getter, AdvancedSearch.Ignore.class) != null) {
                continue;
            }

            // Strips the get prefix, so getFirstName gives FirstName. Its UI name comes from
            // StrUtils.capitalizeAndBreakWords unless a Name annotation overrides it.
            final String fieldName = getter.getName().substring(3);
            final AdvancedSearch.Name nameAnnotation = getMethodAnnotation(getter, AdvancedSearch.Name.class);
            final String uiName = nameAnnotation == null ? StrUtils.capitalizeAndBreakWords(fieldName) : nameAnnotation.value();
            // The first letter is lowered unless the second is an ASCII capital, so Name becomes
            // name but URL stays URL; with prefix skill these give skill.name and skill.URL.
            final String metaName = (metaNamePrefix == null ? "" : metaNamePrefix + ".")
                    + ((fieldName.length() > 1 && CharUtils.isAsciiAlphaUpper(fieldName.charAt(1))) ? fieldName : StringUtils.uncapitalize(fieldName));
            final Class<?> returnType = getter.getReturnType();
            // Null when the return type matches no TerminalFieldType; used below both for
            // predefined lists and for plain terminal fields.
            final TerminalFieldType terminalFieldType = TerminalFieldType.getByClass(returnType);

            // Merge is checked before every other annotation. The getter's return type is treated
            // as a local interface and its fields are added here recursively, with this field's
            // meta name as prefix, so no field is produced for the getter itself.
            if (getMethodAnnotation(getter, AdvancedSearch.Merge.class) != null) {
                final ObjectFields mergeObjectFields = getObjectFields((Class<? extends EJBLocalObject>) getter.getReturnType(), metaName);
                terminalFields.addAll(mergeObjectFields.getTerminalFields());
                referenceFields.addAll(mergeObjectFields.getReferenceFields());
            } else {
                final AdvancedSearch.LongFlags longFlagsAnnotation = getMethodAnnotation(getter, AdvancedSearch.LongFlags.class);
                if (longFlagsAnnotation != null) {
                    terminalFields.add(PredefinedListTerminalField.createLongFlags(uiName, metaName, getLongFlagsList(longFlagsAnnotation)));
                } else {
                    final AdvancedSearch.PredefinedList predefinedListAnnotation = getMethodAnnotation(getter, AdvancedSearch.PredefinedList.class);
                    if (predefinedListAnnotation != null) {
                        final List<NamedIdObject<String>> list = getPredefinedList(predefinedListAnnotation.value());
                        terminalFields.add(new PredefinedListTerminalField(uiName, metaName, terminalFieldType, predefinedListAnnotation.nullable(), list));
                    } else if (returnType == Boolean.class || returnType == Boolean.TYPE) {
                        terminalFields.add(PredefinedListTerminalField.createBoolean(uiName, metaName));
                    } else if (terminalFieldType != null) {
                        terminalFields.add(new TerminalField(uiName, metaName, terminalFieldType));
                    } else if (EJBLocalObject.class.isAssignableFrom(returnType)) {
                        referenceFields.add(new ReferenceField(uiName, metaName, (Class<? extends EJBLocalObject>) returnType));
                    }
                }
            }
        }
        return new ObjectFields(terminalFields, referenceFields);
    }

    /**
     * Instantiates the supplier through its no-argument constructor and rewrites each entry's id
     * as a string with StrUtils.valueOf, keeping the name. If the class cannot be instantiated or
     * accessed, the error is logged and an empty list is returned, so the field still appears with
     * no choices.
     */
    private static List<NamedIdObject<String>> getPredefinedList(Class<? extends Supplier<List<NamedIdObject>>> cls) {
        try {
            return cls.newInstance().get().stream()
                    .map(i -> NamedIdObject.Factory.create(StrUtils.valueOf(i.getId()), i.getName()))
                    .collect(Collectors.toList());
        } catch (InstantiationException | IllegalAccessException e) {
            LOG.error(e);
            return new ArrayList<>();
        }
    }

    /**
     * Derives the CMP class name: drop the Local suffix, replace each .interfaces. segment with
     * .ejb. and append CMP, so com.a.interfaces.ContactLocal gives com.a.ejb.ContactCMP. A name
     * without the suffix, or a class that cannot be loaded, logs an error and returns null, which
     * callers treat as no metadata.
     */
    private static Class<?> getCmpClass(Class<? extends EJBLocalObject> cls) {
        String className = cls.getName();
        if (!className.endsWith(LOCAL_SUFFIX)) {
            LOG.error("ERROR: can't analize class " + className);
            return null;
        }
        String cmpClassName = className.substring(0, className.length() - LOCAL_SUFFIX.length())
                .replaceAll("\\.interfaces\\.", ".ejb.") + CMP_SUFFIX;
        try {
            return Class.forName(cmpClassName);
        } catch (ClassNotFoundException e) {
            LOG.error("ERROR: there is no CMP class " + cmpClassName);
            return null;
        }
    }

    /**
     * Reads the public FLAGS field of the annotation's class as a collection of FlagInfo, passing
     * null as the instance, so FLAGS is expected to be static. Any of the caught reflective
     * failures yields an empty list.
     */
    private static Collection<NamedIdObject<Long>> getLongFlagsList(AdvancedSearch.LongFlags longFlagsAnnotation) {
        Class<?> flagsDescriptionClass = longFlagsAnnotation.value();
        Collection<FlagInfo<Long>> flagDescriptors;
        try {
            flagDescriptors = (Collection<FlagInfo<Long>>) flagsDescriptionClass.getField("FLAGS").get(null);
        } catch (IllegalArgumentException e) {
            return Collections.emptyList();
        } catch (SecurityException e) {
            return Collections.emptyList();
        } catch (IllegalAccessException e) {
            return Collections.emptyList();
        } catch (NoSuchFieldException e) {
            return Collections.emptyList();
        }

        List<NamedIdObject<Long>> flagsList = new ArrayList<>();
        for (FlagInfo<Long> flagInfo : flagDescriptors) {
            flagsList.add(NamedIdObject.Factory.create(flagInfo.getFlagId(), flagInfo.getFlagName()));
        }
        // Sorted with NamedObjectComparator so the combobox order does not depend on the iteration
        // order of FLAGS.
        Collections.sort(flagsList, NamedObjectComparator.getInstance());
        return flagsList;
    }

    /**
     * Finds the annotation on the method or, failing that, on the public method with the same name
     * and parameter types found from the declaring class's superclass, recursing up the chain.
     * Returns null once the chain ends, the method is absent there, or the lookup is denied.
     */
    private static <T extends Annotation> T getMethodAnnotation(final Method method, final Class<T> annotationClass) {
        if (method == null) {
            return null;
        }
        T annotation = method.getAnnotation(annotationClass);
        if (annotation != null) {
            return annotation;
        }
        // An interface's getSuperclass is null, so methods declared in interfaces are checked only
        // where they are declared.
        final Class<?> parent = method.getDeclaringClass().getSuperclass();
        if (parent == null) {
            return null;
        }
        final Method parentMethod;
        try {
            parentMethod = parent.getMethod(method.getName(), method.getParameterTypes());
        } catch (SecurityException e) {
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        }
        return getMethodAnnotation(parentMethod, annotationClass);
    }
}
