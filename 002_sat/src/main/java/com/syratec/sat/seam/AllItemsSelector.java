/*
 * Tracks row selection across a paged search list as a default mode plus per-id exceptions.
 * getSelection lazily creates a holder that starts with the current default, and selectAll
 * switches the default and forgets all exceptions. getSelected turns this state into items through
 * a caller-supplied lookup: in select-all mode it fetches every item and drops the ids explicitly
 * deselected, otherwise it fetches only the explicitly selected ids. The instance lives for a Seam
 * conversation, so selection survives paging within it.
 */
package com.syratec.sat.seam;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("allItemsSelector")
@Scope(ScopeType.CONVERSATION)
public class AllItemsSelector<TKey, TSearchItem extends IdObject<TKey>> {
    private static final Logger LOG = new Logger(AllItemsSelector.class);

    private boolean selectAll;
    private Map<TKey, SelectionHolder> selectedObjects = new HashMap<>();

    public SelectionHolder getSelection(TKey id) {
        // A holder for an untouched id starts with the current default, so rows never clicked
        // follow select-all mode.
        return selectedObjects.computeIfAbsent(id, key -> new SelectionHolder(selectAll));
    }

    public Collection<TSearchItem> getSelected(Function<Set<TKey>, Collection<TSearchItem>> searchItemsSupplier) {
        if (selectAll) {

            // In select-all mode the map's false entries are exclusions; for example, with ids 3
            // and 7 unticked, every fetched item except 3 and 7 is returned.
            Set<TKey> deselectedIds = getSelectedIds(false);
            // A null argument asks the supplier for all items rather than a subset.
            return searchItemsSupplier.apply(null).stream()
                    .filter(item -> !deselectedIds.contains(item.getId()))
                    .collect(Collectors.toList());

        } else {

            Set<TKey> selectedIds = getSelectedIds(true);
            // With nothing ticked, the supplier is not called at all and an empty list is
            // returned.
            return selectedIds.isEmpty() ? Collections.emptyList() : searchItemsSupplier.apply(selectedIds)
                    .stream()
                    .collect(Collectors.toList());
        }
    }

    public void selectAll(boolean selectAll) {
        LOG.entering("selectAll", selectAll);
        this.selectAll = selectAll;
        // Existing holders were created under the old default, so they must be dropped for the new
        // mode to apply to every row.
        selectedObjects.clear();
    }

    public void selectAllOnPage(Collection<TKey> selectedIds, boolean selectedOnPage) {
        LOG.entering("setSelectAllOnPage", selectedIds, selectedOnPage);
        selectedIds.stream().forEach(key -> getSelection(key).setSelected(selectedOnPage));
    }

    @AllArgsConstructor
    public static class SelectionHolder {
        @Getter
        @Setter
        private boolean selected;
    }

    /**
     * Collects the ids whose holder flag equals the requested value, true for ticked and false for
     * unticked.
     */
    private Set<TKey> getSelectedIds(boolean selected) {
        return selectedObjects.entrySet()
                .stream()
                .filter(entry -> selected == entry.getValue().isSelected())
                .map(Map.Entry::getKey)
                .collect(Collectors.toSet());
    }
}
