// Stand-in for the platform's audit library (com.syratec.logging): an audited object type and its fields.
package com.syratec.logging;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.ejb.EJBLocalObject;

import com.syratec.logging.interfaces.MetaObjectLocal;
import com.syratec.util.StrUtils;

/**
 * The type is described by the entity's local interface: besides the fields a subclass declares with
 * {@link #field}, {@link #relationField} and {@link #flagField}, every getter of the interface that returns a plain
 * value (text, number, boolean, date, enum) or another entity is an audited field, its meta name the property name
 * (but the key and the entity version).
 * Every meta object made is listed by {@link AllMetaObjects#getAllMetaObjects()}.
 */
public class MetaObject<T> implements MetaElement {

    private static final Map<String, MetaObject<?>> ALL = Collections.synchronizedMap(new LinkedHashMap<>());

    private final Class<T> localClass;
    private final String metaName;
    private final String name;
    private final Map<String, MetaField<T>> declared = new LinkedHashMap<>();
    private volatile List<MetaField<T>> fields;

    public MetaObject(Class<T> localClass, String metaName, String name) {
        this.localClass = localClass;
        this.metaName = metaName;
        this.name = name;
        ALL.putIfAbsent(metaName, this);
    }

    static Collection<MetaObject<?>> all() {
        synchronized (ALL) {
            return new ArrayList<>(ALL.values());
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMetaName() {
        return metaName;
    }

    public Collection<MetaField<T>> getMetaFields() {
        List<MetaField<T>> result = fields;
        if (result == null) {
            synchronized (this) {
                if (fields == null) {
                    fields = Collections.unmodifiableList(discover());
                }
                result = fields;
            }
        }
        return result;
    }

    /** The object type's row of the audit log (made on first use). */
    public MetaObjectLocal getEJBMetaElement() {
        return AuditStore.metaObject(metaName, name);
    }

    /** A field whose value is logged as text. */
    protected MetaField<T> field(String fieldMetaName, String fieldName, Function<? super T, ?> getter) {
        return declare(new MetaField<>(this, fieldMetaName, fieldName, getter, MetaField.Kind.SIMPLE, null));
    }

    /** A field holding another entity: its name is logged and its id kept. */
    protected MetaField<T> relationField(String fieldMetaName, String fieldName, Function<? super T, ?> getter) {
        return declare(new MetaField<>(this, fieldMetaName, fieldName, getter, MetaField.Kind.RELATION, null));
    }

    /** One bit of a flags value, logged as ENABLED / DISABLED. */
    protected MetaField<T> flagField(String fieldMetaName, String fieldName, Function<? super T, ? extends Number> flags,
                                     int flagId) {
        return declare(new MetaField<>(this, fieldMetaName, fieldName, flags, MetaField.Kind.FLAG, (long) flagId));
    }

    private synchronized MetaField<T> declare(MetaField<T> field) {
        declared.put(field.getMetaName(), field);
        fields = null;
        return field;
    }

    /** the object's key as text */
    String idOf(T object) {
        Object id = MetaField.idOf(object);
        return id == null ? null : id.toString();
    }

    /** the object's name (its getName()), or its key */
    String nameOf(T object) {
        return MetaField.nameOf(object);
    }

    private List<MetaField<T>> discover() {
        Map<String, MetaField<T>> result = new LinkedHashMap<>(declared);
        for (Method m : localClass.getMethods()) {
            if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.isDefault()
                    || m.getDeclaringClass() == EJBLocalObject.class || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String property = property(m);
            if (property == null || property.equals("id") || property.equals("entityVersion")
                    || property.equals("version") || result.containsKey(property)) {
                continue;
            }
            Class<?> type = m.getReturnType();
            MetaField.Kind kind;
            if (EJBLocalObject.class.isAssignableFrom(type)) {
                kind = MetaField.Kind.RELATION;
            } else if (isPlain(type)) {
                kind = MetaField.Kind.SIMPLE;
            } else {
                continue;
            }
            Function<T, Object> getter = object -> {
                try {
                    return m.invoke(object);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("can't read " + property + " of " + metaName, e);
                }
            };
            result.put(property, new MetaField<>(this, property, StrUtils.capitalizeAndBreakWords(property), getter, kind, null));
        }
        return new ArrayList<>(result.values());
    }

    private static String property(Method m) {
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class) {
            return Introspector.decapitalize(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return Introspector.decapitalize(n.substring(2));
        }
        return null;
    }

    private static boolean isPlain(Class<?> type) {
        return type.isPrimitive() || CharSequence.class.isAssignableFrom(type) || Number.class.isAssignableFrom(type)
                || type == Boolean.class || type == Character.class || Date.class.isAssignableFrom(type) || type.isEnum();
    }
}
