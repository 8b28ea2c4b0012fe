/*
 * Sends a GET to the collection path of every concrete @Path class that Seam's Init scanned. It
 * fails if any answers 404 or a 5xx status, listing all failures in one message. It also requires
 * that more than 100 resources were checked, so a short or empty scan cannot pass.
 */
package com.syratec.sat.rest;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.SatServer;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.core.Init;
import org.junit.Test;

/** Each @Path resource of the build, as the start registers it, answers a GET of its collection. */
public class RestResourcesTest {

    @Test
    public void everyCollectionAnswers() {
        SatServer.Client client = AuthenticatorTest.admin();
        List<String> failed = new ArrayList<>();
        int checked = 0;
        // Init.instance() needs active Seam contexts, so a call is begun around it and ended in
        // finally even if the scan throws.
        Lifecycle.beginCall();
        List<Class<?>> classes;
        try {
            classes = Init.instance().getScannedClasses();
        } finally {
            Lifecycle.endCall();
        }
        for (Class<?> c : classes) {
            Path path = c.getAnnotation(Path.class);
            // Only concrete classes with a GET on their own path can be called, so the rest are
            // skipped.
            if (path == null || c.isInterface() || Modifier.isAbstract(c.getModifiers()) || !hasCollectionGet(c)) {
                continue;
            }
            // a child resource under parent 0, which no parent has: the answer is still the resource's own
            String url = "/api/rest/" + path.value().replaceAll("^/", "").replaceAll("\\{[^}]*}", "0");
            // A path such as "/domains/{id}/users" becomes "/api/rest/domains/0/users"; statuses
            // like 400 or 403 still pass, since only 404 and 5xx count as failures.
            int status = client.get(url).status;
            checked++;
            if (status == 404 || status >= 500) {
                failed.add(status + " " + url + " " + client.body);
            }
        }
        // Guards against a scan that finds too few classes and so checks almost nothing.
        assertTrue("checked " + checked, checked > 100);
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }

    private static boolean hasCollectionGet(Class<?> c) {
        for (Method m : c.getMethods()) {
            Path sub = m.getAnnotation(Path.class);
            // getMethods includes inherited public methods; a GET with no sub-path, or one made
            // only of slashes such as "/", counts as the collection GET.
            if (m.isAnnotationPresent(GET.class) && (sub == null || sub.value().replace("/", "").isEmpty())) {
                return true;
            }
        }
        return false;
    }
}
