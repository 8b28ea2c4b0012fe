// Stand-in for the platform's EJB module (zion-ejb-sat): reading and writing the properties of Value objects.
package com.syratec.inf.ejb.container;

import java.beans.Introspector;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ejb.EJBException;

final class Beans {
    private Beans() {
    }

    /** property name to value, from the public getters (getX/isX) */
    static Map<String, Object> read(Object bean) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Method m : bean.getClass().getMethods()) {
            String n = m.getName();
            if (m.getParameterCount() != 0 || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                continue;
            }
            String prop = n.startsWith("get") && n.length() > 3 ? n.substring(3)
                    : n.startsWith("is") && n.length() > 2 && Values.box(m.getReturnType()) == Boolean.class ? n.substring(2) : null;
            if (prop != null) {
                try {
                    out.put(Introspector.decapitalize(prop), m.invoke(bean));
                } catch (ReflectiveOperationException e) {
                    throw new EJBException("cannot read " + n + " of " + bean.getClass().getName(), e);
                }
            }
        }
        return out;
    }

    /** property name to type, from the public one-argument setters */
    static Map<String, Class<?>> writable(Class<?> type) {
        Map<String, Class<?>> out = new LinkedHashMap<>();
        for (Method m : type.getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().startsWith("set") && m.getName().length() > 3
                    && !Modifier.isStatic(m.getModifiers())) {
                out.put(Introspector.decapitalize(m.getName().substring(3)), m.getParameterTypes()[0]);
            }
        }
        return out;
    }

    static void write(Object bean, String prop, Object value) {
        for (Method m : bean.getClass().getMethods()) {
            if (m.getParameterCount() == 1 && m.getName().startsWith("set")
                    && m.getName().length() > 3 && Introspector.decapitalize(m.getName().substring(3)).equals(prop)) {
                Class<?> t = m.getParameterTypes()[0];
                try {
                    m.invoke(bean, value == null || Values.box(t).isInstance(value) ? Values.fromDb(value, t)
                            : Values.fromDb(Values.toDb(value), t));
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new EJBException("cannot set " + prop + " of " + bean.getClass().getName(), e);
                }
            }
        }
    }
}
