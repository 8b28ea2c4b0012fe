/*
 * Adds a new NAS to a new tenant's domain through the domainNasEdit and domainNasAddlEdit dialogs
 * with a retention of 30, saves, and checks the domain entity. It then removes the NAS from both
 * lists, saves, and checks that both are empty. Rows are chosen by index: the NAS's position in
 * the list shown is added as a key to the dialog's selection, and the add or remove call then acts
 * on that selection.
 */
package com.syratec.sat.domain;

import static org.junit.Assert.assertEquals;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenPage;
import com.syratec.sat.rest.AuthenticatorTest;
import com.syratec.sat.rest.RestFixtures;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.richfaces.model.selection.SimpleSelection;

/** The domain's NAS dialogs on the Domains screen (domainNasEdit, domainNasAddlEdit). */
public class DomainNasEditTest {

    @Test
    public void nasesAreAddedAndRemoved() throws Exception {
        String name = "f" + System.nanoTime();
        long domainId = RestFixtures.tenant(AuthenticatorTest.admin(), name).getLong("domainId");
        try (ScreenPage page = ScreenPage.signIn()) {
            // The NAS is named after the tenant, so describe() shows it by that name.
            long nasId = page.request(() -> Entity.NAS.getHome().create(name, "10.0.0.9", "/mnt/" + name, "/", null,
                3, 0, 0, 0).getId());
            page.request(() -> ((DomainCRUD) page.component("domainCRUD")).beginEditing(String.valueOf(domainId)));
            page.request(() -> {
                DomainCRUD domains = page.component("domainCRUD");
                DomainNasesCRUDItem nases = domains.getEditingItem().getDomainNasesItem();
                DomainNasEdit edit = page.component("domainNasEdit");
                // The index for the selection is looked up in the available list read after
                // beginEditing has been given the domain's nases item.
                edit.beginEditing(nases);
                select(edit.getSelectedDomainNasItems(), edit.getAvailableDomainNasItems().stream()
                    .map(i -> i.getNas().getId()).collect(Collectors.toList()), nasId);
                edit.addSelectedDomainNasItems(nases);
                // Every item now in the main list gets retention 30, which describe() then shows
                // as name:30.
                nases.getDomainNasItemsList().forEach(item -> item.setRetention(30));
                DomainNasAddlEdit addl = page.component("domainNasAddlEdit");
                addl.beginEditing(nases);
                select(addl.getSelectedDomainNasAddlItems(), addl.getAvailableDomainNasAddlItems().stream()
                    .map(i -> i.getNas().getId()).collect(Collectors.toList()), nasId);
                addl.addSelectedDomainNasAddlItems(nases);
                page.submit(domains.getEditingItem().getGeneralItem(), domains::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            // Format: the main list as name:retention, then " addl ", then the additional list as
            // names.
            assertEquals("[" + name + ":30] addl [" + name + "]", page.request(() -> describe(domainId)));
            page.request(() -> ((DomainCRUD) page.component("domainCRUD")).beginEditing(String.valueOf(domainId)));
            page.request(() -> {
                DomainCRUD domains = page.component("domainCRUD");
                DomainNasesCRUDItem nases = domains.getEditingItem().getDomainNasesItem();
                DomainNasEdit edit = page.component("domainNasEdit");
                // For removal the index comes from the domain's own lists, not the available ones,
                // since the selection now refers to rows already added.
                select(edit.getSelectedDomainNasItems(), nases.getDomainNasItemsList().stream()
                    .map(i -> i.getNas().getId()).collect(Collectors.toList()), nasId);
                edit.removeSelectedDomainNasItems(nases);
                DomainNasAddlEdit addl = page.component("domainNasAddlEdit");
                select(addl.getSelectedDomainNasAddlItems(), nases.getDomainNasAddlItemsList().stream()
                    .map(i -> i.getNas().getId()).collect(Collectors.toList()), nasId);
                addl.removeSelectedDomainNasAddlItems(nases);
                page.submit(domains.getEditingItem().getGeneralItem(), domains::save);
            });
            assertEquals("[\"Save\" operation has been successfully completed.]", page.messages().toString());
            assertEquals("[] addl []", page.request(() -> describe(domainId)));
        }
    }

    /**
     * The key is the NAS's index in the given ids, e.g. ids [7, 12, 40] and nasId 12 select key 1;
     * an absent id gives indexOf's -1.
     */
    private static void select(Object selection, List<Long> nasIds, long nasId) {
        ((SimpleSelection) selection).addKey(nasIds.indexOf(nasId));
    }

    /**
     * Re-reads the domain by id, e.g. "[f123:30] addl [f123]" after the first save and "[] addl
     * []" after the second.
     */
    private static String describe(long domainId) throws Exception {
        DomainLocal domain = Entity.DOMAIN.find(domainId);
        return domain.getDomainNases().stream().map(n -> n.getNas().getName() + ":" + n.getRetention())
            .collect(Collectors.toList()) + " addl "
            + domain.getDomainNasAddls().stream().map(n -> n.getNAS().getName())
            .collect(Collectors.toList());
    }
}
