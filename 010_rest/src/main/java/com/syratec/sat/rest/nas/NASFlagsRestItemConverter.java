/*
 * Copies the six NAS flag Booleans between the nested REST flags object and the flat flag
 * properties of NASItem, one property per flag, with no defaults applied.
 */
package com.syratec.sat.rest.nas;

import com.syratec.sat.nas.NASItem;
import com.syratec.sat.rest.RestItemConverter;

public class NASFlagsRestItemConverter implements RestItemConverter<NASItem, NASFlagsRestItem> {

    @Override
    public void convertFromRest(final NASFlagsRestItem flags, final NASItem crudItem) {
        // A request without a flags object leaves every flag already held by crudItem as it was; a
        // single null flag inside the object is still copied as null.
        if (flags == null) {
            return;
        }

        crudItem.setIsAttachments(flags.getNasForAttachments());
        crudItem.setIsRecordings(flags.getNasForRecordings());
        crudItem.setIsPrompts(flags.getNasForPrompts());
        crudItem.setIsResources(flags.getNasForResources());
        crudItem.setIsPassthru(flags.getPassThruMode());
        crudItem.setIsVerint(flags.getNasForVerint());
    }

    @Override
    public NASFlagsRestItem convertToRest(final NASItem crudItem) {
        final NASFlagsRestItem result = new NASFlagsRestItem();
        result.setNasForRecordings(crudItem.getIsRecordings());
        result.setNasForPrompts(crudItem.getIsPrompts());
        result.setNasForResources(crudItem.getIsResources());
        result.setNasForAttachments(crudItem.getIsAttachments());
        result.setPassThruMode(crudItem.getIsPassthru());
        result.setNasForVerint(crudItem.getIsVerint());
        return result;
    }

}
