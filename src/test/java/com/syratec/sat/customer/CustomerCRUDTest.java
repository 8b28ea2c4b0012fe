/*
 * Works through the Customer Users screen component on the admin user of a tenant created over
 * REST. One test finds the user by login, renames it, and finds it again under the new name with
 * the same id. The other submits a password the policy refuses and checks that the stored password
 * hash is unchanged after save.
 */
package com.syratec.sat.customer;

import static org.junit.Assert.assertEquals;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The Customer Users screen (customerCRUD: users of the tenants' domains, found and renamed only). */
public class CustomerCRUDTest {

    @Test
    public void findAndRename() {
        // The test expects the tenant's admin login to be the tenant name followed by "adm".
        String login = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn")).getString("name") + "adm";
        try (ScreenPage page = ScreenPage.signIn()) {
            List<CustomerSearchItem> found = page.request(() -> {
                CustomerCRUD customers = page.component("customerCRUD");
                customers.getSearchCriteria().setName(login);
                customers.search();
                return new ArrayList<>(customers.getSearchResult().getItems());
            });
            // Exactly one user must match the unique login.
            assertEquals(1, found.size());
            Long id = found.get(0).getId();

            page.request(() -> ((CustomerCRUD) page.component("customerCRUD")).beginEditing(String.valueOf(id)));
            found = page.request(() -> {
                CustomerCRUD customers = page.component("customerCRUD");
                customers.getEditingItem().setName(login + "x");
                page.submit(customers.getEditingItem(), customers::save);
                // The search is repeated with the new name, so a hit proves the rename was stored.
                customers.getSearchCriteria().setName(login + "x");
                customers.search();
                return new ArrayList<>(customers.getSearchResult().getItems());
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // The row found under the new name is the same user as before.
            assertEquals(id, found.get(0).getId());
        }
    }

    @Test
    public void aPasswordRefusedByThePolicyIsNotSavedWithTheUser() throws Exception {
        String login = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn")).getString("name") + "adm";
        try (ScreenPage page = ScreenPage.signIn()) {
            Long id = page.request(() -> {
                CustomerCRUD customers = page.component("customerCRUD");
                customers.getSearchCriteria().setName(login);
                customers.search();
                return customers.getSearchResult().getItems().iterator().next().getId();
            });
            // The hash is read before the change so it can be compared after save.
            String hash = passwordHash(id);
            page.request(() -> ((CustomerCRUD) page.component("customerCRUD")).beginEditing(String.valueOf(id)));
            page.request(() -> {
                CustomerCRUD customers = page.component("customerCRUD");
                customers.openChangePasswordPanel();
                // The one-letter password is entered twice, so both fields agree and the refusal
                // comes from the policy alone.
                customers.getEditingItem().getPassword().setNewPassword1("a");
                customers.getEditingItem().getPassword().setNewPassword2("a");
                customers.closeChangePasswordPanel(true);
            });
            assertEquals("New Password doesn't meet Password Policy", page.messages().get(0));
            // Save still succeeds; only the password was refused.
            page.request(() -> ((CustomerCRUD) page.component("customerCRUD")).save());
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // An unchanged hash shows the refused password was not written.
            assertEquals(hash, passwordHash(id));
        }
    }

    private static String passwordHash(long userId) throws Exception {
        // Reads only; the transaction is closed without a commit.
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            return Entity.CUSTOMER_USER.find(userId).getPasswordHash();
        }
    }
}
