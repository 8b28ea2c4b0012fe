/*
 * Copies a trusted origin field by field between its CRUD item and its REST form, in both
 * directions.
 */
package com.syratec.sat.rest.trustedorigin;

import com.syratec.sat.origin.TrustedOriginCRUDItem;
import com.syratec.sat.rest.RestItemConverter;

public class TrustedOriginRestItemConverter implements RestItemConverter<TrustedOriginCRUDItem, TrustedOriginRestItem> {

    @Override
    public TrustedOriginRestItem convertToRest(TrustedOriginCRUDItem crudItem) {
        TrustedOriginRestItem item = new TrustedOriginRestItem();
        item.setEntityVersion(crudItem.getEntityVersion());
        item.setId(crudItem.getId());
        item.setOrigin(crudItem.getOrigin());
        // The REST field tenantId carries the CRUD partition id.
        item.setTenantId(crudItem.getPartitionId());
        return item;
    }

    @Override
    public void convertFromRest(TrustedOriginRestItem restItem, TrustedOriginCRUDItem crudItem) {
        crudItem.setEntityVersion(restItem.getEntityVersion());
        crudItem.setId(restItem.getId());
        crudItem.setOrigin(restItem.getOrigin());
        crudItem.setPartitionId(restItem.getTenantId());
        // The global flag is derived rather than sent by clients. A null tenantId, as in a request
        // without one, sets global to true, and any value such as 7 sets it to false.
        crudItem.setGlobal(restItem.getTenantId() == null);
    }
}
