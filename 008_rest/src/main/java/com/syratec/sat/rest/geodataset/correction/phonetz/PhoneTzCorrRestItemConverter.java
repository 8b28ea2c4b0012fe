/*
 * Adapts PhoneTzCorrCRUDItem to PhoneTzCorrRestItem, handing both classes to the
 * ReflectionConverter base.
 */
package com.syratec.sat.rest.geodataset.correction.phonetz;

import com.syratec.sat.geodataset.phonetz.PhoneTzCorrCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class PhoneTzCorrRestItemConverter extends ReflectionConverter<PhoneTzCorrCRUDItem, PhoneTzCorrRestItem> {
    public PhoneTzCorrRestItemConverter() {
        super(PhoneTzCorrCRUDItem.class, PhoneTzCorrRestItem.class);
    }
}
