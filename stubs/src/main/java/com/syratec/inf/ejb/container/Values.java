// Stand-in for the platform's EJB module (zion-ejb-sat): conversions between entity property values and SQL values.
package com.syratec.inf.ejb.container;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.invoke.MethodType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

final class Values {
    private Values() {
    }

    private static final Map<Class<?>, String> SQL_TYPES = new LinkedHashMap<>();

    static {
        SQL_TYPES.put(Long.class, "BIGINT");
        SQL_TYPES.put(BigInteger.class, "BIGINT");
        SQL_TYPES.put(Integer.class, "INT");
        SQL_TYPES.put(Short.class, "SMALLINT");
        SQL_TYPES.put(Byte.class, "TINYINT");
        SQL_TYPES.put(Boolean.class, "BOOLEAN");
        SQL_TYPES.put(Double.class, "DOUBLE");
        SQL_TYPES.put(Float.class, "FLOAT");
        SQL_TYPES.put(BigDecimal.class, "DECIMAL(30,10)");
        SQL_TYPES.put(Character.class, "CHAR(1)");
        SQL_TYPES.put(java.sql.Date.class, "DATE");
        SQL_TYPES.put(LocalDate.class, "DATE");
        SQL_TYPES.put(java.sql.Time.class, "TIME");
        SQL_TYPES.put(LocalDateTime.class, "DATETIME(3)");
        SQL_TYPES.put(byte[].class, "LONGBLOB");
    }

    /** SQL column type of a property type (other Serializable types are stored serialized) */
    static String sqlType(Class<?> t, boolean key) {
        t = box(t);
        if (t == String.class) {
            return key ? "VARCHAR(255)" : "TEXT";
        }
        if (t.isEnum()) {
            return "VARCHAR(64)";
        }
        if (Date.class.isAssignableFrom(t) && !SQL_TYPES.containsKey(t)) {
            return "DATETIME(3)";
        }
        return SQL_TYPES.getOrDefault(t, "LONGBLOB");
    }

    static Class<?> box(Class<?> t) {
        return t.isPrimitive() ? MethodType.methodType(t).wrap().returnType() : t;
    }

    /** a Java value as a JDBC parameter */
    static Object toDb(Object v) {
        if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof byte[]
                || v instanceof java.sql.Date || v instanceof java.sql.Time || v instanceof Timestamp) {
            return v;
        }
        if (v instanceof EJBLocalObject) {
            return toDb(EntityContainer.keyOf(v));
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof Date) {
            return new Timestamp(((Date) v).getTime());
        }
        if (v instanceof LocalDateTime) {
            return Timestamp.valueOf((LocalDateTime) v);
        }
        if (v instanceof LocalDate) {
            return java.sql.Date.valueOf((LocalDate) v);
        }
        if (v instanceof Character) {
            return v.toString();
        }
        if (v instanceof Serializable) {
            try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                 ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(v);
                out.flush();
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new EJBException("cannot store " + v.getClass().getName(), e);
            }
        }
        throw new EJBException("cannot store a value of " + v.getClass().getName());
    }

    /** a JDBC value as a value of the Java type t */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object fromDb(Object v, Class<?> t) {
        if (v == null) {
            if (!t.isPrimitive()) {
                return null;
            }
            v = t == boolean.class ? Boolean.FALSE : (Object) 0;
        }
        Class<?> b = box(t);
        if (b.isInstance(v) && !(v instanceof Timestamp && b == Date.class)) {
            return v;
        }
        if (v instanceof LocalDateTime) {
            v = Timestamp.valueOf((LocalDateTime) v);
        }
        if (v instanceof Boolean && Number.class.isAssignableFrom(b)) {
            v = ((Boolean) v) ? 1 : 0;
        }
        if (b == String.class) {
            return v instanceof byte[] ? new String((byte[]) v, java.nio.charset.StandardCharsets.UTF_8) : v.toString();
        }
        if (b == Boolean.class) {
            return v instanceof Number ? ((Number) v).intValue() != 0
                    : "true".equalsIgnoreCase(v.toString()) || "1".equals(v.toString());
        }
        if (Number.class.isAssignableFrom(b)) {
            Number n = v instanceof Number ? (Number) v : new BigDecimal(v.toString());
            if (b == Long.class) {
                return n.longValue();
            }
            if (b == Integer.class) {
                return n.intValue();
            }
            if (b == Short.class) {
                return n.shortValue();
            }
            if (b == Byte.class) {
                return n.byteValue();
            }
            if (b == Double.class) {
                return n.doubleValue();
            }
            if (b == Float.class) {
                return n.floatValue();
            }
            if (b == BigDecimal.class) {
                return new BigDecimal(n.toString());
            }
            if (b == BigInteger.class) {
                return new BigDecimal(n.toString()).toBigInteger();
            }
        }
        if (b == Character.class) {
            return v.toString().isEmpty() ? null : v.toString().charAt(0);
        }
        if (v instanceof Date) {
            long ms = ((Date) v).getTime();
            if (b == Timestamp.class) {
                return new Timestamp(ms);
            }
            if (b == java.sql.Date.class) {
                return new java.sql.Date(ms);
            }
            if (b == LocalDateTime.class) {
                return new Timestamp(ms).toLocalDateTime();
            }
            if (b == LocalDate.class) {
                return new java.sql.Date(ms).toLocalDate();
            }
            if (b == Date.class) {
                return new Date(ms);
            }
        }
        if (b.isEnum()) {
            if (v instanceof Number) {
                return b.getEnumConstants()[((Number) v).intValue()];
            }
            return Enum.valueOf((Class<Enum>) b, v.toString());
        }
        if (v instanceof byte[] && b != byte[].class) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream((byte[]) v)) {
                @Override
                protected Class<?> resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    return Class.forName(desc.getName(), false, t.getClassLoader() != null
                            ? t.getClassLoader() : Thread.currentThread().getContextClassLoader());
                }
            }) {
                return in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new EJBException("cannot read a stored " + t.getName(), e);
            }
        }
        throw new EJBException("cannot convert " + v.getClass().getName() + " to " + t.getName());
    }

    /** same value for dirty checking */
    static boolean same(Object a, Object b) {
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).getTime() == ((Date) b).getTime();
        }
        if (a instanceof BigDecimal && b instanceof BigDecimal) {
            return ((BigDecimal) a).compareTo((BigDecimal) b) == 0;
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return java.util.Arrays.equals((byte[]) a, (byte[]) b);
        }
        return a == null ? b == null : a.equals(b);
    }

    /** snake_case of a property or entity name: DomainHost to domain_host, DBServerRole to db_server_role */
    static String snake(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                char p = name.charAt(i - 1);
                boolean nextLower = i + 1 < name.length() && Character.isLowerCase(name.charAt(i + 1));
                if (Character.isLowerCase(p) || Character.isDigit(p) || (Character.isUpperCase(p) && nextLower)) {
                    sb.append('_');
                }
            }
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }
}
