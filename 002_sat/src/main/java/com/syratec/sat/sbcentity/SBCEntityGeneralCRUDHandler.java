/*
 * Creates and updates the SBC entity record itself from the general item: its name, data center,
 * description and REST credentials. On both paths the name is checked for uniqueness and the data
 * center is resolved by the id chosen in the item before anything is written. Updates first
 * compare the stored entity version with the one the item was loaded with. The three optional
 * fields are written through one shared helper on both paths.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("sbcEntityGeneralCRUDHandler")
@AutoCreate
public class SBCEntityGeneralCRUDHandler extends EJBCRUDHandler<SBCEntityLocalHome, SBCEntityLocal, SBCEntityGeneralCRUDItem, Long> {

    /**
     * Looks entities up through the home's findByName to detect duplicate names.
     */
    private NameUniquenessValidator<SBCEntityLocal> nameValidator
            = new NameUniquenessValidator<>(Entity.SBC_ENTITY, home -> home::findByName);

    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenterEntity = Entity.DATA_CENTER;

    public SBCEntityGeneralCRUDHandler() {
        super(Entity.SBC_ENTITY, SBCEntityGeneralCRUDItem::new);

    }

    @Override
    public SBCEntityGeneralCRUDItem prepareNewItem() {
        return new SBCEntityGeneralCRUDItem();
    }

    @Override
    protected Long doCreate(SBCEntityGeneralCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());
        DataCenterLocal dataCenter = dataCenterEntity.find(item.getDataCenter().getId());

        // Name and data center go into the home's create call, and the remaining fields are set
        // afterwards on the created object.
        SBCEntityLocal object = getLocalHome().create(item.getName(), dataCenter);
        fillLocalItem(object, item);

        return object.getId();
    }

    @Override
    protected void doUpdate(SBCEntityLocal object, SBCEntityGeneralCRUDItem item) throws KnownException {
        // Compares the stored version with the one copied into the item when it was loaded, before
        // the name check and before any setter runs.
        OptimisticLockException.check(getEntity().getObjectType(), object.getEntityVersion(), item.getEntityVersion());

        // Receives both the old and the new name, whereas the create path passes only the new one.
        nameValidator.validate(object.getName(), item.getName());
        DataCenterLocal dataCenter = dataCenterEntity.find(item.getDataCenter().getId());

        object.setName(item.getName());
        object.setDataCenter(dataCenter);
        fillLocalItem(object, item);
    }

    private void fillLocalItem(SBCEntityLocal object, SBCEntityGeneralCRUDItem item) {
        object.setDescription(item.getDescription());
        object.setRESTUserName(item.getRestUserName());
        object.setRESTPassword(item.getRestPassword());
    }

}
