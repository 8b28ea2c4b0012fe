// Stand-in for JBoss Seam 2 (org.jboss.seam.el): resolves the Seam context variables a JSF page names.
package org.jboss.seam.el;

import java.beans.FeatureDescriptor;
import java.util.Collections;
import java.util.Iterator;

import javax.el.BeanELResolver;
import javax.el.ELContext;
import javax.el.ELException;
import javax.el.ELResolver;
import javax.faces.context.FacesContext;
import javax.faces.event.PhaseId;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.core.Init;

/**
 * faces-config.xml's el-resolver: a top-level name (#{regionCRUD}, #{identity} …) that is a component, a factory or
 * a variable of the request's contexts is looked up through Component.getInstance, so the component is created,
 * injected and @Create'd in its scope as Seam did.
 */
public class SeamELResolver extends ELResolver {
    private static final BeanELResolver BEANS = new BeanELResolver();

    @Override
    public Object getValue(ELContext context, Object base, Object property) {
        // Only top-level names resolve here. Seam's resolver also walks dotted names such as
        // #{org.jboss.seam.core.conversation} through its namespaces, which this stub does not.
        if (base != null || !(property instanceof String) || !Contexts.isEventContextActive()) {
            return null;
        }
        String name = (String) property;
        Init init = Init.instance();
        String resolved = init.resolveName(name);
        if (init.getComponent(resolved) == null && init.getFactory(resolved) == null
            && Contexts.lookupInStatefulContexts(resolved) == null) {
            return null;
        }
        context.setPropertyResolved(true);
        return Component.getInstance(name, true);
    }

    /**
     * An input submitted empty is set into a String property as the null that JSF gives
     * (INTERPRET_EMPTY_STRING_SUBMITTED_VALUES_AS_NULL), not as the "" the EL would coerce it to for the property's
     * type, which the searchers would match as a value: while the model is updated, a String property's type is
     * answered as Object, so the value is set as it is.
     */
    @Override
    public Class<?> getType(ELContext context, Object base, Object property) {
        FacesContext faces = FacesContext.getCurrentInstance();
        if (base == null || faces == null || faces.getCurrentPhaseId() != PhaseId.UPDATE_MODEL_VALUES) {
            return null;
        }
        try {
            if (BEANS.getType(context, base, property) == String.class) {
                return Object.class;
            }
        } catch (ELException e) {
            // not a bean property: the other resolvers answer
        }
        context.setPropertyResolved(false);
        return null;
    }

    @Override
    public void setValue(ELContext context, Object base, Object property, Object value) {
    }

    @Override
    public boolean isReadOnly(ELContext context, Object base, Object property) {
        return false;
    }

    @Override
    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext context, Object base) {
        return Collections.emptyIterator();
    }

    @Override
    public Class<?> getCommonPropertyType(ELContext context, Object base) {
        return base == null ? Object.class : null;
    }
}
