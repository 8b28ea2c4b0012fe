// Stand-in for JBoss Seam 2 (org.jboss.seam.el): resolves the Seam context variables a JSF page names.
package org.jboss.seam.el;

import java.beans.FeatureDescriptor;
import java.util.Collections;
import java.util.Iterator;

import javax.el.ELContext;
import javax.el.ELResolver;

import org.jboss.seam.Component;
import org.jboss.seam.contexts.Contexts;
import org.jboss.seam.core.Init;

/**
 * faces-config.xml's el-resolver: a top-level name (#{regionCRUD}, #{identity} …) that is a component, a factory or
 * a variable of the request's contexts is looked up through Component.getInstance, so the component is created,
 * injected and @Create'd in its scope as Seam did.
 */
public class SeamELResolver extends ELResolver {

    @Override
    public Object getValue(ELContext context, Object base, Object property) {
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

    @Override
    public Class<?> getType(ELContext context, Object base, Object property) {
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
