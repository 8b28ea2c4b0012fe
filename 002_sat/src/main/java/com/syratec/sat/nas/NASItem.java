/*
 * Carries one NAS record as a flat bean with validation rules on its fields. The NASLocal
 * constructor copies the entity's plain values and resolves the data center and region into id and
 * name pairs. It fills the FTP password through a pluggable function and unpacks six bits of the
 * entity's flags word into Boolean fields. applyFlags does the reverse for those same bits,
 * writing the Booleans into a flags word the caller passes in. NASSearcher builds result items
 * through the one-argument constructor.
 */
package com.syratec.sat.nas;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.storage.NasType;
import com.syratec.util.FlagsUtil;

import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

/**
 * An item to dispay NAS
 */
@AutoCoverage
public class NASItem implements CRUDItem<Long>
{
    @Getter
    @Setter
    private String entityVersion;
    @Getter
    @Setter
    private Long id;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1)
    private String name;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private NasType nasType;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1)
    private String address;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1)
    private String mountPoint;
    @Getter
    @Setter
    @LengthTrim
    private String description;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim
    private String rootPath;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Integer nfsVersion;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Integer authType;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Integer uid;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Integer gid;
    @Getter
    @Setter
    @LengthTrim(max = 128)
    private String ftpDnsName;
    @Getter
    @Setter
    @LengthTrim(max = 128)
    private String ftpUserName;
    @Getter
    @Setter
    @Length(max = 3000, message = "{0} {validator.length}")
    private String ftpPassword;
    @Getter
    @Setter
    @LengthTrim
    private String httpExportPath;
    @Getter
    @Setter
    private Long dataCenterId;
    @Getter
    @Setter
    private String dataCenterName;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean isRecordings;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean isPrompts;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean isResources;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean isPassthru;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean isAttachments;
    @Getter
    @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean isVerint;
    @Getter
    @Setter
    private Integer retentionPeriod;
    @Getter
    @Setter
    private Long regionId;
    @Getter
    @Setter
    private String regionName;

    /**
     * Leaves every field null, for example for an item used as NASSearcher criteria.
     */
    public NASItem()
    {
    }

    public NASItem(NASLocal local)
    {
        // Reads the password through CustomerVaultUtils; the two-argument constructor lets a
        // caller pass a different lookup instead.
        this(local, nas -> CustomerVaultUtils.getNasPassword(nas, true));
    }

    /**
     * The password function is called once, with the same entity, and only to fill ftpPassword.
     */
    public NASItem(NASLocal local, Function<NASLocal, String> getPaswordFunc)
    {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        name = local.getName();
        address = local.getAddress();
        mountPoint = local.getMountPoint();
        description = local.getDescription();
        rootPath = local.getRootPath();
        nfsVersion = local.getNFSVersion();
        authType = local.getAuthType();
        uid = local.getUID();
        gid = local.getGID();
        // The entity keeps the type as a number, which NasType.of turns into the enum; NASSearcher
        // goes the other way through getId.
        nasType = NasType.of(local.getNasType());

        ftpDnsName = local.getFtpDnsname();
        ftpUserName = local.getFtpUsername();
        ftpPassword = getPaswordFunc.apply(local);
        httpExportPath = local.getHttpExportPath();

        // dataCenterId and dataCenterName are taken from one DataCenterLocal and both stay null
        // when the entity has none; region is handled the same way below.
        DataCenterLocal dataCenter = local.getDataCenter();
        dataCenterId = dataCenter == null ? null : dataCenter.getId();
        dataCenterName = dataCenter == null ? null : dataCenter.getName();

        // flag bits: 16 recordings, 17 prompts, 18 resources, 19 passthru, 21 attachments, 22 Verint
        isRecordings = FlagsUtil.isSet(local.getFlags(), 16);
        isPrompts = FlagsUtil.isSet(local.getFlags(), 17);
        isResources = FlagsUtil.isSet(local.getFlags(), 18);
        isPassthru = FlagsUtil.isSet(local.getFlags(), 19);
        // Bit 20 is skipped here and in applyFlags alike.
        isAttachments = FlagsUtil.isSet(local.getFlags(), 21);
        isVerint = FlagsUtil.isSet(local.getFlags(), 22);
        retentionPeriod = local.getRetentionPeriod();
        RegionLocal region = local.getRegion();
        this.regionId = region == null ? null : region.getId();
        this.regionName = region == null ? null : region.getName();

    }

    @Override
    public void trimStringFields()
    {
        // Part of the CRUDItem contract; the trimming is done by StringFieldsTrimmer, which
        // receives this whole item.
        StringFieldsTrimmer.trim(this);
    }

    /**
     * Writes the six Boolean fields into the given flags word and returns the new word. It uses
     * the same bit numbers the constructor reads, so the two lists must change together or a
     * setting would land on another bit.
     */
    @SuppressWarnings("PMD.AccessorMethodGeneration")
    long applyFlags(long flags)
    {
        flags = FlagsUtil.set(flags, 16, getIsRecordings());
        flags = FlagsUtil.set(flags, 17, getIsPrompts());
        flags = FlagsUtil.set(flags, 18, getIsResources());
        flags = FlagsUtil.set(flags, 19, getIsPassthru());
        flags = FlagsUtil.set(flags, 21, getIsAttachments());
        flags = FlagsUtil.set(flags, 22, getIsVerint());
        return flags;
    }

    /**
     * Lists every field except ftpPassword.
     */
    @Override
    public String toString()
    {
        return "NASItem(entityVersion=" + this.getEntityVersion() + ", id=" + this.getId() + ", name=" + this.getName() + ", nasType=" + this.getNasType() + ", address=" + this.getAddress() + ", mountPoint=" + this.getMountPoint() + ", description=" + this.getDescription() + ", rootPath=" + this.getRootPath() + ", nfsVersion=" + this.getNfsVersion() + ", authType=" + this.getAuthType() + ", uid=" + this.getUid() + ", gid=" + this.getGid() + ", ftpDnsName=" + this.getFtpDnsName() + ", ftpUserName=" + this.getFtpUserName() + ", httpExportPath=" + this.getHttpExportPath() + ", dataCenterId=" + this.getDataCenterId() + ", dataCenterName=" + this.getDataCenterName() + ", isRecordings=" + this.getIsRecordings() + ", isPrompts=" + this.getIsPrompts() + ", isResources=" + this.getIsResources() + ", isPassthru=" + this.getIsPassthru() + ", isAttachments=" + this.getIsAttachments() + ", isVerint=" + this.getIsVerint() + ", retentionPeriod=" + this.getRetentionPeriod() + ", regionId=" + this.getRegionId() + ", regionName=" + this.getRegionName() + ")";
    }
}
