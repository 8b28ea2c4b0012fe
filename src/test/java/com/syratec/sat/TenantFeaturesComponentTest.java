/*
 * Creates a tenant over REST, then within one ScreenPage request loads it into
 * partitionPropertiesBean and maps its feature set to display names through tenantFeatures. The
 * test asserts that a freshly created tenant shows exactly that one feature.
 */
package com.syratec.sat;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.partition.PartitionPropertiesBean;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.stream.Collectors;

import org.junit.Test;

/** A tenant's features as its properties screen names them (tenantFeatures). */
public class TenantFeaturesComponentTest {

    @Test
    public void aTenantsFeaturesAreShownByTheirNames() {
        long id = RestFixtures.tenant(AuthenticatorTest.admin(), RestFixtures.unique("tn")).getLong("id");
        try (ScreenPage page = ScreenPage.signIn()) {
            // Both components are resolved in the same request and share its Seam contexts.
            // Sorting makes the joined string independent of the set's order.
            String shown = page.request(() -> {
                PartitionPropertiesBean properties = page.component("partitionPropertiesBean");
                properties.loadData(id);
                TenantFeaturesComponent features = page.component("tenantFeatures");
                return properties.getPartitionPropertiesItem().getTenantFeaturesSet().stream().map(features::getUiName)
                    .sorted().collect(Collectors.joining(", "));
            });
            assertEquals("3rd Party Continue Recording", shown);
        }
    }
}
