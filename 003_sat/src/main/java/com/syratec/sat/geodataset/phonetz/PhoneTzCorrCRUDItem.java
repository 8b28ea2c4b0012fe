/*
 * Form-backing object for one phone time zone correction, with validation on the phone and time
 * zone fields. It is built empty for a new record, or from an entity for editing and copying.
 * trimStringFields strips its string fields through StringFieldsTrimmer.
 */
package com.syratec.sat.geodataset.phonetz;

import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.NotNullId;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@AutoCoverage
@Getter
@Setter
@ToString
public class PhoneTzCorrCRUDItem implements CRUDItem<Long> {
    public static final int PHONE_MIN_LEN = 5;
    public static final int PHONE_MAX_LEN = 8;
    /**
     * Accepts "+1" followed only by digits. Together with the 5 to 8 length bounds, "+1212" (5
     * characters) passes, while "+1" alone fails on length.
     */
    public static final String PHONE_REGEXP = "^\\+1[0-9]*$";
    public static final String MSG_PHONE_REGEXP = "Phone should start with +1 and continued with digits only";
    
    /**
     * The version read from the entity, which the handler compares on update.
     */
    private String entityVersion;
    private Long id;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = PHONE_MIN_LEN, max = PHONE_MAX_LEN)
    @Pattern(regex = PHONE_REGEXP, message = MSG_PHONE_REGEXP)
    private String phone;
    @LengthTrim
    private String description;
    @NotNullId
    private NamedLongIdValue timeZone;     

    /**
     * The time zone starts as an empty NamedLongIdValue rather than null, so getTimeZone().getId()
     * does not fail on a new item.
     */
    public PhoneTzCorrCRUDItem() {
        this.timeZone = new NamedLongIdValue(null, null);
    }
    
    public PhoneTzCorrCRUDItem(PhoneTzCorrLocal ejb) {
        this.entityVersion = ejb.getEntityVersion();
        this.id = ejb.getId();
        // The entity's name holds the phone number.
        this.phone = ejb.getName();
        this.description = ejb.getDescription();
        this.timeZone = NamedLongIdValue.create(ejb.getTimeZone());
    }
    
    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
