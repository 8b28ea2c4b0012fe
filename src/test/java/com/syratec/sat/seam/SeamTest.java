package com.syratec.sat.seam;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.SatServer;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.ejb.LocalHomes;

import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.security.Identity;

/** The tests' SAT users: a user made as the platform's user administration makes it, and its browser. */
public class SeamTest {

    /** a SAT user with the given special permissions (e.g. CAN_USE_SAT_REST_API) and no other permission; its id */
    public static long createUser(String name, String password, SATSpecialPermission... permissions) throws Exception {
        SatServer.baseUrl();
        // Begins a Seam call so the platform's components can be used outside a web request;
        // endCall in finally runs even when creation fails.
        Lifecycle.beginCall();
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            UserMainLocal user = LocalHomes.getUserMainHome(true).createSatUser(name);
            user.setPassword(password);
            // Each permission is looked up by its id; none are given when the list is empty.
            for (SATSpecialPermission permission : permissions) {
                user.getSatSpecialPermissions().add(LocalHomes.getSatSpecialPermissionHome(true)
                        .findByPrimaryKey(permission.getId()));
            }
            // If anything throws before this commit, the commit is skipped.
            t.commit();
            return user.getId();
        } finally {
            Lifecycle.endCall();
        }
    }

    /** a browser signed in as that user (the administrator's session ended, the user's sign-in in a new one) */
    public static ScreenPage signIn(String name, String password) {
        ScreenPage page = ScreenPage.signIn();
        // The page starts signed in as the administrator, so it logs out first and the login below
        // runs as the new user.
        page.request(() -> Identity.instance().logout());
        String outcome = page.request(() -> {
            Identity.instance().getCredentials().setUsername(name);
            Identity.instance().getCredentials().setPassword(password);
            // login() returns null when refused, and that is turned into an exception carrying the
            // page's messages.
            return Identity.instance().login();
        });
        if (outcome == null) {
            throw new IllegalStateException("sign-in refused: " + page.messages());
        }
        return page;
    }
}
