/*
 * Conversation bean for carrier groups, whose items combine general fields with PSTN net cause
 * mappings. It registers itself as its own CRUD listener, so the nested PstnNetCauseMappingCRUD is
 * rebuilt from the item when editing begins and reset to an empty one when it ends. Searching,
 * permissions and dialog ids follow the same pattern as the carrier bean.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUD;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;

import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("carrierGroupCRUD")
@Scope(ScopeType.CONVERSATION)
public class CarrierGroupCRUD
        extends CRUDBean<CarrierGroupCompositeCRUDItem, CarrierGroupSearchItem, CarrierGroupSearchItem, Long>
        implements CRUDBeanListener<CarrierGroupCompositeCRUDItem> {

    @Getter
    private PstnNetCauseMappingCRUD pstnNetCauseMappingCRUD;

    public CarrierGroupCRUD() {
        super(new CarrierGroupSearcher(), new CarrierGroupSearchItem(),
                CRUDHandlerFactory.auditable(CarrierGroupCompositeCRUDHandler.class),
                SatPermissionTarget.CARRIER_GROUP, CRUDBean.UIIds.create(SatEntity.CARRIER_GROUP));
        // Registers "carrierId" as a search parameter.
        registerSearchParams("carrierId");
        // Builds a sub-CRUD at once, so the getter does not return null before the first onBegin.
        initRelationsCRUD(null);
        // Turns string ids into Long keys; Long.valueOf throws on text that is not a number.
        setStringToCrudIdConverter(Long::valueOf);
        setCrudBeanListener(this);
    }

    @Override
    public void onBegin(CarrierGroupCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(CarrierGroupCompositeCRUDItem item) {
        // With no item, the sub-CRUD is flagged new and has no mappings. Otherwise the flag is
        // true only if the item has no id yet, and the sub-CRUD works on the item's own mapping
        // change log.
        pstnNetCauseMappingCRUD = item == null ? new PstnNetCauseMappingCRUD(true, null)
                : new PstnNetCauseMappingCRUD(item.getId() == null, item.getPstnNetCauseMappings());
    }
}
