/*
 * Converts station groups in both directions between the persistence-side CRUD item and the REST
 * item. Plain fields are copied one by one. The softphone type is mapped between an enum and its
 * numeric id, regions are reduced to or filled from their ids, and the RTCP-XR config goes through
 * a nested converter. REST boolean flags are read from or written into two numeric flag fields on
 * the CRUD item by a shared static list of flag converters, which both directions walk in the same
 * order.
 */
package com.syratec.sat.rest.stationgroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.FlagsConverter;
import com.syratec.sat.rest.RTCPXRConfigRestItemConverter;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.stationgroup.StationGroupCRUDItem;

import java.util.ArrayList;
import java.util.Collection;

public class StationGroupRestItemConverter implements RestItemConverter<StationGroupCRUDItem, StationGroupRestItem> {

    /**
     * Nested converter used for the RTCP-XR config in both directions.
     */
    private final RTCPXRConfigRestItemConverter rtcpxrConvertor = new RTCPXRConfigRestItemConverter();

    /**
     * Built once when the class loads and shared by all instances. Each entry ties one REST
     * boolean to one numeric flag field of the CRUD item.
     */
    private static final Collection<FlagsConverter<StationGroupCRUDItem, StationGroupFlagsRestItem, Long>> FLAGS_CONVERTERS = createFlagsConvertors();

    /**
     * Six entries work on the common flags and one on the station-group flags. Each gets a
     * getter/setter pair for each side plus the numeric argument passed to FlagsConverter. A new
     * REST flag needs an entry here so that both directions pick it up.
     */
    private static Collection<FlagsConverter<StationGroupCRUDItem, StationGroupFlagsRestItem, Long>> createFlagsConvertors() {
        final Collection<FlagsConverter<StationGroupCRUDItem, StationGroupFlagsRestItem, Long>> flagConverters = new ArrayList<>();

        flagConverters.add(new FlagsConverter<>(StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isNoAuthenticationRequired,
                StationGroupFlagsRestItem::setNoAuthenticationRequired,
                16L));

        flagConverters.add(new FlagsConverter<>(StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isDisableStationPing,
                StationGroupFlagsRestItem::setDisableStationPing,
                17L));

        flagConverters.add(new FlagsConverter<>(StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isRespondWithUnauthorized,
                StationGroupFlagsRestItem::setRespondWithUnauthorized,
                18L));

        flagConverters.add(new FlagsConverter<>(StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isRegisterExclusiveAddress,
                StationGroupFlagsRestItem::setRegisterExclusiveAddress,
                19L));

        flagConverters.add(new FlagsConverter<>(StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isRegisterExclusivePort,
                StationGroupFlagsRestItem::setRegisterExclusivePort,
                20L));

        flagConverters.add(new FlagsConverter<>(StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isDoesNotExpire,
                StationGroupFlagsRestItem::setDoesNotExpire,
                21L));

        // Unlike the entries above, this one reads and writes the station-group flag field rather
        // than the common one.
        flagConverters.add(new FlagsConverter<>(StationGroupCRUDItem::getStationGroupFlags,
                StationGroupCRUDItem::setStationGroupFlags,
                StationGroupFlagsRestItem::isIpAuthenticationRequired,
                StationGroupFlagsRestItem::setIpAuthenticationRequired,
                32L));

        return flagConverters;
    }

    /**
     * Builds a fresh REST item. src must hold non-null primary and secondary regions, because
     * their ids are read without a check.
     */
    @Override
    public StationGroupRestItem convertToRest(final StationGroupCRUDItem src) {

        final StationGroupRestItem dst = new StationGroupRestItem();
        dst.setId(src.getId());
        dst.setEntityVersion(src.getEntityVersion());
        dst.setName(src.getName());
        dst.setSerialNumber(src.getSerialNumber());
        dst.setMacAddress(src.getMacAddress());
        dst.setProviderId(src.getProviderId());
        // The CRUD partition id is exposed as the tenant id.
        dst.setTenantId(src.getPartitionId());
        dst.setExpiration(src.getExpiration());
        dst.setDns1(src.getDns1());
        dst.setDns2(src.getDns2());
        dst.setGateway(src.getGateway());
        dst.setIp(src.getIp());
        dst.setLogin(src.getLogin());
        dst.setPassword(src.getPassword());
        dst.setCodecProfileId(src.getCodecProfileId());
        // An id that getById does not resolve gives an empty Optional, so the REST item gets null
        // rather than an error.
        dst.setSoftphoneType(SoftphoneType.getById(src.getSoftphoneTypeId()).orElse(null));
        // The flags object must exist before the flag converters run, since they write into
        // dst.getFlags().
        dst.setFlags(new StationGroupFlagsRestItem());
        dst.setPrimaryRegionId(src.getPrimaryRegion().getId());
        dst.setSecondaryRegionId(src.getSecondaryRegion().getId());
        dst.setRtcpxrConfigItem(rtcpxrConvertor.convertToRest(src.getRtcpxrConfigItem()));

        FLAGS_CONVERTERS.forEach(converter -> converter.convertToRest(src, dst.getFlags()));

        return dst;
    }

    /**
     * Fills an existing CRUD item instead of creating one. crudItem must already hold primary and
     * secondary region objects and an RTCP-XR config item for the nested setters to write into.
     */
    @Override
    public void convertFromRest(final StationGroupRestItem restItem, final StationGroupCRUDItem crudItem) throws KnownException {

        crudItem.setId(restItem.getId());
        crudItem.setEntityVersion(restItem.getEntityVersion());
        crudItem.setName(restItem.getName());
        crudItem.setSerialNumber(restItem.getSerialNumber());
        crudItem.setMacAddress(restItem.getMacAddress());
        crudItem.setProviderId(restItem.getProviderId());
        crudItem.setPartitionId(restItem.getTenantId());
        crudItem.setExpiration(restItem.getExpiration());
        crudItem.setDns1(restItem.getDns1());
        crudItem.setDns2(restItem.getDns2());
        crudItem.setGateway(restItem.getGateway());
        crudItem.setIp(restItem.getIp());
        crudItem.setLogin(restItem.getLogin());
        crudItem.setPassword(restItem.getPassword());
        crudItem.setCodecProfileId(restItem.getCodecProfileId());
        // A missing softphone type clears the id; otherwise the enum's id is widened to long and
        // boxed, e.g. an id of 3 becomes 3L.
        crudItem.setSoftphoneTypeId(restItem.getSoftphoneType() == null ? null : (long) restItem.getSoftphoneType().getId());
        crudItem.getPrimaryRegion().setId(restItem.getPrimaryRegionId());
        crudItem.getSecondaryRegion().setId(restItem.getSecondaryRegionId());
        rtcpxrConvertor.convertFromRest(restItem.getRtcpxrConfigItem(), crudItem.getRtcpxrConfigItem());
        // Same converter list as convertToRest, now copying each REST boolean back into its flag
        // field on crudItem.
        FLAGS_CONVERTERS.forEach(converter -> converter.convertFromRest(crudItem, restItem.getFlags()));
    }
}
