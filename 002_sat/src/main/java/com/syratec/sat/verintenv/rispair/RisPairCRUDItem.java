/*
 * Carries one RIS pair between the UI and the database. The constructor copies a stored entity,
 * converting transport db values to SIPTransport, and the handler writes the fields back.
 * Validation annotations declare the per-field rules, trimStringFields delegates to the shared
 * string trimmer, and clone gives the producer shallow copies for in-memory editing.
 */
package com.syratec.sat.verintenv.rispair;

import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@Getter
@Setter
@ToString
@AutoCoverage
@NoArgsConstructor
public class RisPairCRUDItem implements CRUDItem<Long>, Cloneable {

    private Long id;
    /**
     * Version snapshot that the handler compares against the stored entity before an update, so
     * that concurrent edits are detected.
     */
    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 1024)
    private String primaryUrl;

    private boolean securePrimaryUrl;

    /**
     * When set, the port must lie in 1 to 65535.
     */
    @Range(min = 1, max = 65535, message = "{0} {validator.range}")
    private Integer primarySipRecPort;

    @NotNull(message = "{0} {validator.notNull}")
    private SIPTransport primarySipRecTransport;

    @LengthTrim(min = 1, max = 1024)
    private String secondaryUrl;

    /**
     * Boxed so it can be null when no secondary URL is given; the consistency validator requires
     * it once a secondary URL is set.
     */
    private Boolean secureSecondaryUrl;

    @Range(min = 1, max = 65535, message = "{0} {validator.range}")
    private Integer secondarySipRecPort;

    private SIPTransport secondarySipRecTransport;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "\\d{2}", message = "{0} should be two digits value")
    @LengthTrim
    private String otgId;

    @NotNull(message = "{0} {validator.notNull}")
    private Long verintEnvId;

    public RisPairCRUDItem(RisPairLocal dbItem) {
        this.id = dbItem.getId();
        this.entityVersion = dbItem.getEntityVersion();
        this.primaryUrl = dbItem.getPrimaryUrl();
        this.securePrimaryUrl = dbItem.getSecurePrimaryUrl();
        this.primarySipRecPort = dbItem.getPrimarySipRecPort();
        this.primarySipRecTransport = SIPTransport.fromDbValue(dbItem.getPrimarySipRecTransport());
        this.secondaryUrl = dbItem.getSecondaryUrl();
        this.secureSecondaryUrl = dbItem.getSecureSecondaryUrl();
        this.secondarySipRecPort = dbItem.getSecondarySipRecPort();
        this.secondarySipRecTransport = SIPTransport.fromDbValue(dbItem.getSecondarySipRecTransport());
        this.otgId = dbItem.getOtgId();
        this.verintEnvId = dbItem.getVerintEnvId();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    @Override
    protected RisPairCRUDItem clone() {
        try {
            return RisPairCRUDItem.class.cast(super.clone());
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
