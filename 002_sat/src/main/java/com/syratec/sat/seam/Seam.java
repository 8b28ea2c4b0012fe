package com.syratec.sat.seam;

import java.util.Collection;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jboss.seam.Component;
import org.jboss.seam.Model;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.contexts.Context;
import org.jboss.seam.core.Contexts;

/**
 * Use this class as proxy between code and Seam.
 */
@Name("seam")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class Seam {

    /**
     * Source of the application context scanned by getComponents.
     */
    @In
    private Contexts contexts;

    /**
     * Resolves the bean class of a component
     */
    private Function<Component, Class> beanClassGetter = Model::getBeanClass;

    /**
     * Resolves a component instance by name
     */
    private BiFunction<String, Boolean, Object> componentInstanceGetter = Component::getInstance;

    /**
     * @return all {@link Component}-s with {@link Component#getBeanClass()} =~ cls
     */
    public <T> Collection<Component> getComponents(Class<T> cls) {
        Context context = contexts.getApplicationContext();
        // Walks every application-context name and keeps Component entries whose bean class is cls
        // or a subtype of it.
        return Stream.of(context.getNames())
            .map(context::get)
            .filter(cmp -> cmp instanceof Component)
            .map(Component.class::cast)
            .filter(cmp -> cls.isAssignableFrom(beanClassGetter.apply(cmp)))
            .collect(Collectors.toList());
    }

    /**
     * Similar to {@link #getComponents(Class)}, but actually load {@link Component} instances
     */
    public <T> Collection<T> getInstances(Class<T> cls) {
        return getComponents(cls).stream()
            .map(cmp -> getComponentInstance(cmp.getName(), false))
            .filter(Objects::nonNull)
            .map(cls::cast)
            .collect(Collectors.toList());
    }

    /**
     * See {@link Component#getInstance(String, boolean)}
     */
    public <T> T getComponentInstance(String name, boolean create) {
        // Unchecked cast. A mismatched T fails with ClassCastException where the caller uses the
        // result.
        return (T) componentInstanceGetter.apply(name, create);
    }
}
