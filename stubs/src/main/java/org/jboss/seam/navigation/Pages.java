// Stand-in for JBoss Seam 2 (org.jboss.seam.navigation): the views' settings, one Page per view id.
package org.jboss.seam.navigation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.Component;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Install;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.intercept.BypassInterceptors;

@Name("org.jboss.seam.navigation.pages")
@Scope(ScopeType.APPLICATION)
@Install(precedence = Install.BUILT_IN)
@BypassInterceptors
@AutoCreate
public class Pages {
    private final Map<String, Page> pages = new ConcurrentHashMap<>();

    public static Pages instance() {
        return (Pages) Component.getInstance(Pages.class, true);
    }

    public Page getPage(String viewId) {
        return pages.computeIfAbsent(viewId, Page::new);
    }
}
