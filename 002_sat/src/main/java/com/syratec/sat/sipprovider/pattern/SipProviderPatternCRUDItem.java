/*
 * Carries a SIP provider pattern between the UI and the CRUD handler: entity version, ids,
 * pattern, output and order, with validation constraints on the fields the user edits. Lombok
 * generates accessors, equality and an all-arguments constructor, and a second constructor fills
 * the item from a stored entity.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.hibernate.validator.Min;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@AutoCoverage
@Data
@AllArgsConstructor
public class SipProviderPatternCRUDItem implements CRUDItem<Long>, Cloneable {

    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    public String pattern;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    public String output;

    @NotNull(message = "{0} {validator.notNull}")
    @Min(value = 0, message = "{0} {validator.min}")
    private Integer order;

    public SipProviderPatternCRUDItem() {
        
    }

    public SipProviderPatternCRUDItem(SipProviderPatternLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        // A pattern with no provider yields a null provider id instead of throwing.
        this.sipProviderId = local.getSipProvider() == null ? null : local.getSipProvider().getId();
        this.pattern = local.getPattern();
        this.output = local.getOutput();
        this.order = local.getOrderId();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    @Override
    public SipProviderPatternCRUDItem clone() {
        try {
            // Shallow copy through Object.clone; the checked exception cannot arise because the
            // class implements Cloneable.
            return (SipProviderPatternCRUDItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
