/*
 * Edits the list of properties that belongs to one cloud environment, as a change-log list of
 * sub-items inside a parent form. Item handling comes from CloudEnvPropertyProducer, and
 * permission checks use the cloud environment target.
 */
package com.syratec.sat.cloudenv.property;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.VirtualSatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.SubItemsCRUD;

public class CloudEnvPropertyCRUD extends SubItemsCRUD<CloudEnvPropertyCRUDItem> {
    /**
     * Built once and shared by every instance.
     */
    private static final CRUDBean.UIIds UI_IDS = CRUDBean.UIIds.create(VirtualSatEntity.CLOUD_ENV_PROPERTY);

    public CloudEnvPropertyCRUD(final boolean isCreate, final ChangeLogList<CloudEnvPropertyCRUDItem> cloudProperties) {
        super(isCreate, cloudProperties, new CloudEnvPropertyProducer(), SatPermissionTarget.CLOUD_ENV, UI_IDS);
    }
}
