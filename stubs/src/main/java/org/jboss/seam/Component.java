// Stand-in for JBoss Seam 2 (org.jboss.seam): a Seam component (a @Name class) and the static lookups of its instances.
package org.jboss.seam;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.Startup;
import org.jboss.seam.annotations.intercept.BypassInterceptors;
import org.jboss.seam.annotations.web.RequestParameter;
import org.jboss.seam.contexts.Context;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.core.Init;
import org.jboss.seam.web.ServletContexts;

/**
 * Instances are created on demand in the component's scope; {@code @In} members are filled when the instance is
 * first handed out in an event context (an HTTP request or a Lifecycle call), and again in each later one, so a
 * business call sees the values of its own request. {@code @Out} members are written back before the next lookup
 * and at the end of the request. {@code @BypassInterceptors} components get no bijection.
 */
public class Component extends Model {
    private static final Logger LOG = Logger.getLogger(Component.class);

    /** event-context variables of the bijection bookkeeping */
    private static final String INJECTED = "org.jboss.seam.core.bijection.injected";
    private static final String OUTJECTING = "org.jboss.seam.core.bijection.outjecting";

    private final String name;
    private final ScopeType scope;
    private final boolean autoCreate;
    private final boolean interceptionEnabled;
    private final Startup startup;
    private final List<Attribute> inAttributes = new ArrayList<>();
    private final List<Attribute> outAttributes = new ArrayList<>();
    private final List<Attribute> requestParameters = new ArrayList<>();
    private final List<Method> createMethods;
    private final List<Method> destroyMethods;

    public Component(Class<?> beanClass) {
        this(beanClass, beanClass.getAnnotation(Name.class).value());
    }

    public Component(Class<?> beanClass, String name) {
        super(beanClass);
        this.name = name;
        Scope scopeAnnotation = beanClass.getAnnotation(Scope.class);
        // A class without @Scope is EVENT scoped here, whatever kind of component it is; Seam
        // picks the default by component type: CONVERSATION for entity and stateful session beans,
        // STATELESS for stateless session beans, and EVENT only for plain JavaBeans.
        this.scope = scopeAnnotation == null ? ScopeType.EVENT : scopeAnnotation.value();
        this.autoCreate = beanClass.isAnnotationPresent(AutoCreate.class);
        this.interceptionEnabled = !beanClass.isAnnotationPresent(BypassInterceptors.class);
        this.startup = beanClass.getAnnotation(Startup.class);
        this.createMethods = annotatedMethods(beanClass, Create.class);
        this.destroyMethods = annotatedMethods(beanClass, Destroy.class);
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    addAttribute(field, field.getName(), field.getType());
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                if (!Modifier.isStatic(method.getModifiers())) {
                    Class<?> type = method.getParameterCount() == 1 ? method.getParameterTypes()[0] : method.getReturnType();
                    addAttribute(method, propertyName(method.getName()), type);
                }
            }
        }
    }

    private void addAttribute(AccessibleObject member, String memberName, Class<?> type) {
        In in = member.getAnnotation(In.class);
        if (in != null) {
            inAttributes.add(new Attribute(member, variableName(in.value(), memberName), type, in, null));
        }
        Out out = member.getAnnotation(Out.class);
        if (out != null) {
            outAttributes.add(new Attribute(member, variableName(out.value(), memberName), type, null, out));
        }
        RequestParameter parameter = member.getAnnotation(RequestParameter.class);
        if (parameter != null) {
            requestParameters.add(new Attribute(member, variableName(parameter.value(), memberName), type, null, null));
        }
    }

    /** methods with the annotation, superclass first, an overridden one only once */
    private static List<Method> annotatedMethods(Class<?> beanClass, Class<? extends java.lang.annotation.Annotation> annotation) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                String key = (Modifier.isPrivate(method.getModifiers()) ? c.getName() + "#" : "")
                    + method.getName() + java.util.Arrays.toString(method.getParameterTypes());
                if (seen.add(key) && method.isAnnotationPresent(annotation)) {
                    method.setAccessible(true);
                    methods.add(0, method);
                }
            }
        }
        return methods;
    }

    /** "#{name}" and "" (the member's own name) to a variable name */
    public static String variableName(String value, String memberName) {
        String v = value.trim();
        if (v.startsWith("#{") && v.endsWith("}")) {
            v = v.substring(2, v.length() - 1).trim();
        }
        return v.isEmpty() ? memberName : v;
    }

    /** setFoo/getFoo/isFoo to foo */
    public static String propertyName(String methodName) {
        for (String prefix : new String[]{"set", "get", "is"}) {
            if (methodName.startsWith(prefix) && methodName.length() > prefix.length()) {
                String rest = methodName.substring(prefix.length());
                return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
            }
        }
        return methodName;
    }

    public String getName() {
        return name;
    }

    public ScopeType getScope() {
        return scope;
    }

    public boolean isStartup() {
        return startup != null;
    }

    public String[] getDependencies() {
        return startup == null ? new String[0] : startup.depends();
    }

    @Override
    public String toString() {
        return "Component(" + name + ")";
    }

    // ---------------------------------------------------------------- static lookups

    /** the name of the component of that class, or its @Name when it is not installed */
    public static String getComponentName(Class<?> clazz) {
        Component component = Init.instance().getComponent(clazz);
        if (component != null) {
            return component.getName();
        }
        Name name = clazz.getAnnotation(Name.class);
        return name == null ? null : name.value();
    }

    public static Object getInstance(Class<?> clazz) {
        return getInstance(clazz, true);
    }

    public static Object getInstance(Class<?> clazz, boolean create) {
        String componentName = getComponentName(clazz);
        return componentName == null ? null : getInstance(componentName, create);
    }

    public static Object getInstance(Class<?> clazz, ScopeType scope, boolean create) {
        String componentName = getComponentName(clazz);
        return componentName == null ? null : getInstance(componentName, scope, create);
    }

    public static Object getInstance(String name) {
        return getInstance(name, true);
    }

    public static Object getInstance(String name, boolean create) {
        return getInstance(name, ScopeType.UNSPECIFIED, create);
    }

    /**
     * The value of a context variable: found in the stateful contexts (or only in {@code scope}), else a new
     * instance of the component of that name (when {@code create} or the component is @AutoCreate), else the
     * value of its @Factory (when {@code create} or the factory is autoCreate).
     */
    public static Object getInstance(String name, ScopeType scope, boolean create) {
        flushOutjections();
        Init init = Init.instance();
        String resolved = init.resolveName(name);
        Component component = init.getComponent(resolved);
        Object result;
        if (scope != null && scope != ScopeType.UNSPECIFIED && scope != ScopeType.STATELESS) {
            Context context = scope.getContext();
            result = context == null ? null : context.get(resolved);
        } else {
            result = Contexts.lookupInStatefulContexts(resolved);
        }
        if (result == null && component != null) {
            result = component.getInstance(create);
        } else if (result != null && component != null && component.getBeanClass().isInstance(result)) {
            component.injectOnce(result);
        }
        if (result == null) {
            Init.FactoryMethod factory = init.getFactory(resolved);
            if (factory != null && (create || factory.isAutoCreate())) {
                result = callFactory(factory, resolved);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- instances

    /** this component's instance in its scope, created when allowed */
    public Object getInstance(boolean create) {
        boolean mayCreate = create || autoCreate;
        if (scope == ScopeType.STATELESS) {
            return mayCreate ? newInstance(null) : null;
        }
        Context context = scope.getContext();
        if (context == null) {
            throw new IllegalStateException("No active " + scope.name().toLowerCase() + " context for component " + name
                + " (outside an HTTP request, wrap the code in Lifecycle.beginCall()/endCall())");
        }
        Object result = context.get(name);
        if (result == null && mayCreate) {
            if (scope == ScopeType.APPLICATION || scope == ScopeType.SESSION) {
                synchronized (this) {
                    result = context.get(name);
                    if (result == null) {
                        return newInstance(context);
                    }
                }
            } else {
                return newInstance(context);
            }
        }
        if (result != null) {
            injectOnce(result);
        }
        return result;
    }

    /** a new instance, stored in the context (when given), injected, then its @Create methods called */
    public Object newInstance(Context context) {
        Object instance;
        try {
            java.lang.reflect.Constructor<?> constructor = getBeanClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            // The bare object from the no-argument constructor is what gets stored and returned.
            // Seam hands out an intercepted JavaBean component as a generated proxy subclass
            // instead, so calls on this object go through no interceptors at all.
            instance = constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw rethrow("could not instantiate component " + name, e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("could not instantiate component " + name, e);
        }
        LOG.debug("created component " + name + (context == null ? "" : " in " + scope.name().toLowerCase() + " context"));
        if (context != null) {
            context.set(name, instance);
        }
        try {
            injectOnce(instance);
            for (Method method : createMethods) {
                invoke(method, instance, method.getParameterCount() == 1 ? new Object[]{this} : new Object[0]);
            }
        } catch (RuntimeException | Error e) {
            if (context != null) {
                context.remove(name);
            }
            throw e;
        }
        return instance;
    }

    /** calls the @Destroy methods; errors are logged */
    public void destroy(Object instance) {
        for (Method method : destroyMethods) {
            try {
                invoke(method, instance, new Object[0]);
            } catch (RuntimeException e) {
                LOG.error("@Destroy method of " + name + " failed", e);
            }
        }
    }

    // ---------------------------------------------------------------- bijection

    /** injects the instance once per event context; outside any, only a new instance is injected */
    private void injectOnce(Object instance) {
        if (!interceptionEnabled) {
            return;
        }
        // Here an instance is injected at most once per event context, when it is handed out, and
        // its @In members are never cleared. Seam's bijection interceptor injects before each
        // intercepted method call, outjects after it, and then sets the @In members back to null.
        Context event = Contexts.getEventContext();
        if (event != null) {
            @SuppressWarnings("unchecked")
            Set<Object> injected = (Set<Object>) event.get(INJECTED);
            if (injected == null) {
                injected = Collections.newSetFromMap(new IdentityHashMap<>());
                event.set(INJECTED, injected);
            }
            if (!injected.add(instance)) {
                return;
            }
            try {
                inject(instance);
            } catch (RuntimeException e) {
                injected.remove(instance);
                throw e;
            }
            // outjected from now on (not while injecting: its @Out members still hold an earlier call's values)
            if (!outAttributes.isEmpty()) {
                @SuppressWarnings("unchecked")
                Map<Object, Component> outjecting = (Map<Object, Component>) event.get(OUTJECTING);
                if (outjecting == null) {
                    outjecting = Collections.synchronizedMap(new IdentityHashMap<>());
                    event.set(OUTJECTING, outjecting);
                }
                outjecting.put(instance, this);
            }
        } else {
            inject(instance);
        }
    }

    /** fills the @In and @RequestParameter members */
    public void inject(Object instance) {
        for (Attribute attribute : inAttributes) {
            In in = attribute.in;
            Object value;
            if (in.scope() != ScopeType.UNSPECIFIED) {
                Context context = in.scope().getContext();
                value = context == null ? null : context.get(attribute.variable);
                if (value == null && in.create()) {
                    value = getInstance(attribute.variable, true);
                }
            } else {
                value = getInstance(attribute.variable, in.create());
            }
            if (value == null && in.required()) {
                throw new RequiredException("@In attribute requires non-null value: " + name + "." + attribute.variable);
            }
            attribute.set(instance, value);
        }
        if (!requestParameters.isEmpty()) {
            HttpServletRequest request = Contexts.isEventContextActive() ? ServletContexts.instance().getRequest() : null;
            for (Attribute attribute : requestParameters) {
                String value = request == null ? null : request.getParameter(attribute.variable);
                attribute.set(instance, convert(value, attribute.type));
            }
        }
    }

    /** writes the non-null @Out members to their contexts */
    public void outject(Object instance) {
        for (Attribute attribute : outAttributes) {
            Object value = attribute.get(instance);
            if (value == null) {
                // A required @Out member that is null is only logged at debug level and skipped
                // here; Seam throws RequiredException when a required @Out attribute is null.
                if (attribute.out.required()) {
                    LOG.debug("@Out attribute " + name + "." + attribute.variable + " is null, not outjected");
                }
                continue;
            }
            ScopeType target = attribute.out.scope();
            if (target == ScopeType.UNSPECIFIED) {
                Component valueComponent = Init.instance().getComponent(attribute.variable);
                target = valueComponent != null && valueComponent.getBeanClass().isInstance(value) ? valueComponent.scope : scope;
            }
            if (target == ScopeType.STATELESS) {
                target = ScopeType.EVENT;
            }
            Context context = target.getContext();
            if (context != null) {
                context.set(attribute.variable, value);
            }
        }
    }

    /** outjects every instance injected in the current event context */
    public static void flushOutjections() {
        Context event = Contexts.getEventContext();
        if (event == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        Map<Object, Component> outjecting = (Map<Object, Component>) event.get(OUTJECTING);
        if (outjecting != null) {
            List<Map.Entry<Object, Component>> entries;
            synchronized (outjecting) {
                entries = new ArrayList<>(outjecting.entrySet());
            }
            for (Map.Entry<Object, Component> entry : entries) {
                entry.getValue().outject(entry.getKey());
            }
        }
    }

    /** forgets which instances were injected in the current event context, so that they are injected again */
    public static void forgetInjections() {
        Context event = Contexts.getEventContext();
        if (event != null) {
            event.remove(INJECTED);
        }
    }

    private static Object callFactory(Init.FactoryMethod factory, String variable) {
        Component owner = factory.getComponent();
        Object ownerInstance = owner.getInstance(true);
        if (ownerInstance == null) {
            return null;
        }
        Object value = invoke(factory.getMethod(), ownerInstance, new Object[0]);
        if (factory.getMethod().getReturnType() == void.class) {
            owner.outject(ownerInstance); // a void factory outjects its variable
            return Contexts.lookupInStatefulContexts(variable);
        }
        ScopeType target = factory.getScope();
        if (target == ScopeType.UNSPECIFIED) {
            target = owner.scope == ScopeType.STATELESS ? ScopeType.EVENT : owner.scope;
        }
        if (value != null && target != ScopeType.STATELESS) {
            Context context = target.getContext();
            if (context != null) {
                context.set(variable, value);
            }
        }
        return value;
    }

    public static Object invoke(Method method, Object target, Object[] args) {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw rethrow("call of " + method + " failed", e.getCause());
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw new IllegalStateException("could not call " + method, e);
        }
    }

    private static RuntimeException rethrow(String message, Throwable cause) {
        if (cause instanceof RuntimeException) {
            return (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return new IllegalStateException(message + ": " + cause, cause);
    }

    /** a request parameter to the member's type */
    private static Object convert(String value, Class<?> type) {
        if (value == null || type == String.class || type == Object.class) {
            return value;
        }
        if (value.trim().isEmpty()) {
            return null;
        }
        String v = value.trim();
        if (type == Long.class || type == long.class) {
            return Long.valueOf(v);
        } else if (type == Integer.class || type == int.class) {
            return Integer.valueOf(v);
        } else if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(v);
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(v);
        } else if (type.isEnum()) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object e = Enum.valueOf((Class<? extends Enum>) type, v);
            return e;
        }
        throw new IllegalArgumentException("cannot convert request parameter '" + value + "' to " + type.getName());
    }

    /** a bijected field or property */
    private static final class Attribute {
        final AccessibleObject member;
        final String variable;
        final Class<?> type;
        final In in;
        final Out out;

        Attribute(AccessibleObject member, String variable, Class<?> type, In in, Out out) {
            this.member = member;
            this.variable = variable;
            this.type = type;
            this.in = in;
            this.out = out;
            member.setAccessible(true);
        }

        void set(Object instance, Object value) {
            if (value == null && type.isPrimitive()) {
                return;
            }
            try {
                if (member instanceof Field) {
                    ((Field) member).set(instance, value);
                } else {
                    ((Method) member).invoke(instance, value);
                }
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("could not inject " + variable + " (" + value.getClass().getName()
                    + ") into " + member, e);
            } catch (InvocationTargetException e) {
                throw rethrow("could not inject " + variable, e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        Object get(Object instance) {
            try {
                return member instanceof Field ? ((Field) member).get(instance) : ((Method) member).invoke(instance);
            } catch (InvocationTargetException e) {
                throw rethrow("could not outject " + variable, e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
