/*
 * Binds the endpoint sub-item list to the generic SubItemsCRUD editor. It supplies the endpoint
 * producer for copying, sorting and duplicate checks, SIP provider permissions, and UI ids derived
 * from the endpoint entity.
 */
package com.syratec.sat.sipprovider.endpoint;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

public final class SipProviderEndpointCRUD extends SubItemsCRUD<SipProviderEndpointCRUDItem> {
    public SipProviderEndpointCRUD(boolean isCreate, ChangeLogList<SipProviderEndpointCRUDItem> endpoints) {
        super(isCreate, endpoints, new SipProviderEndpointProducer(), SatPermissionTarget.SIP_PROVIDER, CRUDBean.UIIds.create(VirtualSatEntity.SIP_PROVIDER_ENDPOINT));
    }
}
