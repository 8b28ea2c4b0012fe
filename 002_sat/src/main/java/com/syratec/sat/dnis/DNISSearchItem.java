/*
 * Flattens one DNIS entity into a serializable search-result bean whose getters, setters,
 * no-argument constructor and toString come from Lombok. The entity constructor copies the DNIS's
 * own values and, for each related object (DNIS info, backup DNIS, BDC DNIS, partition, dial plan,
 * provider), copies its id and name only when that relation is present, leaving both null
 * otherwise. The bean's fields hold only ids, strings and booleans, never the entity itself.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@NoArgsConstructor
@ToString
public class DNISSearchItem implements LongIdObject, Serializable {

    private Long    id;
    private String  number;
    private String  e164Number;
    private Boolean overflow;
    private Boolean SMSEnabled;
    private String  group;
    private Long    backupDNISId;
    private String  backupDNISNumber;
    private Long    bdcDNISId;
    private String  bdcDNISNumber;
    private String  backupGroup;
    private String  comment;
    private Long    partitionId;
    private String  partitionName;
    private Long    dialPlanId;
    private String  dialPlanName;
    private Long    providerId;
    private String  providerName;

    /**
     * The argument itself is not null-checked, so a null dnisLocal fails with a
     * NullPointerException on the first read.
     */
    public DNISSearchItem(DNISLocal dnisLocal) {
        id = dnisLocal.getId();
        number = dnisLocal.getName();
        e164Number = dnisLocal.getDNISInfo() == null ? null : dnisLocal.getDNISInfo().getE164Number();
        // flag bit 17 marks an overflow DNIS
        overflow = FlagsUtil.isSet(dnisLocal.getFlags(), 17);
        SMSEnabled = dnisLocal.getSMSEnabled();
        group = dnisLocal.getGroup();
        backupDNISId = dnisLocal.getBackupDNIS() == null ? null : dnisLocal.getBackupDNIS().getId();
        backupDNISNumber = dnisLocal.getBackupDNIS() == null ? null : dnisLocal.getBackupDNIS().getName();
        bdcDNISId = dnisLocal.getBDCDNIS() == null ? null : dnisLocal.getBDCDNIS().getId();
        bdcDNISNumber = dnisLocal.getBDCDNIS() == null ? null : dnisLocal.getBDCDNIS().getName();
        // backupGroup is the backup DNIS's group, not this DNIS's own group, so it is null
        // whenever no backup DNIS is set, even if group above has a value.
        backupGroup = dnisLocal.getBackupDNIS() == null ? null : dnisLocal.getBackupDNIS().getGroup();
        comment = dnisLocal.getComments();
        partitionId = dnisLocal.getPartition() == null ? null : dnisLocal.getPartition().getId();
        partitionName = dnisLocal.getPartition() == null ? null : dnisLocal.getPartition().getName();
        dialPlanId = dnisLocal.getDialPlan() == null ? null : dnisLocal.getDialPlan().getId();
        dialPlanName = dnisLocal.getDialPlan() == null ? null : dnisLocal.getDialPlan().getName();
        providerId = dnisLocal.getProvider() == null ? null : dnisLocal.getProvider().getId();
        providerName = dnisLocal.getProvider() == null ? null : dnisLocal.getProvider().getName();
    }
}
