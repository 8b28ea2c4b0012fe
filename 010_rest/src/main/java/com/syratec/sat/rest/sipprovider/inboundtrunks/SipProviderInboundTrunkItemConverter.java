/*
 * Converts between InboundTrunkItem and its REST form for SIP provider inbound trunks. Both
 * directions go through one ReflectionConverter set up for that pair of classes.
 */
package com.syratec.sat.rest.sipprovider.inboundtrunks;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.inboundtrunk.InboundTrunkItem;

public class SipProviderInboundTrunkItemConverter implements RestItemConverter<InboundTrunkItem, SipProviderInboundTrunkRestItem> {

    /**
     * The constructor builds this converter once, and every call on this instance shares it.
     */
    private final ReflectionConverter<InboundTrunkItem, SipProviderInboundTrunkRestItem> converter;

    public SipProviderInboundTrunkItemConverter() {
        converter = new ReflectionConverter<>(InboundTrunkItem.class, SipProviderInboundTrunkRestItem.class);
    }

    @Override
    public SipProviderInboundTrunkRestItem convertToRest(InboundTrunkItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(SipProviderInboundTrunkRestItem restItem, InboundTrunkItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
