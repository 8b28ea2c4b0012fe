/*
 * Converts in both directions between PartitionRestItem and the composite item, which holds
 * partition properties and an RTCP-XR config. Reflection converters copy the matching fields of
 * each part, flagsConverter handles the flags, and convertToRest sets two fields by hand.
 * convertFromRest writes into the composite's existing parts rather than making new ones.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.partition.PartitionPropertiesItem;
import com.syratec.sat.rest.RTCPXRConfigRestItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

// Helper class used to convert between the rest item and the composite crud item
class PartitionRestItemConverter implements RestItemConverter<PartitionCompositeCRUDItem, PartitionRestItem>{

    private RestItemConverter<PartitionPropertiesItem,PartitionRestItem> converter = new ReflectionConverter<>(PartitionPropertiesItem.class, PartitionRestItem.class);
    private RestItemConverter<RTCPXRConfigItem, RTCPXRConfigRestItem> rtcpxrConverter = new ReflectionConverter<>(RTCPXRConfigItem.class, RTCPXRConfigRestItem.class );
    PartitionFlagsRestItemConverter flagsConverter = new PartitionFlagsRestItemConverter();

    @Override
    public PartitionRestItem convertToRest(PartitionCompositeCRUDItem item) {
        // Reflection makes the result object first; the lines after it fill in what reflection
        // leaves out, or override it.
        PartitionRestItem result = converter.convertToRest(item.getPartitionPropertiesItem());
        flagsConverter.convertToRest(item.getPartitionPropertiesItem(),result);
        // The source getter's name differs from countryCodeId, so this field is copied by hand.
        result.setCountryCodeId(item.getPartitionPropertiesItem().getNationalCounryCode());
        result.setAccountId(item.getPartitionPropertiesItem().getAccountId());
        // Converts the nested RTCP-XR config object
        RTCPXRConfigRestItem rtcpxrConfigRestItem =rtcpxrConverter.convertToRest(item.getRtpcxrConfig());
        result.setRtcpxrConfig(rtcpxrConfigRestItem);
        return result;
    }

    @Override
    public void convertFromRest(PartitionRestItem restItem, PartitionCompositeCRUDItem crudItem) throws KnownException {
        // Needs getPartitionPropertiesItem and getRtpcxrConfig to return existing objects, since
        // values are copied into them. The reflection copy comes before the flags, so the flags
        // converter writes last.
        converter.convertFromRest(restItem,crudItem.getPartitionPropertiesItem());
        flagsConverter.convertFromRest(restItem,crudItem.getPartitionPropertiesItem());
        rtcpxrConverter.convertFromRest(restItem.getRtcpxrConfig (),crudItem.getRtpcxrConfig ());
    }
}
