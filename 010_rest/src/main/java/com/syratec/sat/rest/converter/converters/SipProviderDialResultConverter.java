/*
 * Converts a stored Integer dial event to the matching DialResult through getDialResultByDialEvent
 * and a DialResult back to its dial event; null passes through both ways.
 */
package com.syratec.sat.rest.converter.converters;

import com.syratec.cc.interfaces.DialResult;
import com.syratec.sat.rest.RestFieldConverter;

public class SipProviderDialResultConverter implements RestFieldConverter<Integer, DialResult> {

    @Override
    public DialResult convertToRest(Integer item) {
        return item == null ? null : DialResult.getDialResultByDialEvent(item);
    }

    @Override
    public Integer convertFromRest(DialResult item) {
        return item == null ? null : item.getDialEvent();
    }
}
