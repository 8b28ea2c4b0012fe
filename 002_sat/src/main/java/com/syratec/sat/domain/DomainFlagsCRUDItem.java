/*
 * Holds a domain's feature switches as plain booleans so they can be read and edited as one CRUD
 * item. The public constructor takes the domain-limit home from LocalHomes. The package-private
 * constructor takes it as an argument and fills every field from the domain: most come from
 * positions in the domain's flags value, and the socket type, upload setting and web-service limit
 * supply the rest. The no-argument constructor leaves every switch false and id null.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.FlagsUtil;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates the accessors; for a boolean field named with an "is" prefix, such as
 * isSecureRMI, Lombok keeps the name for the getter (isSecureRMI()) and drops the prefix for the
 * setter (setSecureRMI).
 */
@Getter
@Setter
@ToString
public class DomainFlagsCRUDItem implements CRUDItem<Long> {

    private Long id;
    private boolean isSecureRMI;
    private boolean isPCODomain;
    private boolean zipSupervisorStats;
    private boolean wsAccessAllowed;
    private boolean twentyFourHourFtp;
    private boolean sipMaintenanceMode;
    private boolean niceRecordingEnabled;
    private boolean niceLinkViaSipProxy;
    private boolean allTime;
    private boolean immediateCustomer;
    private boolean vpnCustomer;
    private boolean sipTrunk;
    private boolean mplsCustomer;
    private boolean sonusSBC;
    private boolean mclTelecom;
    private boolean global;
    private boolean webRTC;
    private boolean disableDurableJms;
    private boolean ftpCustomization;
    private boolean w2cAuth;
    private boolean notStrictNumberValidation;
    private boolean useSBCForStations;
    private boolean dataPurge;
    private boolean reportingMetadataCustomization;
    private boolean explicitFileReplications;
    private boolean alternateDialerAlgorithm;
    private boolean attDomain;
    private boolean disableJavaAdminPwdPolicyMgmt;

    public DomainFlagsCRUDItem() {
        super();
    }

    /**
     * Resolves the limit home through LocalHomes and delegates, so all field filling happens in
     * the two-argument constructor.
     */
    public DomainFlagsCRUDItem(DomainLocal domainLocal) {
        this(domainLocal, LocalHomes.getDomainWSLimitHome(true));
    }

    /**
     * Accepting the home as a parameter lets callers in this package pass their own
     * DomainWSLimitLocalHome instead of the LocalHomes lookup.
     */
    DomainFlagsCRUDItem(DomainLocal domainLocal, DomainWSLimitLocalHome domainWSLimitLocalHome) {
        // Calling equals on the literal makes a null socket type yield false rather than throw.
        this.isSecureRMI = "secure".equals(domainLocal.getSocketType());
        // Each flag switch is the result of FlagsUtil.isSet on the domain's flags value at the
        // given position; getFlags() is read again for every switch, and the positions need not
        // follow field order (for example sonusSBC reads 44 after disableDurableJms reads 45).
        this.isPCODomain = FlagsUtil.isSet(domainLocal.getFlags(), 27);
        this.zipSupervisorStats = FlagsUtil.isSet(domainLocal.getFlags(), 32);
        // Not held in the flags value; the answer comes from a per-domain lookup on the limit
        // home, keyed by the domain id.
        this.wsAccessAllowed = domainWSLimitLocalHome.isWsAccessAllowed(domainLocal.getId());
        // Inverted: when only night recordings are uploaded this is false, otherwise true.
        this.twentyFourHourFtp = !domainLocal.isOnlyNightRecordingsUpload();
        this.sipMaintenanceMode = FlagsUtil.isSet(domainLocal.getFlags(), 28);
        this.niceRecordingEnabled = FlagsUtil.isSet(domainLocal.getFlags(), 29);
        this.niceLinkViaSipProxy = FlagsUtil.isSet(domainLocal.getFlags(), 36);
        this.allTime = FlagsUtil.isSet(domainLocal.getFlags(), 35);
        this.immediateCustomer = FlagsUtil.isSet(domainLocal.getFlags(), 38);
        this.vpnCustomer = FlagsUtil.isSet(domainLocal.getFlags(), 39);
        this.sipTrunk = FlagsUtil.isSet(domainLocal.getFlags(), 40);
        this.mplsCustomer = FlagsUtil.isSet(domainLocal.getFlags(), 41);
        this.mclTelecom = FlagsUtil.isSet(domainLocal.getFlags(), 43);
        this.global = FlagsUtil.isSet(domainLocal.getFlags(), 52);
        this.webRTC = FlagsUtil.isSet(domainLocal.getFlags(), 53);
        this.disableDurableJms = FlagsUtil.isSet(domainLocal.getFlags(), 45);
        this.sonusSBC = FlagsUtil.isSet(domainLocal.getFlags(), 44);
        this.ftpCustomization = FlagsUtil.isSet(domainLocal.getFlags(), 46);
        this.w2cAuth = FlagsUtil.isSet(domainLocal.getFlags(), 47);
        this.notStrictNumberValidation = FlagsUtil.isSet(domainLocal.getFlags(), 49);
        this.useSBCForStations = FlagsUtil.isSet(domainLocal.getFlags(), 50);
        this.dataPurge = FlagsUtil.isSet(domainLocal.getFlags(), 51);
        this.reportingMetadataCustomization = FlagsUtil.isSet(domainLocal.getFlags(), 57);
        this.explicitFileReplications = FlagsUtil.isSet(domainLocal.getFlags(), 56);
        this.alternateDialerAlgorithm = FlagsUtil.isSet(domainLocal.getFlags(), 42);
        this.attDomain = FlagsUtil.isSet(domainLocal.getFlags(), 58);
        this.disableJavaAdminPwdPolicyMgmt = FlagsUtil.isSet(domainLocal.getFlags(), 59);
    }

    /**
     * The item holds no String fields, so there is nothing to trim.
     */
    @Override
    public void trimStringFields() {
        // do nothing
    }
}
