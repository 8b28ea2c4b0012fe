/*
 * Saves a carrier group in two steps. The general fields go through
 * CarrierGroupGeneralCRUDHandler, then the PSTN net cause mappings go through SubItemsCRUD.save
 * with the injected mapping handler, which stamps each mapping with the group id. On create, the
 * group id only exists after the general step, so that order is required. A copy also runs the
 * mapping change log through simulateAddNewItems before it is returned.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.Entity;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDHandler;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.crud.SubItemsCRUD;

import java.util.function.Consumer;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("carrierGroupCompositeCRUDHandler")
@AutoCreate
public class CarrierGroupCompositeCRUDHandler
        extends EJBCRUDHandler<CarrierGroupLocalHome, CarrierGroupLocal, CarrierGroupCompositeCRUDItem, Long> {

    @In
    private CarrierGroupGeneralCRUDHandler carrierGroupGeneralCRUDHandler;

    @In
    private PstnNetCauseMappingCRUDHandler pstnNetCauseMappingCRUDHandler;

    /**
     * Saving and copying go through these two function fields rather than direct static calls, so
     * replacing a field changes what processSubItems and prepareCopy do.
     */
    private SubItemsCRUD.SubItemsProcessor subItemsProcessor = SubItemsCRUD::save;
    private Consumer<ChangeLogList<PstnNetCauseMappingCRUDItem>> simulateAddNewItems
            = SubItemsCRUD::simulateAddNewItems;

    public CarrierGroupCompositeCRUDHandler() {
        super(Entity.CARRIER_GROUP, CarrierGroupCompositeCRUDItem::new);
    }

    @Override
    public CarrierGroupCompositeCRUDItem prepareNewItem() {
        return new CarrierGroupCompositeCRUDItem();
    }

    @Override
    public CarrierGroupCompositeCRUDItem prepareCopy(Long objectId) throws KnownException {
        // The base handler loads the source group as a composite item.
        CarrierGroupCompositeCRUDItem item = super.prepareCopy(objectId);

        // Acts on the copied item's mapping change log before the copy reaches the form.
        simulateAddNewItems.accept(item.getPstnNetCauseMappings());

        return item;
    }

    @Override
    protected Long doCreate(CarrierGroupCompositeCRUDItem item) throws KnownException {
        // The general handler's create returns the new group id that the mappings need. If it
        // throws, no mappings are processed.
        Long id = carrierGroupGeneralCRUDHandler.create(item.getGeneralItem());

        processSubItems(id, item);

        return id;
    }

    @Override
    protected void doUpdate(CarrierGroupLocal local, CarrierGroupCompositeCRUDItem item) throws KnownException {
        carrierGroupGeneralCRUDHandler.update(item.getGeneralItem());

        // Takes the group id from the loaded entity, not from the submitted item.
        processSubItems(local.getId(), item);
    }

    private void processSubItems(Long carrierGroupId, CarrierGroupCompositeCRUDItem item) throws KnownException {
        // PstnNetCauseMappingCRUDItem::setCarrierGroupId is the setter the processor uses to
        // attach the group id to each mapping.
        subItemsProcessor.save(carrierGroupId, item.getPstnNetCauseMappings(), pstnNetCauseMappingCRUDHandler,
                PstnNetCauseMappingCRUDItem::setCarrierGroupId);
    }

}
