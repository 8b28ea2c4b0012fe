/*
 * Holds one unified communication field as edited in the UI: its entity version, id, meta name, UI
 * name and owning unified communication id. It is built empty for a new row or copied from a
 * stored entity. Annotations declare its validation rules. The CRUD code trims it, clones it for
 * change tracking and orders it by meta name.
 */
package com.syratec.sat.unifiedcommunication.field;

import com.syratec.cc.utils.StringComparator;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import java.util.Comparator;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AutoCoverage
public class UnifiedCommunicationFieldCRUDItem implements CRUDItem<Long>, Cloneable {

    /**
     * Orders items by meta name using StringComparator's ordering.
     */
    public static final Comparator<UnifiedCommunicationFieldCRUDItem> COMPARATOR = Comparator.comparing(
            UnifiedCommunicationFieldCRUDItem::getMetaName, StringComparator.comparator());

    /**
     * Copied from the stored entity and compared on update to detect concurrent changes.
     */
    private String entityVersion;

    private Long id;

    /**
     * Required, and it is subject to the LengthTrim rule with a minimum of 1.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String metaName;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String uiName;

    /**
     * Required, because creation and name validation both look up the parent by this id.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Long unifiedCommunicationId;

    public UnifiedCommunicationFieldCRUDItem(final UnifiedCommunicationFieldLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.metaName = local.getName();
        this.uiName = local.getUiName();
        // A field with no parent gets a null id here instead of a NullPointerException.
        this.unifiedCommunicationId = local.getUnifiedCommunication() == null ? null : local.getUnifiedCommunication().getId();
    }

    @Override
    public void trimStringFields() {
        // Trimming is handed to StringFieldsTrimmer, which works on this item's fields.
        StringFieldsTrimmer.trim(this);
    }

    @Override
    public UnifiedCommunicationFieldCRUDItem clone() {
        try {
            // The copy is shallow, but every field is an immutable type, so the copy can be edited
            // without touching the original.
            return (UnifiedCommunicationFieldCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // This class implements Cloneable, so this branch should not run; the checked
            // exception is wrapped as unchecked.
            throw new RuntimeException(e);
        }
    }

}
