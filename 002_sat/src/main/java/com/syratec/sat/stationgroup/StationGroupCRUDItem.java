/*
 * Carries one station group's editable fields, with validation annotations, plus read-only display
 * values such as the provider, codec profile and softphone type names, the regions, the domain's
 * softphone capability and the RTCPXR setting, which are fixed when the item is built. It is built
 * either empty or from a StationGroupLocal entity, and the entity constructor checks partition,
 * provider, codec profile and domain for null before reading them. Lombok generates accessors for
 * the plain fields. The two flag lists are final and are refilled in place by explicit setters.
 * trimStringFields hands the whole item to StringFieldsTrimmer.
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

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;

/**
 * The generated toString omits password, so logging this item does not print it.
 */
@AutoCoverage(exclude = true)
@lombok.Getter
@lombok.Setter
@lombok.ToString(exclude = "password")
public class StationGroupCRUDItem implements CRUDItem<Long> {

    /**
     * station group identifier
     */
    private Long id;

    /**
     * Entity version
     */
    private String entityVersion;

    /**
     * station group name
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1)
    private String name;

    /**
     * serial number
     */
    @LengthTrim
    private String serialNumber;

    /**
     * mac address
     */
    @LengthTrim
    private String macAddress;

    /**
     * partition id
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Long partitionId;

    /**
     * media provider identifier
     */
    private Long providerId;

    /**
     * provider name
     */
    private final String providerName;

    /**
     * expiration
     */
    private Long expiration;

    /**
     * DNS server 1
     */
    @LengthTrim
    private String dns1;

    /**
     * DNS server 2
     */
    @LengthTrim
    private String dns2;

    /**
     * Gateway
     */
    @LengthTrim
    private String gateway;

    /**
     * ip address
     */
    @LengthTrim
    private String ip;

    /**
     * login string
     */
    @LengthTrim
    private String login;

    /**
     * password string
     */
    @Length(min = 0, max = 250, message = "{0} {validator.length}")
    private String password;

    /**
     * client codec profile identifier
     */
    private Long codecProfileId;

    /**
     * client codec profile name
     */
    private final String codecProfileName;

    /** softphone type id */
    private Long softphoneTypeId;

    /** softphone type name */
    private final String softphoneTypeName;

    /**
     * common flags
     */
    private final List<Long> commonFlags = new ArrayList<>();

    /**
     * stations group flags
     */
    private final List<Long> stationGroupFlags = new ArrayList<>();

    /**
     * region of the primary cluster
     */
    private final NamedLongIdValue primaryRegion;

    /**
     * region of the secondary cluster
     */
    private final NamedLongIdValue secondaryRegion;

    /**
     * flag that shows if domain can use different softphones
     */
    private final boolean domainCouldSelectSoftphoneType;

    /**
     * RTCPXR configuration
     */
    private final RTCPXRConfigItem rtcpxrConfigItem;

    /**
     * Default constructor
     */
    public StationGroupCRUDItem() {
        // The empty item leaves every editable field null, and the final display fields are given
        // fixed defaults because they cannot be set later.
        this.id = null;
        this.entityVersion = null;
        this.providerName = null;
        this.codecProfileName = null;
        this.softphoneTypeName = null;
        // The regions are holders whose id and name are null rather than null references, so
        // callers reading them get an object back.
        this.primaryRegion = new NamedLongIdValue(null, null);
        this.secondaryRegion = new NamedLongIdValue(null, null);
        this.domainCouldSelectSoftphoneType = false;
        // A new item starts with the INHERITED RTCPXR setting and a null period.
        this.rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
    }

    /**
     * Initializes from station group local entity
     *
     * @param stationGroup station group entity
     */
    public StationGroupCRUDItem(final StationGroupLocal stationGroup) {
        this.id = stationGroup.getId();
        this.entityVersion = stationGroup.getEntityVersion();
        this.name = stationGroup.getName();
        this.serialNumber = stationGroup.getSerialNum();
        this.macAddress = stationGroup.getMac();
        // A missing partition leaves partitionId null, and it later also makes the domain lookup
        // below yield false.
        this.partitionId = stationGroup.getPartition() == null ? null : stationGroup.getPartition().getId();
        this.providerId = stationGroup.getProvider() == null ? null : stationGroup.getProvider().getId();
        // Provider id and name both come from the same provider, so they are either both set or
        // both null.
        this.providerName = stationGroup.getProvider() == null ? null : stationGroup.getProvider().getName();
        this.expiration = stationGroup.getExpiration();
        this.dns1 = stationGroup.getDNS1();
        this.dns2 = stationGroup.getDNS2();
        this.gateway = stationGroup.getGateway();
        this.ip = stationGroup.getIp();
        this.login = stationGroup.getLogin();
        this.password = stationGroup.getPassword();
        this.codecProfileId = stationGroup.getCodecProfile() == null ? null : stationGroup.getCodecProfile().getId();
        this.codecProfileName = stationGroup.getCodecProfile() == null ? null : stationGroup.getCodecProfile().getName();

        // Both flag lists are filled from the same entity flags value, one checked against the
        // common station flag table and one against the station group table.
        this.commonFlags.addAll(FlagInfoUtils.getMeaningFlags(stationGroup.getFlags(), StationCommonFlagsInfo.FLAGS));
        this.stationGroupFlags.addAll(
                FlagInfoUtils.getMeaningFlags(stationGroup.getFlags(), StationGroupFlagsInfo.STATION_GROUP_FLAGS));
        this.softphoneTypeId = stationGroup.getSoftphoneTypeId();
        // This reads the field assigned just above, so the two lines must stay in this order. An
        // id that SoftphoneType.getById does not match gives an empty Optional and a null name.
        this.softphoneTypeName =
                SoftphoneType.getById(softphoneTypeId).map(SoftphoneType::getName).orElse(null);
        this.primaryRegion = NamedLongIdValue.create(stationGroup.getPrimaryRegion());
        this.secondaryRegion = NamedLongIdValue.create(stationGroup.getSecondaryRegion());
        // The domain is reached only through the partition, so a null partition or a null domain
        // gives false at the next line.
        final DomainLocal domain = stationGroup.getPartition() == null
                ? null
                : stationGroup.getPartition().getDomain();
        this.domainCouldSelectSoftphoneType = domain == null ? false : domain.canUseDifferentSoftphones();
        // The stored config id is mapped through RTCPXRConfig.getById, and the stored period is
        // passed through unchanged.
        this.rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.getById(stationGroup.getRTCPXRConfig()),
                stationGroup.getRTCPXRPeriod());
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    /**
     * The method clears the list and refills it so that the final list instance is kept. A null
     * argument makes addAll throw NullPointerException. Passing the list returned by
     * getCommonFlags empties it: for [1, 2], clear runs first, so addAll copies nothing.
     */
    public void setCommonFlags(final List<Long> flags) {
        this.commonFlags.clear();
        this.commonFlags.addAll(flags);
    }

    /**
     * This follows the same clear-then-copy rule as setCommonFlags, with the same null and
     * self-list behaviour.
     */
    public void setStationGroupFlags(final List<Long> flags) {
        this.stationGroupFlags.clear();
        this.stationGroupFlags.addAll(flags);
    }
}
