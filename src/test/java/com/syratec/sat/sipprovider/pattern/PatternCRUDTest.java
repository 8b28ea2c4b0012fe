/*
 * Exercises the inbound pattern editor inside the SIP provider dialog. A provider is created with
 * only a name, and three patterns are added and saved with it. Removing with nothing selected is
 * refused. The first pattern is then removed and another edited, and the stored list is read back
 * after each provider save by reopening the dialog. The provider is removed at the end.
 */
package com.syratec.sat.sipprovider.pattern;

import static org.junit.Assert.assertEquals;

import com.syratec.sat.ScreenPage;
import com.syratec.sat.sipprovider.SipProviderCRUD;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The Inbound Patterns editor of the SIP Providers screen (sipProviderCRUD.inboundPatternCRUD). */
public class PatternCRUDTest {

    /**
     * Looks up the provider component again and returns its inbound pattern sub-editor.
     */
    private static PatternCRUD patterns(ScreenPage page) {
        return ((SipProviderCRUD) page.component("sipProviderCRUD")).getInboundPatternCRUD();
    }

    /** the provider's stored inbound patterns, as its dialog opens them: "pattern=output" in their order */
    private static List<String> stored(ScreenPage page, long sipProvider) {
        // Reopens the provider's dialog in one request and reads its patterns in the next.
        page.request(() -> ((SipProviderCRUD) page.component("sipProviderCRUD")).beginEditing(String.valueOf(sipProvider)));
        return page.request(() -> ((SipProviderCRUD) page.component("sipProviderCRUD")).getEditingItem().getInboundPatterns()
            .stream().map(p -> p.getPattern() + "=" + p.getOutput()).collect(Collectors.toList()));
    }

    /**
     * Checks only the first message of the save.
     */
    private static void saveProvider(ScreenPage page) {
        page.request(() -> ((SipProviderCRUD) page.component("sipProviderCRUD")).save());
        assertEquals("\"Save\" operation has been successfully completed.", page.messages().get(0));
    }

    @Test
    public void createEditRemoveInOrder() {
        String name = "pt" + System.nanoTime();
        try (ScreenPage page = ScreenPage.signIn()) {
            // The provider is created with only a name, so it starts with no patterns.
            page.request(() -> ((SipProviderCRUD) page.component("sipProviderCRUD")).beginCreation());
            long sipProvider = page.request(() -> {
                SipProviderCRUD providers = page.component("sipProviderCRUD");
                providers.getNewItem().getGeneralItem().setName(name);
                providers.create();
                return providers.getLastCreatedItemId();
            });
            assertEquals(Collections.emptyList(), stored(page, sipProvider));

            // Creates the three patterns in order, each with the output "out" plus the pattern.
            for (String pattern : new String[] {"^1", "^2", "^3"}) {
                page.request(() -> patterns(page).beginCreation());
                page.request(() -> {
                    patterns(page).getNewItem().setPattern(pattern);
                    patterns(page).getNewItem().setOutput("out" + pattern);
                    page.submit(patterns(page).getNewItem(), patterns(page)::create);
                });
                assertEquals("[\"Create\" operation has been successfully completed.]", page.messages().toString());
            }
            saveProvider(page);
            List<String> saved = stored(page, sipProvider);
            // The patterns were stored in the order they were created.
            assertEquals("[^1=out^1, ^2=out^2, ^3=out^3]", saved.toString());

            // With nothing selected, the editor answers with a prompt.
            page.request(() -> patterns(page).removeSelected());
            assertEquals("[Please, select Patterns to remove]", page.messages().toString());
            page.request(() -> {
                // The expected result shows ^3 edited. So, after ^1 is removed, index 1 of this
                // list selects ^3, which means the list no longer holds ^1 by then.
                List<PatternItem> items = ((SipProviderCRUD) page.component("sipProviderCRUD")).getEditingItem().getInboundPatterns();
                // Selections are set as new ordered sets built from one-element sublists.
                patterns(page).setSelectedPatterns(new LinkedHashSet<>(items.subList(0, 1)));
                patterns(page).removeSelected();
                patterns(page).setSelectedPatterns(new LinkedHashSet<>(items.subList(1, 2)));
                patterns(page).beginEditingSelectedPattern();
            });
            page.request(() -> {
                patterns(page).getEditingItem().setOutput("changed");
                // Submits the edited pattern with save as the action.
                page.submit(patterns(page).getEditingItem(), patterns(page)::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            saveProvider(page);
            // ^1 is gone, ^2 is unchanged and ^3 has the new output, all in their original order.
            assertEquals("[^2=out^2, ^3=changed]", stored(page, sipProvider).toString());

            // Removes the provider created at the start.
            page.request(() -> ((SipProviderCRUD) page.component("sipProviderCRUD")).remove(String.valueOf(sipProvider)));
            assertEquals("[\"Remove\" operation has been successfully completed.]", page.messages().toString());
        }
    }
}
