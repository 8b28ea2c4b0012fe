package com.syratec.sat;

import com.syratec.inf.ejb.container.DbSettings;

import java.io.File;
import java.io.IOException;

import org.htmlunit.BrowserVersion;
import org.htmlunit.WebClient;
import org.htmlunit.html.HtmlElement;
import org.htmlunit.html.HtmlFileInput;
import org.htmlunit.html.HtmlForm;
import org.htmlunit.html.HtmlPage;
import org.htmlunit.html.HtmlSelect;
import org.htmlunit.html.HtmlSubmitInput;
import org.htmlunit.html.HtmlTextArea;

/**
 * One user's browser on SAT's JSF pages (HtmlUnit, with its own cookies): opens a view by its path below the
 * program's address, fills a form's fields and presses its buttons by their JSF ids.
 */
public final class Browser implements AutoCloseable {
    /**
     * Read from DbSettings with a null default, so both values are null when the settings are
     * absent.
     */
    public static final String ADMIN = DbSettings.get("sat.admin.name", null);
    public static final String PASSWORD = DbSettings.get("sat.admin.password", null);

    public final WebClient client = new WebClient(BrowserVersion.FIREFOX);
    public HtmlPage page;

    public Browser() {
        // A failing HTTP status doesn't throw, so a test can inspect an error page.
        client.getOptions().setThrowExceptionOnFailingStatusCode(false);
        // Script errors are ignored and CSS is off; only the markup and its form state matter to
        // these tests.
        client.getOptions().setThrowExceptionOnScriptError(false);
        client.getOptions().setCssEnabled(false);
    }

    /** a browser signed in through the login page */
    public static Browser signedIn(String user, String password) {
        // Each Browser has its own WebClient, so sessions of different users don't share cookies.
        Browser browser = new Browser();
        browser.open("/login.jsf");
        browser.fill("login:username", user).fill("login:password", password).press("login:signIn");
        return browser;
    }

    public static Browser admin() {
        return signedIn(ADMIN, PASSWORD);
    }

    public Browser open(String path) {
        try {
            // The path is appended to SatServer.baseUrl() unchanged, e.g. "/login.jsf".
            page = client.getPage(SatServer.baseUrl() + path);
        } catch (IOException e) {
            // Rethrown unchecked, so calls can be chained without throws clauses.
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** sets an input (text, textarea or select by the option's text) */
    public Browser fill(String id, String value) {
        // The id is the full JSF client id, e.g. "login:username".
        HtmlElement element = page.getHtmlElementById(id);
        if (element instanceof HtmlSelect) {
            HtmlSelect select = (HtmlSelect) element;
            // Chooses the option by its visible text, not by its value.
            select.setSelectedAttribute(select.getOptionByText(value), true);
        } else if (element instanceof HtmlTextArea) {
            ((HtmlTextArea) element).setText(value);
        } else {
            // Other inputs submit their value attribute, so setting it is enough.
            element.setAttribute("value", value);
        }
        return this;
    }

    /** presses a submit button, or clicks a link */
    public Browser press(String id) {
        try {
            // The click returns the page that follows, which replaces the current one.
            page = page.getHtmlElementById(id).click();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** chooses a file in a file input */
    public Browser upload(String id, File file) {
        ((HtmlFileInput) page.getHtmlElementById(id)).setFiles(file);
        return this;
    }

    /** presses an importer panel's Refresh until its run is finished (5 s at most) */
    public Browser refreshUntilFinished(String refreshId) throws InterruptedException {
        // At most 50 presses 100 ms apart, about 5 s in all. It returns without failing if
        // "finished: true" never shows, so the caller must check.
        for (int i = 0; i < 50 && !text().contains("finished: true"); i++) {
            Thread.sleep(100);
            press(refreshId);
        }
        return this;
    }

    /** the first button of that label, in any form */
    public HtmlSubmitInput button(String label) {
        for (HtmlForm form : page.getForms()) {
            // Only <input type="submit"> elements are searched, not <button> elements.
            for (HtmlSubmitInput input : form.getByXPath(".//input[@type='submit']").toArray(new HtmlSubmitInput[0])) {
                if (label.equals(input.getValue())) {
                    return input;
                }
            }
        }
        // null when no form has a button with that label.
        return null;
    }

    public String text() {
        return page.asNormalizedText();
    }

    public String path() {
        return page.getUrl().getPath();
    }

    @Override
    public void close() {
        // Closes the client's windows; the Browser can't be used afterwards.
        client.close();
    }
}
