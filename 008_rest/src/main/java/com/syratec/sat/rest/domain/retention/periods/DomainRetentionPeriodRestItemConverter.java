/*
 * Maps between the CRUD item and the REST item. Outbound, it composes the REST id, the domain id
 * and the type from the CRUD item's DomainRetentionPeriodId. Inbound, it parses the composite REST
 * id back into that id and copies the days.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

public class DomainRetentionPeriodRestItemConverter
            implements RestItemConverter<DomainRetentionPeriodCRUDItem, DomainRetentionPeriodRestItem> {
    
    private DomainRetentionPeriodIdConverter converter = new DomainRetentionPeriodIdConverter();
    private StringToLongIdConverter idConverter = new StringToLongIdConverter();

    @Override
    public DomainRetentionPeriodRestItem convertToRest(DomainRetentionPeriodCRUDItem item) {
        DomainRetentionPeriodRestItem restItem = new DomainRetentionPeriodRestItem();
        restItem.setId(converter.convertToRest(item.getId()));
        // The domain id is converted separately, so it matches the first segment of the composite
        // id set on the line above.
        restItem.setDomainId(idConverter.convertToRest(item.getId().getDomainId()));
        restItem.setDataRetentionType(item.getId().getDataRetentionType());
        restItem.setRetentionPeriodDays(item.getRetentionPeriodDays());
        return restItem;
    }

    @Override
    public void convertFromRest(DomainRetentionPeriodRestItem restItem,
                                DomainRetentionPeriodCRUDItem crudItem
    ) throws KnownException {
        // Only the composite id and the days are read back. The REST item's domainId and
        // dataRetentionType fields are ignored, so the id string must already encode them. A null
        // id yields a null CRUD id.
        crudItem.setId(converter.convertFromRest(restItem.getId()));
        crudItem.setRetentionPeriodDays(restItem.getRetentionPeriodDays());
    }
}
