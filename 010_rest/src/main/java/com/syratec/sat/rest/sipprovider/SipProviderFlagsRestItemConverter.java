/*
 * Converts SIP provider flag items between CRUD and REST form, taking all mapping logic from
 * ReflectionConverter bound to these two classes.
 */
package com.syratec.sat.rest.sipprovider;

import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.SipProviderFlagsCRUDItem;

class SipProviderFlagsRestItemConverter extends ReflectionConverter<SipProviderFlagsCRUDItem, SipProviderFlagsRestItem> {

    public SipProviderFlagsRestItemConverter() {
        super(SipProviderFlagsCRUDItem.class, SipProviderFlagsRestItem.class);
    }
}
