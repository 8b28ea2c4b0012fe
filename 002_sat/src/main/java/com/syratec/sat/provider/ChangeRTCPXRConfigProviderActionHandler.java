/*
 * Provider version of the generic RTCPXR config bulk action: it passes the Provider entity, a
 * per-provider config DAO factory and ProviderCRUD as its CRUD class to the shared base.
 */
package com.syratec.sat.provider;

import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.ChangeRTCPXRConfigActionHandler;
import com.syratec.sat.Entity;
import com.syratec.sat.partition.ProviderRTCPXRConfigDAO;

import java.util.List;

public class ChangeRTCPXRConfigProviderActionHandler extends ChangeRTCPXRConfigActionHandler<ProviderLocal> {

    public ChangeRTCPXRConfigProviderActionHandler(List<ProviderSearchItem> items) {
        super(items, Entity.PROVIDER, ProviderRTCPXRConfigDAO::new, ProviderCRUD.class);
    }

}
