/*
 * Conversation bean managing Verint environment records together with two nested editors, one for
 * RIS pairs and one for transcript APIs. The bean registers itself as its own CRUD listener.
 * Starting an edit rebuilds both nested editors from the chosen item, and finishing resets them to
 * empty create-mode editors.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.SearchColumns;
import com.syratec.sat.verintenv.rispair.RisPairCRUD;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUD;

import lombok.Getter;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("verintEnvCRUD")
@Scope(ScopeType.CONVERSATION)
public class VerintEnvCRUD extends CRUDBean<VerintEnvCompositeCRUDItem, VerintEnvSearchItem, VerintEnvSearchItem, Long>
    implements CRUDBeanListener<VerintEnvCompositeCRUDItem> {

    private SearchColumns.SearchColumnsFactory searchColumnsFactory = SearchColumns::new;

    @Getter
    private RisPairCRUD risPairCRUD;
    @Getter
    private TranscriptApiCRUD transcriptApiCRUD;

    public VerintEnvCRUD() {
        super(new VerintEnvSearcher(), new VerintEnvSearchItem(), CRUDHandlerFactory.auditable(VerintEnvCompositeCRUDHandler.class),
                SatPermissionTarget.VERINT_ENV, CRUDBean.UIIds.create(SatEntity.VERINT_ENV), VerintEnvLocal.class);
        // Ids that arrive as strings are parsed with Long.valueOf.
        setStringToCrudIdConverter(Long::valueOf);
        // Gives the getters non-null nested editors before any item has been opened.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }

    @Override
    @Create
    public void createBean() {
        // Columns are set before super.createBean() runs; they are built from VerintEnvColumns
        // under the key "verint-env".
        SearchColumns searchColumns = searchColumnsFactory.create("verint-env", true, VerintEnvColumns.createColumns());
        setColumns(searchColumns);
        super.createBean();
    }

    @Override
    public void onBegin(VerintEnvCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    private void initRelationsCRUD(VerintEnvCompositeCRUDItem crudItem) {
        // A new or unsaved item (null id) puts both editors in create mode. For example, an item
        // with id 7 gives edit-mode editors over its own sub-item lists.
        boolean isCreate = crudItem == null || crudItem.getId() == null;
        risPairCRUD = new RisPairCRUD(isCreate, crudItem == null ? null : crudItem.getRisPairs());
        transcriptApiCRUD = new TranscriptApiCRUD(isCreate, crudItem == null ? null : crudItem.getTranscriptApis());
    }
}
