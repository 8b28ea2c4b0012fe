/*
 * Saves a Verint environment as one composite. General fields go through
 * VerintEnvGeneralCRUDHandler. The RIS pair and transcript API change lists go through
 * SubItemsCRUD.save with their own handlers, and each sub-item receives the parent id through its
 * setVerintEnvId setter. Create and update handle the general item first and then the sub-items;
 * delete calls only the general handler.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;
import com.syratec.sat.verintenv.rispair.RisPairCRUDHandler;
import com.syratec.sat.verintenv.rispair.RisPairCRUDItem;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDHandler;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDItem;

import java.util.function.Consumer;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("verintEnvCompositeCRUDHandler")
@AutoCreate
public class VerintEnvCompositeCRUDHandler
        extends EJBCRUDHandler<VerintEnvLocalHome, VerintEnvLocal, VerintEnvCompositeCRUDItem, Long>{

    @In
    private VerintEnvGeneralCRUDHandler verintEnvGeneralCRUDHandler;
    @In
    private RisPairCRUDHandler risPairCRUDHandler;
    @In
    private TranscriptApiCRUDHandler transcriptApiCRUDHandler;

    private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;
    private Consumer<ChangeLogList<? extends CRUDItem<Long>>> simulateAddNewItems = SubItemsCRUD::simulateAddNewItems;

    public VerintEnvCompositeCRUDHandler() {
        super(Entity.VERINT_ENV, VerintEnvCompositeCRUDItem::new);
    }

    @Override
    public VerintEnvCompositeCRUDItem prepareNewItem() {
        return new VerintEnvCompositeCRUDItem();
    }

    @Override
    public VerintEnvCompositeCRUDItem prepareCopy(Long objectId) throws KnownException {
        VerintEnvCompositeCRUDItem copy = super.prepareCopy(objectId);

        // Both copied sub-item lists are passed to simulateAddNewItems.
        simulateAddNewItems.accept(copy.getRisPairs());
        simulateAddNewItems.accept(copy.getTranscriptApis());

        // The copy starts disabled whatever the source's enabled flag was.
        copy.getGeneralItem().setEnabled(false);

        return copy;
    }

    @Override
    protected Long doCreate(VerintEnvCompositeCRUDItem item) throws CreateException, KnownException {
        // The general item is created first because its new id becomes the parent id written onto
        // every sub-item.
        Long id = verintEnvGeneralCRUDHandler.create(item.getGeneralItem());
        processSubItems(id, item);
        return id;
    }

    @Override
    protected void doUpdate(VerintEnvLocal dbItem, VerintEnvCompositeCRUDItem item) throws KnownException {
        verintEnvGeneralCRUDHandler.update(item.getGeneralItem());
        // Sub-items are saved under the existing row's id rather than the item's id.
        processSubItems(dbItem.getId(), item);
    }

    @Override
    protected void doDelete(VerintEnvLocal dbItem) throws KnownException {
        // Delete goes only to the general handler; no sub-item list is processed here.
        verintEnvGeneralCRUDHandler.doDelete(dbItem);
    }

    private void processSubItems(long verintEnvId, VerintEnvCompositeCRUDItem item) throws KnownException {
        subItemsProcessor.save(verintEnvId, item.getRisPairs(), risPairCRUDHandler, RisPairCRUDItem::setVerintEnvId);
        subItemsProcessor.save(verintEnvId, item.getTranscriptApis(), transcriptApiCRUDHandler,
                TranscriptApiCRUDItem::setVerintEnvId);
    }
}
