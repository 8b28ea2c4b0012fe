/*
 * Maps between the CRUD item and the REST item by copying the composite key and the number of days
 * in each direction; no other field is carried over.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodCRUDItem;
import com.syratec.sat.rest.RestItemConverter;

public class DomainRetentionPeriodRestItemConverter
        implements RestItemConverter<DomainRetentionPeriodCRUDItem, DomainRetentionPeriodRestItem> {
    @Override
    public DomainRetentionPeriodRestItem convertToRest(DomainRetentionPeriodCRUDItem crudItem) {
        DomainRetentionPeriodRestItem restItem = new DomainRetentionPeriodRestItem();
        restItem.setId(crudItem.getId());
        restItem.setRetentionPeriodDays(crudItem.getRetentionPeriodDays());
        return restItem;
    }

    @Override
    public void convertFromRest(DomainRetentionPeriodRestItem restItem, DomainRetentionPeriodCRUDItem crudItem)
            throws KnownException {
        // The key comes from the rest item's getId, so it is rebuilt from that item's domainId and
        // dataRetentionType.
        crudItem.setId(restItem.getId());
        crudItem.setRetentionPeriodDays(restItem.getRetentionPeriodDays());
    }
}
