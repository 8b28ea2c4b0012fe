// Stand-in for JBoss Seam 2 (org.jboss.seam.core): the registry of installed components, factories and observers.
package org.jboss.seam.core;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.Observer;
import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;

/**
 * Kept in the application context under {@link #NAME}; filled by {@link org.jboss.seam.init.Initialization}.
 */
public class Init {
    public static final String NAME = "org.jboss.seam.core.init";

    /** namespaces searched for an unqualified name ("identity" is "org.jboss.seam.security.identity") */
    private static final String[] IMPORTS = {
        "org.jboss.seam.core.", "org.jboss.seam.security.", "org.jboss.seam.faces.", "org.jboss.seam.navigation.",
        "org.jboss.seam.web.", "org.jboss.seam.exception.", "org.jboss.seam.international."
    };

    private final Map<String, Component> components = new LinkedHashMap<>();
    private final Map<Class<?>, Component> componentsByClass = new HashMap<>();
    private final Map<String, FactoryMethod> factories = new HashMap<>();
    private final Map<String, List<ObserverMethod>> observers = new HashMap<>();
    private final List<Class<?>> scannedClasses = new ArrayList<>();

    public static Init instance() {
        Context application = Contexts.getApplicationContext();
        Init init = application == null ? null : (Init) application.get(NAME);
        if (init == null) {
            throw new IllegalStateException("Seam is not initialized");
        }
        return init;
    }

    /** installs the component with its @Factory and @Observer methods */
    public void addComponent(Component component) {
        components.put(component.getName(), component);
        componentsByClass.put(component.getBeanClass(), component);
        for (Class<?> c = component.getBeanClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Factory factory = method.getAnnotation(Factory.class);
                if (factory != null) {
                    String variable = factory.value().isEmpty() ? Component.propertyName(method.getName()) : factory.value();
                    factories.put(variable, new FactoryMethod(component, method, factory.scope(), factory.autoCreate()));
                }
                Observer observer = method.getAnnotation(Observer.class);
                if (observer != null) {
                    for (String event : observer.value()) {
                        observers.computeIfAbsent(event, e -> new ArrayList<>())
                            .add(new ObserverMethod(component, method, observer.create()));
                    }
                }
            }
        }
    }

    public Component getComponent(String name) {
        return components.get(name);
    }

    public Component getComponent(Class<?> beanClass) {
        return componentsByClass.get(beanClass);
    }

    public Collection<Component> getComponents() {
        return Collections.unmodifiableCollection(components.values());
    }

    public FactoryMethod getFactory(String name) {
        return factories.get(name);
    }

    public List<ObserverMethod> getObservers(String event) {
        List<ObserverMethod> list = observers.get(event);
        return list == null ? Collections.<ObserverMethod>emptyList() : list;
    }

    /** the name itself when it is a component or factory, else the first imported namespace that has it */
    public String resolveName(String name) {
        if (components.containsKey(name) || factories.containsKey(name)) {
            return name;
        }
        for (String namespace : IMPORTS) {
            String qualified = namespace + name;
            if (components.containsKey(qualified) || factories.containsKey(qualified)) {
                return qualified;
            }
        }
        return name;
    }

    /** every class found under the scanned packages (for integrations such as RESTEasy) */
    public List<Class<?>> getScannedClasses() {
        return scannedClasses;
    }

    public static final class FactoryMethod {
        private final Component component;
        private final Method method;
        private final ScopeType scope;
        private final boolean autoCreate;

        FactoryMethod(Component component, Method method, ScopeType scope, boolean autoCreate) {
            this.component = component;
            this.method = method;
            this.scope = scope;
            this.autoCreate = autoCreate;
        }

        public Component getComponent() {
            return component;
        }

        public Method getMethod() {
            return method;
        }

        public ScopeType getScope() {
            return scope;
        }

        public boolean isAutoCreate() {
            return autoCreate;
        }
    }

    public static final class ObserverMethod {
        private final Component component;
        private final Method method;
        private final boolean create;

        ObserverMethod(Component component, Method method, boolean create) {
            this.component = component;
            this.method = method;
            this.create = create;
        }

        public Component getComponent() {
            return component;
        }

        public boolean isCreate() {
            return create;
        }

        /** calls the method with the event's parameters, cut or padded with nulls to its parameter count */
        public Object invoke(Object target, Object[] parameters) {
            Object[] args = new Object[method.getParameterCount()];
            Class<?>[] types = method.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                args[i] = parameters != null && i < parameters.length ? parameters[i] : null;
                // Unlike Seam, which passes the event's parameters to the observer unchanged, this
                // stub gives a primitive parameter that has no value false or 0 instead of
                // failing.
                if (args[i] == null && types[i].isPrimitive()) {
                    args[i] = types[i] == boolean.class ? Boolean.FALSE : (Object) 0;
                }
            }
            return Component.invoke(method, target, args);
        }
    }
}
