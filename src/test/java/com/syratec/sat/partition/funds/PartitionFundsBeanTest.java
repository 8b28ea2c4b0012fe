/*
 * Opens the Transfer Funds wizard of partitionFundsBean for a new tenant and credits 50 through
 * its steps. It checks the success message and that the listed transfers hold just that credit.
 */
package com.syratec.sat.partition.funds;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** A tenant's funds (partitionFundsBean: the Transfer Funds wizard and the list of transfers). */
public class PartitionFundsBeanTest {

    @Test
    public void transferredFundsAreListed() {
        JSONObject tenant = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn"));
        long id = tenant.getLong("id");
        try (ScreenPage page = ScreenPage.signIn()) {
            // Setup runs in one request and the wizard steps in the next, with the bean keeping
            // the funds item between them.
            page.request(() -> {
                PartitionFundsBean funds = page.component("partitionFundsBean");
                funds.init(Entity.ACCOUNT.find(id));
                funds.beginTransferFunds();
                funds.getFunds().setComment("c");
                return null;
            });

            List<PartitionFundCRUDItem> listed = page.request(() -> {
                PartitionFundsBean funds = page.component("partitionFundsBean");
                funds.getFunds().setAction(TenantFundAction.CREDIT);
                // The first step is submitted with only the action set; the amount is filled in
                // for the following step.
                page.submit(funds.getFunds(), funds::nextWizardStep);
                funds.getFunds().setAmount(50);
                funds.nextWizardStep();
                funds.transferFunds();
                return new ArrayList<>(funds.getPartitionFunds());
            });
            assertEquals("[\"Transfer Funds\" operation for Account \"" + tenant.getString("name")
                + "\" has been successfully completed]", page.messages().toString());
            assertEquals(1, listed.size());
            assertEquals(TenantFundAction.CREDIT, listed.get(0).getAction());
            // Delta 0 because the amount must come back as exactly 50.
            assertEquals(50, listed.get(0).getAmount(), 0);
        }
    }
}
