/*
 * Submits a whitespace-only company name in a browser, then checks that the length message appears
 * and that the count of found companies is the same before and after.
 */
package com.syratec.sat.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.syratec.sat.Browser;

import org.junit.Test;

/** The Companies page: a blank name, which its @LengthTrim(min = 1) refuses once trimmed. */
public class CompanyPageTest {

    @Test
    public void createWithABlankNameIsRefusedAndMakesNoCompany() {
        try (Browser browser = Browser.admin()) {
            String before = found(browser.open("/company/company.jsf").press("search:search"));
            // Three spaces trim to an empty name, which is below the minimum length of 1.
            browser.press("search:new").fill("newForm:name", "   ").press("newForm:create");
            assertTrue(browser.text(), browser.text().contains("Name length must be between 1 and 250"));
            assertEquals(before, found(browser.press("search:search")));
        }
    }

    private static String found(Browser browser) {
        // Takes the digits before " found": for a page showing "42 found" it returns "42", and the
        // assertion fails if there is no such text.
        Matcher found = Pattern.compile("(\\d+) found").matcher(browser.text());
        assertTrue(browser.text(), found.find());
        return found.group(1);
    }
}
