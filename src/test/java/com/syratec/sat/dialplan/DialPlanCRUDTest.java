/*
 * Tests the Rate Plans screen component. The first test runs a ScreenCycle on the plan's general
 * part. The second adds a bill rate through the nested bill rate component while the plan is being
 * edited, and checks that the rate is stored with the plan once the plan is saved. It then removes
 * the rate the same way, and finally removes the plan.
 */
package com.syratec.sat.dialplan;

import static com.syratec.sat.rest.RestFixtures.create;
import static org.junit.Assert.assertEquals;

import com.syratec.sat.Entity;
import com.syratec.sat.ScreenCycle;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUD;
import com.syratec.sat.rest.AuthenticatorTest;

import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;

/** The Rate Plans screen (dialPlanCRUD) and its bill rates, saved with the plan. */
public class DialPlanCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "rp" + System.nanoTime();
        ScreenCycle.of("dialPlanCRUD", DialPlanCRUD.class)
            .fill(item -> {
                // The plan's fields live in its general item, which is also the form the cycle
                // submits.
                item.getGeneralItem().setName(name);
                item.getGeneralItem().setMinBalance(1.5);
            })
            .form(DialPlanCompositeCRUDItem::getGeneralItem)
            .search(criteria -> criteria.setName(name))
            .edit(item -> item.getGeneralItem().setMinBalance(2.5), DialPlanSearchItem::getMinBalance, 2.5)
            .run();
    }

    @Test
    public void billRatesAreSavedWithThePlan() {
        String name = "rb" + System.nanoTime();
        // The bill rate needs a location, which is made over REST with a unique name.
        long location = create(AuthenticatorTest.admin(), "/api/rest/locations",
            new JSONObject().put("name", name).put("reserved", false));
        try (ScreenPage page = ScreenPage.signIn()) {
            Long plan = page.request(() -> {
                DialPlanCRUD plans = page.component("dialPlanCRUD");
                plans.beginCreation();
                plans.getNewItem().getGeneralItem().setName(name);
                // Only the general item is submitted; the plan has no rates yet.
                page.submit(plans.getNewItem().getGeneralItem(), plans::create);
                return plans.getLastCreatedItemId();
            });
            // Bill rates are reached through the plan being edited, so editing must begin first.
            page.request(() -> ((DialPlanCRUD) page.component("dialPlanCRUD")).beginEditing(String.valueOf(plan)));
            page.request(() -> {
                DialPlanBillRateCRUD rates = ((DialPlanCRUD) page.component("dialPlanCRUD")).getBillRateCRUD();
                rates.beginCreation();
                rates.getNewItem().setName(name + "1");
                rates.getNewItem().setLocationId(location);
                rates.getNewItem().setDialPlanId(plan); // the edited plan's; the form has no field for it
                page.submit(rates.getNewItem(), rates::create);
            });
            // Creating the rate gives only its own confirmation, with no other notice.
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            page.request(() -> {
                DialPlanCRUD plans = page.component("dialPlanCRUD");
                // Saving the plan writes the rate added above.
                page.submit(plans.getEditingItem().getGeneralItem(), plans::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // With one rate, the joined string is its name and its location's name, here "<name>1
            // <name>".
            assertEquals(name + "1 " + name, page.request(() -> Entity.RATE_PLAN.find(plan).getBillRates().stream()
                .map(r -> r.getName() + " " + r.getLocation().getName()).collect(Collectors.joining())));

            page.request(() -> ((DialPlanCRUD) page.component("dialPlanCRUD")).beginEditing(String.valueOf(plan)));
            page.request(() -> {
                DialPlanCRUD plans = page.component("dialPlanCRUD");
                // The id is taken from the plan's rates as loaded for editing, which hold the one
                // rate.
                Long rate = plans.getEditingItem().getBillRates().getOriginal().get(0).getId();
                plans.getBillRateCRUD().remove(String.valueOf(rate));
                page.submit(plans.getEditingItem().getGeneralItem(), plans::save);
            });
            // The remove and the save give two confirmations, in that order.
            assertEquals("[\"Remove\" operation has been successfully completed.,"
                + " \"Save\" operation has been successfully completed.]",
                page.messages().toString());
            // The stored plan has no rates left after the save.
            assertEquals(0, (int) page.request(() -> Entity.RATE_PLAN.find(plan).getBillRates().size()));
            page.request(() -> ((DialPlanCRUD) page.component("dialPlanCRUD")).remove(String.valueOf(plan)));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
