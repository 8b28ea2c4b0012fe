// Stand-in for JBoss Seam 2's RESTEasy integration (org.jboss.seam.resteasy): registers the project's resources and providers.
package org.jboss.seam.resteasy;

import java.lang.reflect.Modifier;

import javax.servlet.ServletContextEvent;
import javax.ws.rs.Path;
import javax.ws.rs.ext.Provider;

import org.apache.log4j.Logger;
import org.jboss.resteasy.plugins.providers.jackson.ResteasyJacksonProvider;
import org.jboss.resteasy.plugins.server.servlet.ResteasyBootstrap;
import org.jboss.resteasy.spi.Registry;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.jboss.seam.Component;
import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.core.Init;

/**
 * web.xml: a listener after SeamListener, with RESTEasy's HttpServletDispatcher. Each concrete @Path class of the
 * scanned packages is a resource: a Seam component through {@link SeamResourceFactory}, another class per request;
 * each @Provider class of those packages is a provider, with the Jackson 1 JSON provider.
 */
public class SeamResteasyBootstrap extends ResteasyBootstrap {
    private static final Logger LOG = Logger.getLogger(SeamResteasyBootstrap.class);

    @Override
    public void contextInitialized(ServletContextEvent event) {
        super.contextInitialized(event);
        Lifecycle.beginApplication(event.getServletContext());
        Registry registry = deployment.getRegistry();
        ResteasyProviderFactory providers = deployment.getProviderFactory();
        if (!providers.isRegistered(ResteasyJacksonProvider.class)) {
            providers.registerProvider(ResteasyJacksonProvider.class);
        }
        Init init = Init.instance();
        int resources = 0;
        for (Class<?> c : init.getScannedClasses()) {
            if (c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
                continue;
            }
            if (c.isAnnotationPresent(Provider.class)) {
                providers.registerProvider(c);
                LOG.info("REST provider: " + c.getName());
            }
            Path path = c.getAnnotation(Path.class);
            if (path != null) {
                Component component = init.getComponent(c);
                if (component != null) {
                    registry.addResourceFactory(new SeamResourceFactory(component));
                } else {
                    registry.addPerRequestResource(c);
                }
                resources++;
                LOG.info("REST resource: " + path.value() + " -> " + (component == null ? c.getName() : "component " + component.getName()));
            }
        }
        LOG.info("RESTEasy serves " + resources + " resources");
    }
}
