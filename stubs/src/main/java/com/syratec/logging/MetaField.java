// Stand-in for the platform's audit library (com.syratec.logging): one audited field of an object type.
package com.syratec.logging;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Function;

import javax.ejb.EJBLocalObject;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.logging.fieldlogger.FlagsFieldLogger;
import com.syratec.logging.interfaces.MetaFieldLocal;
import com.syratec.logging.interfaces.MetaObjectLocal;
import com.syratec.util.FlagsUtil;

/**
 * A simple field logs its value as text (dates as "yyyy-MM-dd HH:mm:ss"); a relation field logs the related object's
 * name and keeps its id; a flag field logs one bit of a flags value as ENABLED / DISABLED.
 * Fields are made by their {@link MetaObject}.
 */
public class MetaField<T> implements MetaElement {

    private static final org.apache.log4j.Logger LOG = org.apache.log4j.Logger.getLogger(MetaField.class);

    enum Kind {
        SIMPLE, RELATION, FLAG
    }

    private final MetaObject<T> metaObject;
    private final String metaName;
    private final String name;
    private final Function<? super T, ?> getter;
    private final Kind kind;
    private final Long flagId;

    MetaField(MetaObject<T> metaObject, String metaName, String name, Function<? super T, ?> getter, Kind kind, Long flagId) {
        this.metaObject = metaObject;
        this.metaName = metaName;
        this.name = name;
        this.getter = getter;
        this.kind = kind;
        this.flagId = flagId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMetaName() {
        return metaName;
    }

    /** The bit of a flag field; null for other fields. */
    public Long getFlagId() {
        return flagId;
    }

    /** The field's row of the audit log (made on first use). */
    public MetaFieldLocal getEJBMetaField() {
        return AuditStore.metaField(metaObject.getEJBMetaElement(), metaName, name);
    }

    /** The field's row of the audit log; {@code ownerRow} is the row of {@code owner}, read once by the caller. */
    MetaFieldLocal getEJBMetaField(MetaObject<?> owner, MetaObjectLocal ownerRow) {
        return AuditStore.metaField(owner == metaObject ? ownerRow : metaObject.getEJBMetaElement(), metaName, name);
    }

    /** The field's value in the object as the audit log shows it; none when the object or value is null or can't be read. */
    Value read(T object) {
        if (object == null) {
            return Value.NONE;
        }
        Object value;
        try {
            value = getter.apply(object);
        } catch (RuntimeException e) {
            LOG.debug("can't read " + metaObject.getMetaName() + "." + metaName + " for the audit log", e);
            return Value.NONE;
        }
        switch (kind) {
            case FLAG:
                long flags = value == null ? 0L : ((Number) value).longValue();
                return new Value((FlagsUtil.isSet(flags, flagId.intValue())
                        ? FlagsFieldLogger.Flag.ENABLED : FlagsFieldLogger.Flag.DISABLED).getName(), null);
            case RELATION:
                return value == null ? Value.NONE : new Value(nameOf(value), idOf(value));
            default:
                return value == null ? Value.NONE : new Value(format(value), null);
        }
    }

    static String format(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        return String.valueOf(value);
    }

    static String nameOf(Object object) {
        if (object instanceof NamedObject) {
            return ((NamedObject) object).getName();
        }
        try {
            Method getName = object.getClass().getMethod("getName");
            if (getName.getReturnType() == String.class) {
                return (String) getName.invoke(object);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no name: the id stands for it
        }
        Object id = idOf(object);
        return id == null ? String.valueOf(object) : String.valueOf(id);
    }

    static Object idOf(Object object) {
        if (object instanceof EJBLocalObject) {
            return ((EJBLocalObject) object).getPrimaryKey();
        }
        try {
            return object.getClass().getMethod("getId").invoke(object);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /** a logged value: its text and, for a relation, the related object's id */
    static final class Value {
        static final Value NONE = new Value(null, null);

        final String text;
        final Object relatedId;

        Value(String text, Object relatedId) {
            this.text = text;
            this.relatedId = relatedId;
        }

        boolean sameAs(Value other) {
            return java.util.Objects.equals(text, other.text) && java.util.Objects.equals(relatedId, other.relatedId);
        }
    }
}
