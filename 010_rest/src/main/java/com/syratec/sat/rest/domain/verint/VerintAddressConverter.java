/*
 * Converts one address-plus-HTTPS pair of a WfmCRUDItem to and from a VerintAddress, using getter
 * and setter functions so one class can serve several address fields. fieldName prefixes the paths
 * reported in null-value errors.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.rest.NullValueKnownException;

import java.util.function.BiConsumer;
import java.util.function.Function;

class VerintAddressConverter {
    private final String fieldName;
    private final Function<WfmCRUDItem, String> addressGetter;
    private final BiConsumer<WfmCRUDItem, String> addressSetter;
    private final Function<WfmCRUDItem, Boolean> httpsGetter;
    private final BiConsumer<WfmCRUDItem, Boolean> httpsSetter;

    public VerintAddressConverter(String fieldName, Function<WfmCRUDItem, String> addressGetter,
                                  BiConsumer<WfmCRUDItem, String> addressSetter,
                                  Function<WfmCRUDItem, Boolean> httpsGetter,
                                  BiConsumer<WfmCRUDItem, Boolean> httpsSetter) {
        this.fieldName = fieldName;
        this.addressGetter = addressGetter;
        this.addressSetter = addressSetter;
        this.httpsGetter = httpsGetter;
        this.httpsSetter = httpsSetter;
    }

    VerintAddress convertToRest(WfmCRUDItem crudItem) {
        String address = addressGetter.apply(crudItem);
        // An item with no stored address yields null, whatever its HTTPS flag.
        return address == null ? null : new VerintAddress(address, httpsGetter.apply(crudItem));
    }

    void convertFromRest(VerintAddress restItem, WfmCRUDItem crudItem) throws KnownException {
        // A null VerintAddress is allowed and clears the setting. A present one must carry both
        // fields; for example, a missing isHttps with fieldName x is reported as x.isHttps.
        if (restItem != null) {
            if (restItem.getAddress() == null) {
                throw new NullValueKnownException(fieldName + ".address");
            }
            if (restItem.getIsHttps() == null) {
                throw new NullValueKnownException(fieldName + ".isHttps");
            }
        }
        addressSetter.accept(crudItem, restItem == null ? null : restItem.getAddress());
        // Null input stores false; otherwise the flag cannot be null here because of the check
        // above.
        httpsSetter.accept(crudItem, restItem != null && restItem.getIsHttps());
    }
}
