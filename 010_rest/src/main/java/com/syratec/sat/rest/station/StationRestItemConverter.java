/*
 * Translates stations in both directions between the persistence-side StationCRUDItem and the
 * JSON-facing StationRestItem. Plain fields are copied one to one, and regions are reduced to
 * their ids or filled from them. The softphone type is an enum on the REST side and a numeric id
 * on the CRUD side, and the nested RTCPXR configuration goes to its own converter. Boolean flags
 * use a shared static list of FlagsConverter entries, each linking one REST boolean to one bit of
 * a CRUD flags field, and both directions walk that same list.
 */
package com.syratec.sat.rest.station;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.SoftphoneType;
import com.syratec.sat.rest.FlagsConverter;
import com.syratec.sat.rest.RTCPXRConfigRestItemConverter;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.station.StationCRUDItem;

import java.util.ArrayList;
import java.util.Collection;

public class StationRestItemConverter implements RestItemConverter<StationCRUDItem, StationRestItem> {
    /**
     * Nested RTCPXR configuration is delegated to this converter in both directions.
     */
    private final RTCPXRConfigRestItemConverter rtcpxrConvertor = new RTCPXRConfigRestItemConverter();
    
    @Override
    public StationRestItem convertToRest(StationCRUDItem item) {
        StationRestItem result = new StationRestItem();
        result.setId(item.getId());
        result.setEntityVersion(item.getEntityVersion());
        result.setStationGroupId(item.getStationGroupId());
        // Both regions are dereferenced, so the CRUD item must hold non-null region objects or
        // this throws NullPointerException.
        result.setPrimaryRegionId(item.getPrimaryRegion().getId());
        result.setSecondaryRegionId(item.getSecondaryRegion().getId());
        result.setPassword(item.getPassword());
        result.setCodecProfileId(item.getCodecProfileId());
        
        // An id with no matching SoftphoneType gives an empty Optional and so a null enum, not an
        // exception.
        result.setSoftphoneType(SoftphoneType.getById(item.getSoftphoneTypeId()).orElse(null));
        
        result.setRegistrationTime(item.getRegistrationTime());
        result.setRegistrationExpiration(item.getRegistrationExpiration());
        
        // The flags object must exist before the converters run below, because each one writes its
        // value into result.getFlags().
        result.setFlags(new StationFlagsRestItem());
        result.setRtcpxrConfigItem(rtcpxrConvertor.convertToRest(item.getRtcpxrConfigItem()));
        
        FLAGS_CONVERTERS.forEach(converter -> converter.convertToRest(item, result.getFlags()));
        
        return result;
    }

    @Override
    public void convertFromRest(StationRestItem restItem, StationCRUDItem crudItem) throws KnownException {
        crudItem.setId(restItem.getId());
        crudItem.setEntityVersion(restItem.getEntityVersion());
        crudItem.setStationGroupId(restItem.getStationGroupId());
        // Only the ids are written, into the region objects the CRUD item already holds, so those
        // objects must not be null.
        crudItem.getPrimaryRegion().setId(restItem.getPrimaryRegionId());
        crudItem.getSecondaryRegion().setId(restItem.getSecondaryRegionId());
        crudItem.setPassword(restItem.getPassword());
        crudItem.setCodecProfileId(restItem.getCodecProfileId());
        // A null enum becomes a null id; the cast makes the conditional's type Long, so the null
        // branch stays null instead of being unboxed.
        crudItem.setSoftphoneTypeId(restItem.getSoftphoneType() == null ? null : (long) restItem.getSoftphoneType().getId());
        
        crudItem.setRegistrationTime(restItem.getRegistrationTime());
        crudItem.setRegistrationExpiration(restItem.getRegistrationExpiration());

        // The REST config is copied into the CRUD item's existing config object rather than
        // replacing it.
        rtcpxrConvertor.convertFromRest(restItem.getRtcpxrConfigItem(), crudItem.getRtcpxrConfigItem());
        // Flags are applied last, from the same list convertToRest uses, so both directions handle
        // the same set of bits.
        FLAGS_CONVERTERS.forEach(converter -> converter.convertFromRest(crudItem, restItem.getFlags()));
    }
    
    /**
     * Built once when the class initialises and shared by every instance; the methods above only
     * iterate it.
     */
    private static final Collection<FlagsConverter<StationCRUDItem, StationFlagsRestItem, Long>> FLAGS_CONVERTERS = createFlagsConvertors();
    
    // The last argument is the bit index of the flag within the CRUD item's flags field
    private static Collection<FlagsConverter<StationCRUDItem, StationFlagsRestItem, Long>> createFlagsConvertors() {
        Collection<FlagsConverter<StationCRUDItem, StationFlagsRestItem, Long>> flagConverters = new ArrayList<>();
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getCommonFlags, StationCRUDItem::setCommonFlags,
                StationFlagsRestItem::isNoAuthenticationRequired, StationFlagsRestItem::setNoAuthenticationRequired, 16L));        
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getCommonFlags, StationCRUDItem::setCommonFlags,
                StationFlagsRestItem::isDisableStationPing, StationFlagsRestItem::setDisableStationPing, 17L));
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getCommonFlags, StationCRUDItem::setCommonFlags,
                StationFlagsRestItem::isRespondWithUnauthorized, StationFlagsRestItem::setRespondWithUnauthorized, 18L));
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getCommonFlags, StationCRUDItem::setCommonFlags,
                StationFlagsRestItem::isRegisterExclusiveAddress, StationFlagsRestItem::setRegisterExclusiveAddress, 19L));
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getCommonFlags, StationCRUDItem::setCommonFlags,
                StationFlagsRestItem::isRegisterExclusivePort, StationFlagsRestItem::setRegisterExclusivePort, 20L));
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getCommonFlags, StationCRUDItem::setCommonFlags,
                StationFlagsRestItem::isDoesNotExpire, StationFlagsRestItem::setDoesNotExpire, 21L));
        
        // From here the entries address a separate field, stationFlags, at indices 32 and 33,
        // while the six above use commonFlags at 16 to 21; for example, isDoesNotExpire and
        // setDoesNotExpire work on index 21 of getCommonFlags().
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getStationFlags, StationCRUDItem::setStationFlags,
                StationFlagsRestItem::isAllowUserPasswordChange, StationFlagsRestItem::setAllowUserPasswordChange, 32L));
        flagConverters.add(new FlagsConverter<>(StationCRUDItem::getStationFlags, StationCRUDItem::setStationFlags,
                StationFlagsRestItem::isEmbeddedSoftphoneAllowed, StationFlagsRestItem::setEmbeddedSoftphoneAllowed, 33L));
        return flagConverters;
    }
}
