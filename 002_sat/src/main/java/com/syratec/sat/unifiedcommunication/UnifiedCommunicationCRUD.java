package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUD;

import lombok.Generated;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("unifiedCommunicationCRUD")
@Scope(ScopeType.CONVERSATION)
public class UnifiedCommunicationCRUD
        extends CRUDBean<UnifiedCommunicationCompositeCRUDItem, UnifiedCommunicationSearchItem, UnifiedCommunicationSearchItem, Long>
        implements CRUDBeanListener<UnifiedCommunicationCompositeCRUDItem> {

    private static final UIIds UI_IDS = new UIIds("mpEditUnifiedCommunication", "mpCreateUnifiedCommunication");

    private UnifiedCommunicationFieldCRUD unifiedCommunicationFieldCRUD;


    public UnifiedCommunicationCRUD() {
        super(new UnifiedCommunicationSearcher(), new UnifiedCommunicationSearchItem(),
                CRUDHandlerFactory.auditable(UnifiedCommunicationCompositeCRUDHandler.class),
                SatPermissionTarget.UNIFIED_COMMUNICATION, UI_IDS, UnifiedCommunicationLocal.class);
        initRelationsCRUD(null);
        setCrudBeanListener(this);
        setStringToCrudIdConverter(Long::valueOf);
    }

    @Override
    public void onBegin(UnifiedCommunicationCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(UnifiedCommunicationCompositeCRUDItem item) {
        unifiedCommunicationFieldCRUD = item == null ? new UnifiedCommunicationFieldCRUD(true, null) :
            new UnifiedCommunicationFieldCRUD(item.getId() == null, item.getFields());
    }


    @Generated
	public UnifiedCommunicationFieldCRUD getUnifiedCommunicationFieldCRUD() {
        return unifiedCommunicationFieldCRUD;
    }

}
