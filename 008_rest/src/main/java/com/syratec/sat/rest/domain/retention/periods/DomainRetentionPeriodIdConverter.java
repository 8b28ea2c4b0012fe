/*
 * Turns a DomainRetentionPeriodId into a single REST string of the form domain part, "@", type
 * part, and parses such a string back. The domain part goes through StringToLongIdConverter and
 * the type part is the type's DB id. Parsing splits on the separator, converts both parts with
 * that converter and looks the type up by its DB id.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodId;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.converter.converters.ConvertStringToLongIdException;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

class DomainRetentionPeriodIdConverter implements RestFieldConverter<DomainRetentionPeriodId, String> {
    public static final String SEPARATOR = "@";
    private StringToLongIdConverter converter = new StringToLongIdConverter();

    @Override
    public String convertToRest(DomainRetentionPeriodId id) {
        // A null id maps to null. Otherwise the domain id is converted first, so the result is,
        // for example, "5@2" for domain 5 and a type whose DB id is 2.
        return id == null ? null : composeRestId(converter.convertToRest(id.getDomainId()), id.getDataRetentionType());
    }

    public String composeRestId(String dominId, DataRetentionType dataRetentionType) {
        return dominId + SEPARATOR + dataRetentionType.getDbId();
    }

    @Override
    public DomainRetentionPeriodId convertFromRest(String id) throws ConvertStringToLongIdException {
        if (id == null) {
            return null;
        }

        // The first segment is read as the domain id and the second as the type's DB id; any
        // further segments are ignored.
        String[] vals = id.split(SEPARATOR);
        return new DomainRetentionPeriodId(converter.convertFromRest(vals[0]),
                DataRetentionType.findByDbId(converter.convertFromRest(vals[1])));
    }
}
