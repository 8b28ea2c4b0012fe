/*
 * Form-backing bean for one station group. It is built empty for a new group or from a
 * StationGroupLocal for editing. Loading copies the scalar fields and splits the stored flag word
 * into two lists of chosen bits, one for common flags and one for station group flags. It also
 * derives display-only values: codec profile and softphone type names, the two regions, and
 * whether the group's domain can use different softphones. Validation annotations guard the name,
 * the partition and string lengths, and toString leaves out the password.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationGroupFlagsInfo;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;

@ToString(exclude = "password")
@Getter
@Setter
@AutoCoverage(exclude = true)
public class StationGroupCRUDItem implements CRUDItem<Long> {

    private Long id;
    /**
     * Copied from the entity at load time. The handler compares it with the entity's current
     * version on update.
     */
    private String entityVersion;
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String name;
    @LengthTrim
    private String serialNumber;
    @LengthTrim
    private String macAddress;
    @NotNull(message = "{0} {validator.notNull}")
    private Long partitionId;
    private Long expiration;
    @LengthTrim
    private String dns1;
    @LengthTrim
    private String dns2;
    @LengthTrim
    private String gateway;
    @LengthTrim
    private String ip;
    @LengthTrim
    private String login;
    /**
     * Only its length is limited, from 0 to 250 characters; it is excluded from toString.
     */
    @Length(min = 0, max = 250, message = "{0} {validator.length}")
    private String password;
    private Long codecProfileId;
    /**
     * Display only. Changing codecProfileId does not update it, since it is final and set only in
     * the constructors.
     */
    private final String codecProfileName;
    private Long softphoneTypeId;
    private final String softphoneTypeName;

    /**
     * The list instance is final; setCommonFlags replaces its contents rather than the list.
     */
    private final List<Long> commonFlags = new ArrayList<>();

    private final List<Long> stationGroupFlags = new ArrayList<>();

    /**
     * Never null: a new item gets a NamedLongIdValue with a null id and name.
     */
    private final NamedLongIdValue primaryRegion;
    private final NamedLongIdValue secondaryRegion;
    /**
     * False for a new item, and also when the group has no partition or the partition has no
     * domain.
     */
    private final boolean domainCouldSelectSoftphoneType;
    private final RTCPXRConfigItem rtcpxrConfigItem;

    public StationGroupCRUDItem() {
        id = null;
        entityVersion = null;
        codecProfileName = null;
        softphoneTypeName = null;
        primaryRegion = new NamedLongIdValue(null, null);
        secondaryRegion = new NamedLongIdValue(null, null);
        domainCouldSelectSoftphoneType = false;
        // A new item starts in the INHERITED RTCPXR mode with a null period.
        rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
    }

    public StationGroupCRUDItem(StationGroupLocal local) {
        this.id = local.getId();
        this.entityVersion = local.getEntityVersion();
        this.name = local.getName();
        this.serialNumber = local.getSerialNum();
        this.macAddress = local.getMac();
        // The partition may be null, so the id falls back to null. The codec profile and domain
        // below use the same guard.
        this.partitionId = local.getPartition() == null ? null : local.getPartition().getId();
        this.expiration = local.getExpiration();
        this.dns1 = local.getDNS1();
        this.dns2 = local.getDNS2();
        this.gateway = local.getGateway();
        this.ip = local.getIp();
        this.login = local.getLogin();
        this.password = local.getPassword();
        this.codecProfileId =
                local.getCodecProfile() == null ? null : local.getCodecProfile().getId();
        this.codecProfileName =
                local.getCodecProfile() == null ? null : local.getCodecProfile().getName();

        // Both lists decode the same stored flag word, each against its own flag set.
        commonFlags.addAll(
                FlagInfoUtils.getMeaningFlags(local.getFlags(), StationCommonFlagsInfo.FLAGS));
        stationGroupFlags.addAll(
                FlagInfoUtils.getMeaningFlags(local.getFlags(),
                        StationGroupFlagsInfo.STATION_GROUP_FLAGS));
        this.softphoneTypeId = local.getSoftphoneTypeId();
        // A softphone type id that SoftphoneType.getById does not find gives a null name.
        this.softphoneTypeName = SoftphoneType.getById(softphoneTypeId)
                .map(SoftphoneType::getName)
                .orElse(null);

        this.primaryRegion = NamedLongIdValue.create(local.getPrimaryRegion());
        this.secondaryRegion = NamedLongIdValue.create(local.getSecondaryRegion());
        DomainLocal domainLocal =
                local.getPartition() == null ? null : local.getPartition().getDomain();
        domainCouldSelectSoftphoneType =
                domainLocal == null ? false : domainLocal.canUseDifferentSoftphones();
        // The RTCPXR mode is decoded from its stored id, and the stored period is kept alongside
        // it.
        rtcpxrConfigItem = new RTCPXRConfigItem(
                RTCPXRConfig.getById(local.getRTCPXRConfig()),
                local.getRTCPXRPeriod());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    /**
     * Copies the given values into the existing list. A null argument makes addAll throw
     * NullPointerException after the list has already been cleared.
     */
    public void setCommonFlags(List<Long> commonFlags) {
        this.commonFlags.clear();
        this.commonFlags.addAll(commonFlags);
    }

    /**
     * Works the same way as setCommonFlags, on the station group flag list.
     */
    public void setStationGroupFlags(List<Long> stationGroupFlags) {
        this.stationGroupFlags.clear();
        this.stationGroupFlags.addAll(stationGroupFlags);
    }

}
