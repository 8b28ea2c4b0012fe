/*
 * Translates station groups between the CRUD-layer item and the REST item in both directions,
 * field by field. Plain fields are copied as they are, and id-like fields go through a
 * StringToLongIdConverter. The softphone type maps between enum and id, and the RTCPXR
 * configuration is delegated to its own converter. Boolean flags are handled by a static list of
 * FlagsConverter entries, each tying one REST flag to one of the two flag fields on the CRUD item.
 * In both directions this list runs after all other fields.
 */
package com.syratec.sat.rest.stationgroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.FlagsConverter;
import com.syratec.sat.rest.RTCPXRConfigRestItemConverter;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.stationgroup.StationGroupCRUDItem;

import java.util.ArrayList;
import java.util.Collection;

public class StationGroupRestItemConverter implements RestItemConverter<StationGroupCRUDItem, StationGroupRestItem> {

    private final RTCPXRConfigRestItemConverter rtcpxrConvertor = new RTCPXRConfigRestItemConverter();
    /**
     * Turns Long ids into strings for REST and back again; used for the record id, tenant, codec
     * profile and both regions.
     */
    private StringToLongIdConverter converter = new StringToLongIdConverter();

    /**
     * Built once when the class loads and shared by every converter instance; its entries are
     * applied in list order.
     */
    private static final Collection<FlagsConverter<StationGroupCRUDItem, StationGroupFlagsRestItem, Long>> FLAGS_CONVERTERS = createFlagsConvertors();

    /**
     * The first six entries read and write commonFlags and the last one stationGroupFlags; each
     * also carries its own Long constant handed to FlagsConverter.
     */
    private static Collection<FlagsConverter<StationGroupCRUDItem, StationGroupFlagsRestItem, Long>> createFlagsConvertors() {

        Collection<FlagsConverter<StationGroupCRUDItem, StationGroupFlagsRestItem, Long>> flagConverters = new ArrayList<>();
        flagConverters.add(new FlagsConverter<>(
                StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isNoAuthenticationRequired,
                StationGroupFlagsRestItem::setNoAuthenticationRequired,
                16L
        ));
        flagConverters.add(new FlagsConverter<>(
                StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isDisableStationPing,
                StationGroupFlagsRestItem::setDisableStationPing,
                17L
        ));
        flagConverters.add(new FlagsConverter<>(
                StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isRespondWithUnauthorized,
                StationGroupFlagsRestItem::setRespondWithUnauthorized,
                18L
        ));
        flagConverters.add(new FlagsConverter<>(
                StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isRegisterExclusiveAddress,
                StationGroupFlagsRestItem::setRegisterExclusiveAddress,
                19L
        ));
        flagConverters.add(new FlagsConverter<>(
                StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isRegisterExclusivePort,
                StationGroupFlagsRestItem::setRegisterExclusivePort,
                20L
        ));
        flagConverters.add(new FlagsConverter<>(
                StationGroupCRUDItem::getCommonFlags,
                StationGroupCRUDItem::setCommonFlags,
                StationGroupFlagsRestItem::isDoesNotExpire,
                StationGroupFlagsRestItem::setDoesNotExpire,
                21L
        ));
        // The only entry bound to stationGroupFlags rather than commonFlags.
        flagConverters.add(new FlagsConverter<>(
                StationGroupCRUDItem::getStationGroupFlags,
                StationGroupCRUDItem::setStationGroupFlags,
                StationGroupFlagsRestItem::isIpAuthenticationRequired,
                StationGroupFlagsRestItem::setIpAuthenticationRequired,
                32L
        ));
        return flagConverters;
    }

    @Override
    public StationGroupRestItem convertToRest(StationGroupCRUDItem item) {

        StationGroupRestItem result = new StationGroupRestItem();

        result.setId(converter.convertToRest(item.getId()));
        result.setEntityVersion(item.getEntityVersion());
        result.setName(item.getName());
        result.setSerialNumber(item.getSerialNumber());
        result.setMacAddress(item.getMacAddress());
        // The REST tenant id is the CRUD partition id, passed through the same id converter as the
        // record id.
        result.setTenantId(converter.convertToRest(item.getPartitionId()));
        result.setExpiration(item.getExpiration());
        result.setDns1(item.getDns1());
        result.setDns2(item.getDns2());
        result.setGateway(item.getGateway());
        result.setIp(item.getIp());
        result.setLogin(item.getLogin());
        result.setPassword(item.getPassword());
        result.setCodecProfileId(converter.convertToRest(item.getCodecProfileId()));
        // An id with no matching SoftphoneType gives an empty Optional and leaves the REST field
        // null.
        result.setSoftphoneType(SoftphoneType.getById(item.getSoftphoneTypeId()).orElse(null));
        // A fresh flags object has to exist before the flag converters run below, since they write
        // into result.getFlags().
        result.setFlags(new StationGroupFlagsRestItem());
        // Region ids are read through the region objects and cast to Long before conversion to
        // text.
        result.setPrimaryRegionId(converter.convertToRest((Long) item.getPrimaryRegion().getId()));
        result.setSecondaryRegionId(converter.convertToRest( (Long)item.getSecondaryRegion().getId()));
        result.setRtcpxrConfigItem(rtcpxrConvertor.convertToRest(item.getRtcpxrConfigItem()));

        // Each FlagsConverter reads its CRUD flag field and sets one boolean on the new flags
        // object.
        FLAGS_CONVERTERS.forEach(converterLambda -> converterLambda.convertToRest(item, result.getFlags()));

        return result;
    }

    @Override
    public void convertFromRest(StationGroupRestItem restItem, StationGroupCRUDItem crudItem) throws KnownException {

        // Writes into a caller-supplied CRUD item, overwriting each mapped field, including id and
        // entity version; plain fields are overwritten even when the REST value is null.
        crudItem.setId(converter.convertFromRest(restItem.getId()));
        crudItem.setEntityVersion(restItem.getEntityVersion());
        crudItem.setName(restItem.getName());
        crudItem.setSerialNumber(restItem.getSerialNumber());
        crudItem.setMacAddress(restItem.getMacAddress());
        crudItem.setPartitionId(converter.convertFromRest(restItem.getTenantId()));
        crudItem.setExpiration(restItem.getExpiration());
        crudItem.setDns1(restItem.getDns1());
        crudItem.setDns2(restItem.getDns2());
        crudItem.setGateway(restItem.getGateway());
        crudItem.setIp(restItem.getIp());
        crudItem.setLogin(restItem.getLogin());
        crudItem.setPassword(restItem.getPassword());
        crudItem.setCodecProfileId(converter.convertFromRest(restItem.getCodecProfileId()));
        // A missing softphone type clears the CRUD id instead of keeping the previous value.
        crudItem.setSoftphoneTypeId(restItem.getSoftphoneType() == null ? null : restItem.getSoftphoneType().getId());
        // Sets ids on the region objects crudItem already holds instead of replacing them, so the
        // item must arrive with both regions present.
        crudItem.getPrimaryRegion().setId(converter.convertFromRest(restItem.getPrimaryRegionId()));
        crudItem.getSecondaryRegion().setId(converter.convertFromRest(restItem.getSecondaryRegionId()));
        // The nested RTCPXR config is filled in place into the CRUD item's existing config object.
        rtcpxrConvertor.convertFromRest(restItem.getRtcpxrConfigItem(), crudItem.getRtcpxrConfigItem());

        // Flags go last and reuse the same static list, this time writing each REST boolean into
        // the CRUD flag fields.
        FLAGS_CONVERTERS.forEach(converterLambda -> converterLambda.convertFromRest(crudItem, restItem.getFlags()));
    }
}
