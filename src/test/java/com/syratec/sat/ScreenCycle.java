package com.syratec.sat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The cycle every CRUD screen of SAT goes through, as its page drives it, each step one request of
 * {@link ScreenPage}: "New", "Create" with a required field emptied (when the test gives one: the message), "Create", "Search"
 * (the new row is the one row listed), the row's "Edit" and "Save" (the row shows the change), the row's "Delete"
 * (the table is empty). A screen's test gives its fields; {@link #run} checks each step's messages and rows.
 */
public final class ScreenCycle<B extends CRUDBean<I, S, C, K>, I extends CRUDItem<K>, S extends IdObject<K> & Serializable,
        C extends Serializable, K extends Serializable> {
    private final String component;
    /**
     * Defaults: nothing is filled, the form is the item itself, and the search criteria are left
     * as they are.
     */
    private Consumer<I> fill = item -> { };
    private Consumer<I> invalid;
    private String invalidMessage;
    private Function<I, Object> form = item -> item;
    private Consumer<C> criteria = criteria -> { };
    /**
     * edit has no default, so edit(...) must be called before run().
     */
    private Consumer<I> edit;
    private Function<S, Object> shown;
    private Object expected;
    /**
     * With no notices, a successful operation gives only its own message.
     */
    private List<String> notices = new ArrayList<>();

    private ScreenCycle(String component) {
        this.component = component;
    }

    /** the screen's component, by the name its page uses */
    public static <B extends CRUDBean<I, S, C, K>, I extends CRUDItem<K>, S extends IdObject<K> & Serializable,
            C extends Serializable, K extends Serializable> ScreenCycle<B, I, S, C, K> of(String component, Class<B> type) {
        // type only fixes B for the compiler. The component itself is looked up by name in each
        // request.
        return new ScreenCycle<>(component);
    }

    /** the new item's fields, as the "New" form is filled in */
    public ScreenCycle<B, I, S, C, K> fill(Consumer<I> fill) {
        this.fill = fill;
        return this;
    }

    /** a required field left empty, and the message the screen gives for it (a step only where SAT's own code answers) */
    public ScreenCycle<B, I, S, C, K> invalid(Consumer<I> invalid, String message) {
        this.invalid = invalid;
        this.invalidMessage = message;
        return this;
    }

    /** the part of the item that the form validates, when it is not the item itself */
    public ScreenCycle<B, I, S, C, K> form(Function<I, Object> form) {
        this.form = form;
        return this;
    }

    /** the search form's fields that find the new row */
    public ScreenCycle<B, I, S, C, K> search(Consumer<C> criteria) {
        this.criteria = criteria;
        return this;
    }

    /** the change made on the "Edit" form, and the row's column that shows it */
    public ScreenCycle<B, I, S, C, K> edit(Consumer<I> edit, Function<S, Object> shown, Object expected) {
        this.edit = edit;
        this.shown = shown;
        this.expected = expected;
        return this;
    }

    /** the messages each successful Create, Save and Remove gives after its own (the services it notified) */
    public ScreenCycle<B, I, S, C, K> notices(String... notices) {
        // The order is kept: done() expects these messages in this order after the operation's own
        // message.
        this.notices = Arrays.asList(notices);
        return this;
    }

    /** runs the cycle signed in as the administrator; the created item's id */
    public K run() {
        try (ScreenPage page = ScreenPage.signIn()) {
            // Pressing New is a request of its own, and it must give no messages.
            page.request(() -> screen(page).beginCreation());
            assertTrue(page.messages().toString(), page.messages().isEmpty());
            if (invalid != null) {
                page.request(() -> {
                    B screen = screen(page);
                    // The field is emptied after the full fill, so exactly that one message is
                    // expected and create never runs.
                    fill.accept(screen.getNewItem());
                    invalid.accept(screen.getNewItem());
                    page.submit(form.apply(screen.getNewItem()), screen::create);
                });
                assertEquals(Collections.singletonList(invalidMessage), page.messages());
            }

            // The valid create fills the new item again. Its id is read in the same request that
            // created it.
            K id = page.request(() -> {
                B screen = screen(page);
                fill.accept(screen.getNewItem());
                page.submit(form.apply(screen.getNewItem()), screen::create);
                return screen.getLastCreatedItemId();
            });
            assertEquals(done("Create"), page.messages());
            // Search must list exactly one row, the new one, so the criteria must exclude every
            // other row.
            assertEquals(1, (int) page.request(() -> {
                B screen = screen(page);
                criteria.accept(screen.getSearchCriteria());
                screen.search();
                assertNotNull(screen.getItemById(id));
                return screen.getSearchResult().getRowCount();
            }));

            // The id is passed as a string, as the page passes it.
            page.request(() -> screen(page).beginEditing(String.valueOf(id)));
            assertTrue(page.messages().toString(), page.messages().isEmpty());
            Object changed = page.request(() -> {
                B screen = screen(page);
                edit.accept(screen.getEditingItem());
                page.submit(form.apply(screen.getEditingItem()), screen::save);
                // The changed column is read from the row after the save, in the same request.
                return shown.apply(screen.getItemById(id));
            });
            assertEquals(done("Save"), page.messages());
            assertEquals(expected, changed);

            assertEquals(0, (int) page.request(() -> {
                B screen = screen(page);
                // After removal, the result under the same criteria has no rows.
                screen.remove(String.valueOf(id));
                return screen.getSearchResult().getRowCount();
            }));
            assertEquals(done("Remove"), page.messages());
            return id;
        }
    }

    /**
     * For example, done("Save") with notices("A") gives ["\"Save\" operation has been successfully
     * completed.", "A"].
     */
    private List<String> done(String operation) {
        List<String> messages = new ArrayList<>();
        messages.add("\"" + operation + "\" operation has been successfully completed.");
        messages.addAll(notices);
        return messages;
    }

    private B screen(ScreenPage page) {
        return page.component(component);
    }
}
