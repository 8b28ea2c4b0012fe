/*
 * Drives the Cloud Environments page in a browser as admin. It adds a property in the sub-editor
 * while a new environment is open, creates the environment, searches for it, and checks that the
 * property was saved with it before deleting it.
 */
package com.syratec.sat.cloudenv;

import static org.junit.Assert.assertTrue;

import com.syratec.sat.Browser;

import org.junit.Test;

/** The Cloud Environments page: a property added in the sub-editor is saved with the new environment. */
public class CloudEnvPageTest {

    @Test
    public void aPropertyAddedInTheSubEditorIsSavedWithTheNewEnvironment() {
        String name = "page-ce-" + System.nanoTime();
        try (Browser browser = Browser.admin()) {
            // search:new opens the new environment, and properties:new opens the property
            // sub-editor inside it.
            browser.open("/cloudenv/cloudEnv.jsf").press("search:new").press("properties:new");
            browser.fill("propertiesNew:name", "region").fill("propertiesNew:value", "eu").press("propertiesNew:create");
            // Name and value appear as tab-separated cells in the page text.
            assertTrue(browser.text(), browser.text().contains("region\teu"));

            browser.fill("newForm:name", name).fill("newForm:authURI", "http://auth")
                .fill("newForm:serviceBaseURI", "http://api").press("newForm:create");
            assertTrue(browser.text(), browser.text().contains("\"Create\" operation has been successfully completed."));

            // The search on the unique name puts the new environment in the table's first row,
            // which is then opened for editing.
            browser.fill("search:name", name).press("search:search").press("result:table:0:edit");
            assertTrue(browser.text(), browser.text().contains("region\teu"));
            // Editing is cancelled, and then the first row is deleted.
            browser.press("editForm:cancel").press("result:table:0:delete");
        }
    }
}
