/*
 * Form model for a single DNIS. The no-argument constructor gives an empty item for creation, and
 * the other copies an existing DNISLocal into flat fields, replacing related objects (partition,
 * dial plan, provider, backup, master and primary data center DNIS) with their ids and names.
 * Validation annotations guard the number and the category, and trimStringFields normalises some
 * text fields.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Patterns;

@Getter
@Setter
@ToString
@AutoCoverage
public class DNISCRUDItem implements CRUDItem<Long> {

    private Long id;

    /**
     * The first pattern rejects a value made only of whitespace, and the second limits it to the
     * characters listed in its message.
     */
    @Patterns({@Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}"),
            @Pattern(regex = "[0-9+# *\\-\\(\\)]+",
                    message = "{0} should contain the following characters only: digits space # * - ( ) +")})
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim
    private String number;

    private String e164Number;
    private boolean isOverflow;

    @LengthTrim
    private String group;

    private Long backupDNISId;

    private Long bdcDNISId;

    private String backupGroup;

    @LengthTrim
    private String comment;

    private Long partitionId;
    private String partitionName;

    private Long dialPlanId;
    private String dialPlanName;

    private Long providerId;
    private String providerName;

    private String entityVersion;

    @NotNull(message = "{0} {validator.notNull}")
    private Long numberCategoryId;

    /**
     * Lombok generates no setters for final fields, so these are fixed by the constructors: false
     * or null for a new item.
     */
    private final boolean isBackupDNIS;
    private Long masterNumberId;

    private final boolean isBDCDNIS;
    private Long primaryDataCenterNumberId;

    private boolean isSMSEnabled;

    private boolean isCustomerBilled;

    private final String dateAssigned;
    private final String dateAvailable;

    public DNISCRUDItem() {
        super();
        isBackupDNIS = false;
        isBDCDNIS = false;
        isSMSEnabled = false;
        dateAssigned = null;
        dateAvailable = null;
    }

    public DNISCRUDItem(final DNISLocal local) {
        super();
        id = local.getId();
        entityVersion = local.getEntityVersion();
        number = local.getName();
        // Any related object may be absent, so each lookup checks for null and leaves the id or
        // name null instead.
        e164Number = local.getDNISInfo() == null ? null : local.getDNISInfo().getE164Number();
        // Flag bit positions 17 and 16 are read through FlagsUtil into isOverflow and
        // isCustomerBilled.
        isOverflow = FlagsUtil.isSet(local.getFlags(), 17);
        group = local.getGroup();
        backupDNISId = local.getBackupDNIS() == null ? null : local.getBackupDNIS().getId();
        bdcDNISId = local.getBDCDNIS() == null ? null : local.getBDCDNIS().getId();
        backupGroup = local.getBackupDNIS() == null ? null : local.getBackupDNIS().getGroup();
        comment = local.getComments();
        partitionId = local.getPartitionId();
        partitionName = local.getPartition() == null ? null : local.getPartition().getName();
        dialPlanId = local.getDialPlanId();
        dialPlanName = local.getDialPlan() == null ? null : local.getDialPlan().getName();
        providerId = local.getProviderId();
        providerName = local.getProvider() == null ? null : local.getProvider().getName();
        numberCategoryId = local.getNumberCategoryId();
        isCustomerBilled = FlagsUtil.isSet(local.getFlags(), 16);
        masterNumberId = local.getMasterDNIS() == null ? null : local.getMasterDNIS().getId();
        // A DNIS counts as a backup exactly when it has a master DNIS, and as a BDC DNIS exactly
        // when it has a primary data center DNIS.
        isBackupDNIS = masterNumberId != null;
        primaryDataCenterNumberId = local.getPDCDNIS() == null ? null : local.getPDCDNIS().getId();
        isBDCDNIS = primaryDataCenterNumberId != null;
        isSMSEnabled = local.getSMSEnabled();
        dateAssigned = local.getDateAssigned();
        dateAvailable = local.getDateAvailable();
    }

    @Override
    public void trimStringFields() {
        // Only these five fields pass through nullTrimStr, while comment and the id fields are
        // left as they are.
        number = StrUtils.nullTrimStr(number);
        group = StrUtils.nullTrimStr(group);
        backupGroup = StrUtils.nullTrimStr(backupGroup);
        partitionName = StrUtils.nullTrimStr(partitionName);
        providerName = StrUtils.nullTrimStr(providerName);
    }
}
