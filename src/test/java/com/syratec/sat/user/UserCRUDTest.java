package com.syratec.sat.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syratec.sat.ScreenPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** SAT's users: the Users screen (userCRUD, with its roles and password fields), issue 11. */
public class UserCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "u" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            page.request(() -> ((UserCRUD) page.component("userCRUD")).beginCreation());
            page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                UserItem user = users.getNewItem();
                user.setName(name);
                user.setSystemRoles(new ArrayList<>(Collections.singletonList(
                    users.getSystemUserRolesForEdit().get(0).getUserRoleItem())));
                user.setNewPassword1("Secret_42!a");
                user.setNewPassword2("Secret_42!a");
                page.submit(user, users::create);
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());

            List<UserSearchItem> found = page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                users.getSearchCriteria().setName(name);
                users.search();
                return new ArrayList<>(users.getSearchResult().getItems());
            });
            assertEquals(1, found.size());
            String id = String.valueOf(found.get(0).getId());

            page.request(() -> ((UserCRUD) page.component("userCRUD")).beginEditing(id));
            for (String newName : new String[]{"", name + "x"}) {
                found = page.request(() -> {
                    UserCRUD users = page.component("userCRUD");
                    users.getEditingItem().setName(newName);
                    page.submit(users.getEditingItem(), users::save);
                    return new ArrayList<>(users.getSearchResult().getItems());
                });
                assertTrue(page.messages().toString(), page.messages().contains(newName.isEmpty()
                    ? "\"name\" may not be null or empty" : "\"Save\" operation has been successfully completed."));
            }
            assertEquals(name + "x", found.get(0).getName());

            assertEquals(0, (int) page.request(() -> {
                UserCRUD users = page.component("userCRUD");
                users.remove(id);
                return users.getSearchResult().getRowCount();
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
