/*
 * Tests the clients of a cloud environment through the environment screen's client sub-editor. A
 * client is added while the environment is still being created, and it is stored when the
 * environment is created. The client's secret is then edited and saved, the environment is saved,
 * and reopening the environment must show the new secret. The environment is removed at the end.
 */
package com.syratec.sat.cloudclient;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.cloudenv.CloudEnvCRUD;
import com.syratec.sat.rest.RestFixtures;

import org.junit.Test;

/** The clients of a cloud environment on the Cloud Environments screen (cloudEnvCRUD.cloudClientCRUD). */
public class CloudClientCRUDTest {

    @Test
    public void addEditClientsOfAnEnvironment() {
        String name = "cc" + System.nanoTime();
        // The client type is inserted directly; the same name also serves as the client id, which
        // is why a later check expects the name twice.
        long type = RestFixtures.insert("INSERT INTO cloud_client_type (name) VALUES (?)", name);
        try (ScreenPage page = ScreenPage.signIn()) {
            // Creation of an environment must be open first, because the client sub-editor belongs
            // to the environment screen.
            page.request(() -> ((CloudEnvCRUD) page.component("cloudEnvCRUD")).beginCreation());
            page.request(() -> {
                CloudClientCRUD clients = ((CloudEnvCRUD) page.component("cloudEnvCRUD")).getCloudClientCRUD();
                clients.beginCreation();
                clients.getNewItem().getClientType().setId(type);
                clients.getNewItem().setClientId(name);
                clients.getNewItem().setClientSecret("s1");
                // The client is only held in the environment being created; the environment's
                // create stores it.
                page.submit(clients.getNewItem(), clients::create);
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            long env = page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                envs.getNewItem().getGeneralItem().setName(name);
                page.submit(envs.getNewItem().getGeneralItem(), envs::create);
                // The new environment's id, used to reopen and remove it.
                return envs.getLastCreatedItemId();
            });
            assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());

            long client = page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                envs.beginEditing(String.valueOf(env));
                // Reopening the environment lists its clients, and the first is the only one
                // added.
                CloudClientCRUDItem item = envs.getEditingItem().getClients().getOriginal().get(0);
                // The client id and the type's name both equal name, so the joined string is the
                // name twice.
                assertEquals(name + " " + name, item.getClientId() + " " + item.getClientType().getName());
                return item.getId();
            });
            page.request(() -> ((CloudEnvCRUD) page.component("cloudEnvCRUD")).getCloudClientCRUD().beginEditing(String.valueOf(client)));
            page.request(() -> {
                CloudClientCRUD clients = ((CloudEnvCRUD) page.component("cloudEnvCRUD")).getCloudClientCRUD();
                // The new secret goes through the client's Save first, and then the environment's
                // Save.
                clients.getEditingItem().setClientSecret("s2");
                page.submit(clients.getEditingItem(), clients::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                page.submit(envs.getEditingItem().getGeneralItem(), envs::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            assertEquals("s2", page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                // Opening the environment for editing again reloads it, so the secret read is the
                // stored one.
                envs.beginEditing(String.valueOf(env));
                return envs.getEditingItem().getClients().getOriginal().get(0).getClientSecret();
            }));

            page.request(() -> {
                CloudEnvCRUD envs = page.component("cloudEnvCRUD");
                // The edit is cancelled before the environment is removed.
                envs.cancelEditing();
                envs.remove(String.valueOf(env));
            });
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
