/*
 * Tests the Cloud Environments screen together with its properties. A property is added in the
 * property sub-editor while creation is open, and the environment is then created with name and
 * URIs. The new environment is found by name, and its stored property is read back. Its service
 * base URI is then changed and saved, and finally it is removed.
 */
package com.syratec.sat.cloudenv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUD;
import com.syratec.sat.cloudenv.property.CloudEnvPropertyCRUDItem;

import org.junit.Test;

/** The Cloud Environments screen (cloudEnvCRUD, with its properties). */
public class CloudEnvCRUDTest {

    @Test
    public void createFindEditDelete() {
        String name = "ce" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation must be open before the property sub-editor can add to the new environment.
            page.request(() -> ((CloudEnvCRUD) page.component("cloudEnvCRUD")).beginCreation());
            page.request(() -> {
                CloudEnvPropertyCRUD properties = ((CloudEnvCRUD) page.component("cloudEnvCRUD")).getCloudEnvPropertyCRUD();
                properties.beginCreation();
                properties.getNewItem().setName("region");
                properties.getNewItem().setValue("eu");
                // The property is only held in the environment being created; the environment's
                // create stores it.
                page.submit(properties.getNewItem(), properties::create);
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            long id = page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                envs.getNewItem().getGeneralItem().setName(name);
                envs.getNewItem().getGeneralItem().setAuthURI("http://auth");
                envs.getNewItem().getGeneralItem().setServiceBaseURI("http://api");
                page.submit(envs.getNewItem().getGeneralItem(), envs::create);
                return envs.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            // The search by the unique name must return the new id.
            assertEquals(name, page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                envs.getSearchCriteria().setName(name);
                envs.search();
                return envs.getItemById(id).getName();
            }));

            page.request(() -> ((CloudEnvCRUD) page.component("cloudEnvCRUD")).beginEditing(String.valueOf(id)));
            // After editing begins, the first original property is the one stored with the
            // environment.
            CloudEnvPropertyCRUDItem property = page.request(() ->
                ((CloudEnvCRUD) page.component("cloudEnvCRUD")).getEditingItem().getProperties().getOriginal().get(0));
            assertEquals("region=eu", property.getName() + "=" + property.getValue());
            assertEquals("http://api2", page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                envs.getEditingItem().getGeneralItem().setServiceBaseURI("http://api2");
                page.submit(envs.getEditingItem().getGeneralItem(), envs::save);
                // The grid item must show the saved URI.
                return envs.getItemById(id).getServiceBaseURI();
            }));
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());

            assertNull(page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                // After the remove, getItemById finds nothing.
                envs.remove(String.valueOf(id));
                return envs.getItemById(id);
            }));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
