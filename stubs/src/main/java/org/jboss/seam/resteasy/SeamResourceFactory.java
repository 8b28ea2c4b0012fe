// Stand-in for JBoss Seam 2's RESTEasy integration (org.jboss.seam.resteasy): a resource that is a component, got from Seam.
package org.jboss.seam.resteasy;

import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.HttpResponse;
import org.jboss.resteasy.spi.ResourceFactory;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.jboss.seam.Component;

public class SeamResourceFactory implements ResourceFactory {
    private final Component component;

    public SeamResourceFactory(Component component) {
        this.component = component;
    }

    @Override
    public Class<?> getScannableClass() {
        return component.getBeanClass();
    }

    @Override
    public void registered(ResteasyProviderFactory factory) {
    }

    /** runs inside SeamFilter's request contexts */
    @Override
    public Object createResource(HttpRequest request, HttpResponse response, ResteasyProviderFactory factory) {
        Object resource = Component.getInstance(component.getName(), true);
        if (resource == null) {
            throw new IllegalStateException("no instance of component " + component.getName());
        }
        return resource;
    }

    @Override
    public void requestFinished(HttpRequest request, HttpResponse response, Object resource) {
    }

    @Override
    public void unregistered() {
    }
}
