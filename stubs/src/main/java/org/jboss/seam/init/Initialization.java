// Stand-in for JBoss Seam 2 (org.jboss.seam.init): finds the @Name classes of the build and installs them.
package org.jboss.seam.init;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.jboss.seam.Component;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.contexts.Context;
import org.jboss.seam.core.Init;

import com.google.common.reflect.ClassPath;

public final class Initialization {
    private static final Logger LOG = Logger.getLogger(Initialization.class);

    /** the packages whose @Name classes are installed */
    public static final String[] SCANNED_PACKAGES = {"com.syratec"};

    /** Seam's own components; a project class of the same name with a higher @Install precedence replaces one */
    private static final Class<?>[] BUILT_IN = {
        org.jboss.seam.core.Events.class,
        org.jboss.seam.core.Conversation.class,
        org.jboss.seam.core.ConversationEntries.class,
        org.jboss.seam.core.Contexts.class,
        org.jboss.seam.security.Identity.class,
        org.jboss.seam.security.Credentials.class,
        org.jboss.seam.security.FacesSecurityEvents.class,
        org.jboss.seam.navigation.Pages.class,
        org.jboss.seam.exception.Exceptions.class,
        org.jboss.seam.web.ServletContexts.class,
        org.jboss.seam.faces.FacesMessages.class,
        org.jboss.seam.faces.FacesContextFactory.class,
    };

    private Initialization() {
    }

    /**
     * Scans the class path of the loader, installs the winning component of each name into a new {@link Init}
     * kept in the application context, and logs each installed name.
     */
    public static Init init(Context application, ClassLoader loader) {
        long start = System.currentTimeMillis();
        Init init = new Init();
        application.set(Init.NAME, init);

        // Only classes under SCANNED_PACKAGES are found here; Seam itself scans every archive
        // holding a seam.properties or a components.xml, and also reads components.xml, which this
        // stub never does.
        List<Class<?>> candidates = new ArrayList<>(Arrays.asList(BUILT_IN));
        for (Class<?> c : scan(loader)) {
            init.getScannedClasses().add(c);
            if (isAnnotated(c)) {
                candidates.add(c);
            }
        }

        Map<String, Class<?>> winners = new TreeMap<>();
        for (Class<?> c : candidates) {
            Install install = c.getAnnotation(Install.class);
            if (install != null && !install.value()) {
                continue;
            }
            if (Modifier.isAbstract(c.getModifiers()) || c.isInterface()) {
                LOG.warn("@Name on abstract " + c.getName() + " ignored");
                continue;
            }
            String name = c.getAnnotation(Name.class).value();
            Class<?> other = winners.get(name);
            if (other == null || precedence(c) > precedence(other)) {
                winners.put(name, c);
            } else if (precedence(c) == precedence(other)) {
                // Here the class met first in candidate order is kept and the clash is only
                // logged, whereas Seam's Initialization throws an IllegalStateException for two
                // components of the same name and precedence.
                LOG.error("Two components with the same name and precedence: " + name
                    + " (" + other.getName() + " kept, " + c.getName() + " ignored)");
            }
        }

        for (Map.Entry<String, Class<?>> entry : winners.entrySet()) {
            Component component = new Component(entry.getValue(), entry.getKey());
            init.addComponent(component);
            application.set(component.getName() + ".component", component);
            LOG.info("Component: " + component.getName() + ", scope: " + component.getScope()
                + ", type: " + component.getBeanClass().getName());
        }
        LOG.info("Seam installed " + winners.size() + " components in " + (System.currentTimeMillis() - start) + " ms");
        return init;
    }

    /** creates the @Startup components of application scope (in a Lifecycle call) */
    public static void startup(Init init) {
        List<Component> startups = new ArrayList<>();
        for (Component component : init.getComponents()) {
            // Only application-scoped components are started here; Seam also creates the
            // session-scoped @Startup components when each session begins.
            if (component.isStartup() && component.getScope() == org.jboss.seam.ScopeType.APPLICATION) {
                startups.add(component);
            }
        }
        startups.sort(Comparator.comparing(Component::getName));
        for (Component component : startups) {
            for (String dependency : component.getDependencies()) {
                Component.getInstance(dependency, true);
            }
            LOG.info("Starting up " + component.getName());
            component.getInstance(true);
        }
    }

    private static int precedence(Class<?> c) {
        Install install = c.getAnnotation(Install.class);
        return install == null ? Install.APPLICATION : install.precedence();
    }

    private static boolean isAnnotated(Class<?> c) {
        try {
            return c.isAnnotationPresent(Name.class);
        } catch (Throwable t) {
            LOG.debug("cannot read annotations of " + c.getName() + ": " + t);
            return false;
        }
    }

    /** the classes of the scanned packages (not initialized; a class that cannot be loaded is skipped) */
    private static List<Class<?>> scan(ClassLoader loader) {
        List<Class<?>> classes = new ArrayList<>();
        ClassPath classPath;
        try {
            classPath = ClassPath.from(loader);
        } catch (IOException e) {
            throw new IllegalStateException("cannot scan the class path", e);
        }
        for (ClassPath.ClassInfo info : classPath.getAllClasses()) {
            if (!inScannedPackage(info.getPackageName()) || isAnonymous(info.getName())) {
                continue;
            }
            try {
                classes.add(Class.forName(info.getName(), false, loader));
            } catch (Throwable t) {
                LOG.debug("cannot load " + info.getName() + ": " + t);
            }
        }
        classes.sort(Comparator.comparing(Class::getName));
        return classes;
    }

    private static boolean inScannedPackage(String packageName) {
        for (String p : SCANNED_PACKAGES) {
            if (packageName.equals(p) || packageName.startsWith(p + ".")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAnonymous(String className) {
        int i = className.lastIndexOf('$');
        return i >= 0 && i + 1 < className.length() && Character.isDigit(className.charAt(i + 1));
    }
}
