/*
 * Exercises the Users screen in two scenarios. In the first, a user is created with one role and
 * matching passwords, found by name, renamed and removed, each step in its own page request. In
 * the second, a user that may update users but holds no roles signs in and tries to grant itself
 * the Support Admin role; the save must be refused with a message naming that role.
 */
package com.syratec.sat.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.UserRole;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.seam.SeamTest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jboss.seam.contexts.Lifecycle;
import org.jboss.seam.security.Identity;
import org.junit.Test;

/** SAT's users: the Users screen (userCRUD, with its roles and password fields). */
public class UserCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "u" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation begins in a request of its own; the next request fills and submits the new
            // item.
            page.request(() -> ((UserCRUD) page.component("userCRUD")).beginCreation());
            page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                UserItem user = users.getNewItem();
                user.setName(name);
                // Takes the first role the screen offers for editing, in a modifiable list.
                user.setSystemRoles(new ArrayList<>(Collections.singletonList(
                    users.getSystemUserRolesForEdit().get(0).getUserRoleItem())));
                // Both password fields carry the same value.
                user.setNewPassword1("Secret_42!a");
                user.setNewPassword2("Secret_42!a");
                page.submit(user, users::create);
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());

            List<UserSearchItem> found = page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                users.getSearchCriteria().setName(name);
                users.search();
                // The items are copied into a new list so they can be checked after the request
                // ends.
                return new ArrayList<>(users.getSearchResult().getItems());
            });
            // Exactly one user must carry the unique name. Its id, as a string, keys the edit and
            // the removal.
            assertEquals(1, found.size());
            String id = String.valueOf(found.get(0).getId());

            page.request(() -> ((UserCRUD) page.component("userCRUD")).beginEditing(id));
            found = page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                users.getEditingItem().setName(name + "x");
                page.submit(users.getEditingItem(), users::save);
                return new ArrayList<>(users.getSearchResult().getItems());
            });
            // Here the success message only has to be among the messages, not the only one. The
            // page messages are the failure text.
            assertTrue(page.messages().toString(),
                page.messages().contains("\"Save\" operation has been successfully completed."));
            assertEquals(name + "x", found.get(0).getName());

            assertEquals(0, (int) page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                users.remove(id);
                // After removal the search result must have no rows.
                return users.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }

    @Test
    public void aUserWithoutTheRoleCantGrantIt() throws Exception {
        String name = "u" + System.nanoTime();
        // This user is created with no special permission.
        long id = SeamTest.createUser(name, name + "-pw");
        Lifecycle.beginCall();
        try (Transaction t = TransactionUtils.beginNewTransaction()) {
            // Grants UPDATE on USER only, so the user may edit users but holds no roles.
            LocalHomes.getSatPermissionHome(true).create(LocalHomes.getUserMainHome(true).findByPrimaryKey(id),
                    SatPermissionAction.UPDATE.getDbValue(), SatPermissionTarget.USER.getDbValue());
            t.commit();
        } finally {
            Lifecycle.endCall();
        }
        try (ScreenPage page = ScreenPage.signIn()) {
            // The admin session opened by signIn is logged out. The new user then logs in through
            // Identity with the password it was created with.
            page.request(() -> Identity.instance().logout());
            page.request(() -> {
                Identity.instance().getCredentials().setUsername(name);
                Identity.instance().getCredentials().setPassword(name + "-pw");
                return Identity.instance().login();
            });
            // The user opens its own record for editing.
            page.request(() -> ((UserCRUD) page.component("userCRUD")).beginEditing(String.valueOf(id)));
            page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                // Sets only the SUPPORT role, which this user does not hold.
                users.getEditingItem().setSystemRoles(new ArrayList<>(Collections.singletonList(
                    new UserRoleItem(UserRole.SUPPORT.getId()))));
                page.submit(users.getEditingItem(), users::save);
            });
            assertEquals("[You have no rights to grant role \"Support Admin\"]", page.messages().toString());
        }
    }
}
