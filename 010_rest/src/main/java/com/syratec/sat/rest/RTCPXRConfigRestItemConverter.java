/*
 * Converts between RTCPXRConfigItem and RTCPXRConfigRestItem by handing both classes to
 * ReflectionConverter, adding no behaviour of its own.
 */
package com.syratec.sat.rest;

import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class RTCPXRConfigRestItemConverter extends ReflectionConverter<RTCPXRConfigItem, RTCPXRConfigRestItem> {

    public RTCPXRConfigRestItemConverter() {
        super(RTCPXRConfigItem.class, RTCPXRConfigRestItem.class);
    }
    
}
