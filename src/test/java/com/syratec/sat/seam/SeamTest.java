package com.syratec.sat.seam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.sat.SATSpecialPermission;
import com.syratec.sat.SatServer;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.notifier.IPostCommitAction;
import com.syratec.sat.notifier.PostCommitActions;
import com.syratec.sat.notifier.TestAniNotifier;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.user.UserNotifier;

import java.util.Collection;

import javax.faces.context.FacesContext;

import org.jboss.seam.contexts.Lifecycle;
import org.junit.Test;

/** SAT's ways into Seam: Seam, SeamUtils and the session's LoggedInUser (issue 3). */
public class SeamTest {

    /** a SAT user with the given special permissions (e.g. CAN_USE_SAT_REST_API) and no other permission; its id */
    public static long createUser(String name, String password, SATSpecialPermission... permissions) throws Exception {
        SatServer.baseUrl();
        Lifecycle.beginCall();
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            UserMainLocal user = LocalHomes.getUserMainHome(true).createSatUser(name);
            user.setPassword(password);
            for (SATSpecialPermission permission : permissions) {
                user.getSatSpecialPermissions().add(LocalHomes.getSatSpecialPermissionHome(true)
                        .findByPrimaryKey(permission.getId()));
            }
            t.commit();
            return user.getId();
        } finally {
            Lifecycle.endCall();
        }
    }

    @Test
    public void postCommitActionsReachTheNotifiersOfTheRequestOnly() {
        SatServer.baseUrl();
        Lifecycle.beginCall();
        try {
            TestAniNotifier notifier = SeamUtils.getComponent("testAniNotifier");
            notifier.notifyOnTestAniChanges();
            Collection<IPostCommitAction> actions = SeamUtils.<Seam>getComponent(Seam.class).getInstances(IPostCommitAction.class);
            assertTrue(actions.contains(notifier));
            assertFalse(actions.stream().anyMatch(UserNotifier.class::isInstance));

            SeamUtils.<PostCommitActions>getComponent(PostCommitActions.class).perform();
            String message = FacesContext.getCurrentInstance().getMessageList().get(0).getSummary();
            assertEquals("Notification about Test ANI changes has been sent to appropriate services.", message);
        } finally {
            Lifecycle.endCall();
        }
    }

    @Test
    public void getComponentGivesTheInstanceOfItsScope() {
        SatServer.baseUrl();
        Object request;
        Object application;
        Lifecycle.beginCall();
        try {
            request = SeamUtils.getComponent(PostCommitActions.class);
            assertSame(request, SeamUtils.getComponent("postCommitActions"));
            application = SeamUtils.getComponent("jsfMessages");
        } finally {
            Lifecycle.endCall();
        }
        Lifecycle.beginCall();
        try {
            assertNotSame(request, SeamUtils.getComponent(PostCommitActions.class));
            assertSame(application, SeamUtils.getComponent(FacesMessagesImpl.class));
        } finally {
            Lifecycle.endCall();
        }
    }

    @Test
    public void eachSessionHasItsOwnLoggedInUser() throws Exception {
        String name = "u" + System.nanoTime();
        createUser(name, name + "-pw", SATSpecialPermission.CAN_USE_SAT_REST_API);
        SatServer.Client admin = AuthenticatorTest.admin();
        SatServer.Client user = new SatServer.Client();
        assertEquals(204, user.login(name, name + "-pw").status);

        assertEquals(403, user.get("/api/rest/regions").status);
        assertEquals(200, admin.get("/api/rest/regions").status);
    }
}
