/*
 * Sets up the conversation-scoped Seam CRUD bean for locations. It combines a LocationSearcher, a
 * LocationSearchItem as criteria, a LocationCRUDHandler and UI ids derived from
 * SatEntity.LOCATION. Permissions join the LOCATION target with the LocationPermissions rules.
 * String ids are parsed into Long keys.
 */
package com.syratec.sat.location;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.Permissions;
import com.syratec.sat.crud.PermissionsBuilder;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("locationCRUD")
@Scope(ScopeType.CONVERSATION)
public class LocationCRUD extends CRUDBean<LocationCRUDItem, LocationSearchItem, LocationSearchItem, Long> {
    /**
     * Built once and shared by every bean instance, because the builder result depends on no
     * per-conversation state.
     */
    private static final Permissions<LocationCRUDItem> LOCATION_PERMISSIONS =
            new PermissionsBuilder<LocationCRUDItem>()
            .target(SatPermissionTarget.LOCATION)
            .and(new LocationPermissions())     
            .build();
    
    public LocationCRUD() {
        super(new LocationSearcher(),
                new LocationSearchItem(),
                new LocationCRUDHandler(),
                LOCATION_PERMISSIONS,
                CRUDBean.UIIds.create(SatEntity.LOCATION));
        
        this.setStringToCrudIdConverter(Long::valueOf);
    }
}
