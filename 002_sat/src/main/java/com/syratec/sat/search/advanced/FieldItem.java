/*
 * Builds the list of selectable fields of the class that a parent reference field points to.
 * Terminal fields and reference fields are merged into one sorted list; reference fields are shown
 * with a " (->)" suffix but keep their meta name. The selection is stored as a meta name and
 * resolved back to the matching reference or terminal field from the loaded metadata.
 */
package com.syratec.sat.search.advanced;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.logging.MetaElement;
import com.syratec.sat.searchbuilder.MetaDataProvider;
import com.syratec.sat.searchbuilder.ObjectFields;
import com.syratec.sat.searchbuilder.ReferenceField;
import com.syratec.sat.searchbuilder.TerminalField;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public class FieldItem implements Serializable {
    /**
     * Appended only to display names, so the selected meta name still matches the undecorated
     * reference field.
     */
    public static final String REFERENCE_FIELD_SUFFIX = " (->)";
    
    private final ReferenceField parentField;
    /**
     * Meta name of the chosen field; a blank or null value means nothing is selected.
     */
    private String selectedFieldMetaName;

    @FieldAppender.Ignore
    private final ObjectFields objectFields;
    /**
     * Mixed list for display: terminal fields plus decorated copies of the reference fields.
     */
    private final List<MetaElement> fields = new ArrayList<>();

    public FieldItem(ReferenceField parentField) {
        this(parentField, MetaDataProvider::getObjectFields);
    }

    /**
     * The metadata source is passed in, and the public constructor supplies
     * MetaDataProvider::getObjectFields.
     */
    FieldItem(ReferenceField parentField, Function<Class, ObjectFields> metaDataProvider) {
        this.parentField = parentField;

        this.objectFields = metaDataProvider.apply(parentField.getCls());
        fields.addAll(objectFields.getTerminalFields());
        fields.addAll(decorateReferenceFieldName(objectFields.getReferenceFields()));

        // Sorted together, so reference and terminal fields interleave according to the
        // comparator.
        Collections.sort(fields, NamedObjectComparator.getInstance());
    }

    /**
     * Reloads the metadata through the parent field instead of sharing lists, then copies only the
     * selection.
     */
    public FieldItem(FieldItem fieldItem) {
        this(fieldItem.parentField);
        this.selectedFieldMetaName = fieldItem.selectedFieldMetaName;
    }

    public List<? extends MetaElement> getFields() {
        return fields;
    }

    /**
     * Prefers the reference field's real name without the suffix, then the terminal field's name;
     * yields null when the meta name matches neither.
     */
    public String getSelectedFieldName() {
        return getSelectedReferenceField().map(NamedObject::getName)
                .orElse(getSelectedTerminalField().map(NamedObject::getName).orElse(null));
    }

    public String getSelectedField() {
        return selectedFieldMetaName;
    }

    public void setSelectedField(String selectedFieldMetaName) {
        this.selectedFieldMetaName = selectedFieldMetaName;
    }

    public boolean isChildOf(ReferenceField parentField) {
        // A null argument yields false rather than comparing against this item's parent.
        return parentField != null ? parentField.equals(this.parentField) : false;
    }

    public boolean isEmpty() {
        return StrUtils.isBlank(selectedFieldMetaName);
    }

    public Optional<ReferenceField> getSelectedReferenceField() {
        return Optional.ofNullable(getMetaElementByMetaName(objectFields.getReferenceFields(), selectedFieldMetaName));
    }

    public Optional<TerminalField> getSelectedTerminalField() {
        return Optional.ofNullable(getMetaElementByMetaName(objectFields.getTerminalFields(), selectedFieldMetaName));
    }

    /**
     * Linear scan that returns the first element whose meta name equals the given one, or null; a
     * null meta name never matches.
     */
    private static <T extends MetaElement> T getMetaElementByMetaName(Collection<T> elements, String metaName) {
        for (T element : elements) {
            if (element.getMetaName().equals(metaName)) {
                return element;
            }
        }
        return null;
    }

    private static List<MetaElement> decorateReferenceFieldName(Collection<? extends MetaElement> elements) {
        List<MetaElement> result = new ArrayList<>();
        for (MetaElement element : elements) {
            // A new element is built rather than renaming the original, and the meta name is kept
            // so a selection can be resolved in getSelectedReferenceField.
            result.add(new SimpleMetaElement(element.getName() + REFERENCE_FIELD_SUFFIX, element.getMetaName()));
        }
        return result;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

    private static final class SimpleMetaElement implements MetaElement {
        private final String name;
        private final String metaName;

        public SimpleMetaElement(String name, String metaName) {
            this.name = name;
            this.metaName = metaName;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getMetaName() {
            return metaName;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }

}
