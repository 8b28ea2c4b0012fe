/*
 * A JSF CRUD bean that edits an in-memory list of pattern items for a SIP provider form, without
 * touching the database. Its handler adds, finds and removes items in the list returned by the
 * supplier. The converter maps list items to their ids and back for selection components. The
 * selected set drives both edit-first and remove-all. New items get negative ids, which the
 * pattern saver later uses to tell which items to create.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IdFactory;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.SubItemsPermissionsFactory;
import com.syratec.sat.seam.Components;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.log4j.Level;

public final class PatternCRUD extends CRUDBean<PatternItem, PatternItem, PatternItem, Long> {
    private static final Logger LOG = new Logger(PatternCRUD.class);
    private static final String MSG_SELECT_PATTERNS_TO_REMOVE = "Please, select Patterns to remove";
    private static final String MSG_SELECT_PATTERN_TO_EDIT = "Please, select a Pattern to edit";

    private final Components components;
    /**
     * The list is fetched through the supplier on every use, so all parts always see the current
     * list and never a copy taken at construction.
     */
    private final Supplier<List<PatternItem>> patterns;

    /**
     * Insertion order is kept, so "the first selected pattern" is well defined when several are
     * selected.
     */
    private Set<PatternItem> selectedPatterns = new LinkedHashSet<>();

    private final Converter converter;

    public PatternCRUD(boolean isCreate,
                       Supplier<List<PatternItem>> patterns,
                       CRUDBean.UIIds uiIds,
                       String objectType) {
        // The handler and the converter share the same supplier, so both work on one list.
        this(isCreate, patterns, uiIds, objectType, new PatternCRUDHandler(patterns, objectType), new Components());
    }

    @VisibleForTesting
    PatternCRUD(boolean isCreate,
                Supplier<List<PatternItem>> patterns,
                CRUDBean.UIIds uiIds,
                String objectType,
                CRUDHandler<PatternItem, Long> crudHandler,
                Components components) {
        super(null,
              null,
              crudHandler,
              SubItemsPermissionsFactory.create(isCreate, SatPermissionTarget.SIP_PROVIDER),
              uiIds);

        // Ids arrive from the UI as strings. For example "-3" parses to -3L, matching a new item's
        // negative id.
        setStringToCrudIdConverter(Long::valueOf);

        this.components = components;
        this.patterns = patterns;
        converter = new PatternConverter(patterns);
    }

    public void beginEditingSelectedPattern() {
        LOG.entering(Level.INFO, "beginEditingSelectedPattern", new Object[]{selectedPatterns});

        // If several patterns are selected, only the first one is opened for editing.
        final PatternItem patternItem = ((selectedPatterns != null && !selectedPatterns.isEmpty())
            ? selectedPatterns.iterator().next()
            : null);
        LOG.info("selected pattern: " + patternItem);

        if (patternItem == null) {
            jsfMessages().addError(MSG_SELECT_PATTERN_TO_EDIT);
        } else {
            // Editing goes through the base bean by id string, which the handler's read then
            // resolves back to the list item.
            super.beginEditing(patternItem.getId().toString());
        }
    }

    public void removeSelected() {
        LOG.entering(Level.INFO, "removeSelected", new Object[]{selectedPatterns});

        if (selectedPatterns == null || selectedPatterns.isEmpty()) {
            jsfMessages().addError(MSG_SELECT_PATTERNS_TO_REMOVE);
        } else {
            // Removes straight from the list, without going through the handler's delete, matching
            // items by PatternItem equality.
            patterns.get().removeAll(selectedPatterns);
        }
    }

    public Set<PatternItem> getSelectedPatterns() {
        return selectedPatterns;
    }

    public void setSelectedPatterns(Set<PatternItem> selectedPatterns) {
        this.selectedPatterns = selectedPatterns;
    }

    public Converter getConverter() {
        return converter;
    }

    private IFacesMessages jsfMessages() {
        return components.jsfMessages();
    }

    /**
     * A list-backed handler, so create and delete change only the in-memory list, and persistence
     * happens later through PatternsSaver.
     */
    static final class PatternCRUDHandler implements CRUDHandler<PatternItem, Long> {
        private final Supplier<List<PatternItem>> patterns;
        private final String objectType;

        public PatternCRUDHandler(Supplier<List<PatternItem>> patterns,
                                  String objectType) {
            this.patterns = patterns;
            this.objectType = objectType;
        }

        @Override
        public Long create(PatternItem item) {
            // Appends at the end, and the list position later becomes the pattern's order.
            patterns.get().add(item);
            return item.getId();
        }

        @Override
        public PatternItem delete(Long objectId) throws KnownException {
            final PatternItem patternItem = read(objectId);
            patterns.get().remove(patternItem);
            return patternItem;
        }

        @Override
        public PatternItem update(PatternItem item) {
            // Neither copies nor looks anything up: the item is returned as passed in.
            return item;
        }

        @Override
        public PatternItem read(Long objectId) throws KnownException {
            // A linear search by id, comparing Long values with equals.
            for (PatternItem pattern : patterns.get()) {
                if (pattern.getId().equals(objectId)) {
                    return pattern;
                }
            }

            // A missing id is reported with the object type given at construction.
            throw new DBObjectNotFoundException(objectId, objectType);
        }

        @Override
        public PatternItem prepareNewItem() {
            // A negative id marks the item as not yet stored, and PatternsSaver creates items
            // whose id is below zero.
            return new PatternItem(IdFactory.generateNegativeId(), null, null);
        }
    }

    static final class PatternConverter implements Converter, Serializable {
        private final Supplier<List<PatternItem>> patterns;

        public PatternConverter(Supplier<List<PatternItem>> patterns) {
            this.patterns = patterns;
        }

        @Override
        public Object getAsObject(FacesContext ctx, UIComponent component, String value) {
            // A value that is not numeric makes parseLong throw a NumberFormatException.
            final long id = Long.parseLong(value);

            for (PatternItem patternItem : patterns.get()) {
                // The primitive id is boxed to a Long so that equals compares the values.
                if (patternItem.getId().equals(id)) {
                    return patternItem;
                }
            }

            // An id that no longer exists in the list gives null.
            return null;
        }

        @Override
        public String getAsString(FacesContext ctx, UIComponent component, Object value) {
            // Expects a PatternItem and returns its id as text, the inverse of getAsObject.
            return String.valueOf(((PatternItem) value).getId());
        }
    }
}
