/*
 * Turns a StationLocal entity into an editable item that implements CRUDItem<Long>. It copies ids
 * and names from the station's group, provider, partition, codec profile, regions and domain. The
 * password is decrypted through a supplied function, and one station flags value is split into two
 * id lists. Fields with setters can change after construction, while the final name, region and
 * config fields are fixed when the item is built. The no-argument constructor gives a blank item.
 */
package com.syratec.sat.station;

import com.syratec.inf.SecureValue;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationFlagsInfo;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;

@AutoCoverage(exclude = true)
@ToString
public class StationCRUDItem implements CRUDItem<Long> {

    @Getter @Setter
    private Long id;

    @Getter @Setter
    private String entityVersion;

    @Getter @Setter
    @NotNull(message = "{0} {validator.notNull}")
    private Long stationGroupId;

    @Getter @Setter
    private String partitionName;

    @Getter @Setter
    private String providerName;

    /**
     * Lombok's generated toString leaves this field out, so it never prints the decrypted value.
     * Validation requires it to be non-null and at most 250 characters long, so an empty string
     * passes.
     */
    @Getter @Setter
    @ToString.Exclude
    @NotNull(message = "{0} {validator.notNull}")
    @Length(min = 0, max = 250, message = "{0} {validator.length}")
    private String password;

    @Getter @Setter
    private Long codecProfileId;

    /**
     * This field has only a getter. The full constructor sets it from the station's codec profile,
     * and it is null otherwise. Calling setCodecProfileId later does not update it.
     */
    @Getter
    private final String codecProfileName;

    @Getter @Setter
    private Long softphoneTypeId;

    @Getter
    private final String softphoneTypeName;

    @Getter @Setter
    private Long registrationTime;

    @Getter @Setter
    private Long registrationExpiration;

    /**
     * Both flag lists are final, and the setters below refill them in place. A list taken from the
     * getter stays the same instance and shows the contents from later setter calls.
     */
    @Getter
    private final List<Long> commonFlags = new ArrayList<>();

    @Getter
    private final List<Long> stationFlags = new ArrayList<>();

    @Getter
    private final NamedLongIdValue primaryRegion;

    @Getter
    private final NamedLongIdValue secondaryRegion;

    @Getter @Setter
    private boolean domainCouldSelectSoftphoneType;

    @Getter
    private final RTCPXRConfigItem rtcpxrConfigItem;

    @Getter @Setter
    private BiFunction<StationLocal, Boolean, SecureValue> passwordSupplier;

    public StationCRUDItem(StationLocal station, BiFunction<StationLocal, Boolean, SecureValue> decryptFunction) {
        // A station without an id gives a null id here instead of failing.
        id = station.getId() == null ? null : Long.valueOf(station.getId());
        entityVersion = station.getEntityVersion();
        final StationGroupLocal stationGroup = station.getStationGroup();
        stationGroupId = stationGroup == null ? null : stationGroup.getId();
        final ProviderLocal provider = stationGroup == null ? null : station.getStationGroup().getProvider();
        providerName = provider == null ? null : provider.getName();
        final PartitionLocal partition = stationGroup == null ? null : stationGroup.getPartition();
        partitionName = partition == null ? null : partition.getName();
        // The password is decrypted when the item is built. The function must return a non-null
        // SecureValue, or construction throws a NullPointerException.
        this.password = decryptFunction.apply(station, true).getValue();
        this.registrationTime = station.getRegTime();
        this.registrationExpiration = station.getRegExp();
        codecProfileId = station.getCodecProfile() == null ? null : station.getCodecProfile().getId();
        codecProfileName = station.getCodecProfile() == null ? null : station.getCodecProfile().getName();
        // Both lists come from the same station flags value, split by two different flag-info
        // tables, so one stored value fills both commonFlags and stationFlags.
        commonFlags.addAll(FlagInfoUtils.getMeaningFlags(station.getFlags(), StationCommonFlagsInfo.FLAGS));
        stationFlags.addAll(FlagInfoUtils.getMeaningFlags(station.getFlags(), StationFlagsInfo.STATION_FLAGS));
        primaryRegion = NamedLongIdValue.create(station.getPrimaryRegion());
        secondaryRegion = NamedLongIdValue.create(station.getSecondaryRegion());
        softphoneTypeId = station.getSoftphoneTypeId();
        // A softphone type id with no matching SoftphoneType gives a null name rather than an
        // error.
        softphoneTypeName = SoftphoneType.getById(softphoneTypeId).map(SoftphoneType::getName).orElse(null);
        // The domain is read only when both the station group and its partition exist. Otherwise
        // domainCouldSelectSoftphoneType ends up false.
        DomainLocal domainLocal = (station.getStationGroup() != null && station.getStationGroup().getPartition() != null) ? station.getStationGroup().getPartition().getDomain() : null;
        domainCouldSelectSoftphoneType = domainLocal != null && domainLocal.canUseDifferentSoftphones();
        // Built only from the station's own stored config id and period.
        this.rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.getById(station.getRTCPXRConfig()), station.getRTCPXRPeriod());
    }

    public StationCRUDItem(final StationLocal station) {
        // Uses the customer vault station-password lookup as the decrypt function.
        this(station, CustomerVaultUtils::getStationPassword);
    }

    /**
     * Blank item: the id and other non-final fields stay null, both flag lists are empty, and
     * domainCouldSelectSoftphoneType is false. The config starts as INHERITED with no period.
     */
    public StationCRUDItem() {
        codecProfileName = null;
        softphoneTypeName = null;
        primaryRegion = NamedLongIdValue.create(null);
        secondaryRegion = NamedLongIdValue.create(null);
        this.rtcpxrConfigItem = new RTCPXRConfigItem(RTCPXRConfig.INHERITED, null);
    }

    @Override
    public void trimStringFields() {
    }

    /**
     * Replaces the contents in place. A null argument makes addAll throw after the list has
     * already been cleared, which leaves it empty.
     */
    public void setCommonFlags(List<Long> flags) {
        commonFlags.clear();
        commonFlags.addAll(flags);
    }

    public void setStationFlags(List<Long> flags) {
        stationFlags.clear();
        stationFlags.addAll(flags);
    }

}
