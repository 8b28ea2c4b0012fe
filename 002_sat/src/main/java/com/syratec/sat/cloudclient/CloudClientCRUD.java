/*
 * Binds a change-log list of cloud client items to the generic sub-items editor, supplying the
 * cloud client producer, the cloud-environment permission target and the cloud client UI ids.
 */
package com.syratec.sat.cloudclient;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

public class CloudClientCRUD extends SubItemsCRUD< CloudClientCRUDItem > 
{
    /**
     * Built once and shared by every instance of this editor.
     */
    private static final CRUDBean.UIIds UI_IDS = CRUDBean.UIIds.create( VirtualSatEntity.CLOUD_CLIENT );
    
    public CloudClientCRUD( boolean isCreate, ChangeLogList< CloudClientCRUDItem > clients ) 
    {
        super( isCreate, clients, new CloudClientProducer(), SatPermissionTarget.CLOUD_ENV, UI_IDS );
    }
}
