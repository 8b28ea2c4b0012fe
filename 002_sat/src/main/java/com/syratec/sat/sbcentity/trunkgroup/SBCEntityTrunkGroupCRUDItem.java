/*
 * Form-side copy of an SBC entity's trunk group. Lombok's @Data generates the accessors, and
 * Hibernate Validator annotations constrain the fields. The no-argument constructor gives a new
 * item the default port and transport. The other constructor copies a stored trunk group,
 * including its version, so that an update can be checked for staleness.
 */
package com.syratec.sat.sbcentity.trunkgroup;

import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import lombok.Data;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

/**
 * SBCEntityTrunkGroupCRUDItem is a class that represents a Trunk Group item of an SBC Entity 
 */
@Data
public class SBCEntityTrunkGroupCRUDItem implements CRUDItem<Long>, Cloneable {

    @VisibleForTesting
    static final int DEFAULT_RECORDER_PORT = 5060;
    @VisibleForTesting
    static final SIPTransport DEFAULT_TRANSPORT = SIPTransport.UDP;
    
    private Long id;

    @LengthTrim(min = 1, message="{0} {validator.notEmpty}")
    @NotNull(message="{0} {validator.notNull}")
    private String name;
        
    @LengthTrim
    @Pattern(regex = "^\\s*(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\s*$", //IPv4 address
             message = "{0} should be an IPv4 address")
    @NotNull(message="{0} {validator.notNull}")
    private String recorderAddress;

    /**
     * An int, so it always has a value; both bounds are inclusive.
     */
    @Range(min = 0, max = 65535, message = "{0} must be a valid port in range [0, 65535]")
    private int recorderPort;
    
    @NotNull(message="{0} {validator.notNull}")
    private SIPTransport recorderTransport;
    
    @NotNull(message="{0} {validator.notNull}")
    private Long sbcId;
        
    /**
     * Read from the stored trunk group and compared by the handler's optimistic lock check on
     * update.
     */
    private String entityVersion;

    /**
     * New items start with port 5060 and UDP, so the form opens with these values already filled
     * in.
     */
    public SBCEntityTrunkGroupCRUDItem() {
        recorderPort = DEFAULT_RECORDER_PORT;
        recorderTransport = DEFAULT_TRANSPORT;
    }
    
    public SBCEntityTrunkGroupCRUDItem(SBCEntityTrunkGroupLocal dbItem) {
        id = dbItem.getId();
        name = dbItem.getName();
        recorderAddress = dbItem.getRecorderAddress();
        recorderPort = dbItem.getRecorderPort();
        recorderTransport = SIPTransport.fromDbValue(dbItem.getRecorderTransport());
        // Reads the parent SBC entity's id through the stored trunk group's relation.
        sbcId = dbItem.getSBCEntity().getId();
        entityVersion = dbItem.getEntityVersion();        
    }
    
    /**
     * Only the two String fields are trimmed.
     */
    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        recorderAddress = StrUtils.nullTrimStr(recorderAddress);
    }

    @Override
    public SBCEntityTrunkGroupCRUDItem clone() {
        try {
            // A field-by-field copy; the copy shares the same field values as the original.
            return (SBCEntityTrunkGroupCRUDItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e); //we implement Cloneable so won't happen
        }
    }

}
