/*
 * Creates and updates zip code entity beans from ZipCodeCRUDItem values for the CRUD screen. A new
 * item passes a code format check and a uniqueness lookup by code before the local home creates
 * the bean. An update first runs an optimistic version check and then copies the editable fields.
 */
package com.syratec.sat.zipcode;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.inf.interfaces.ZipCodeLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.areadcode.CodeValidator;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("zipCodeCRUDHandler")
public class ZipCodeCRUDHandler extends EJBCRUDHandler<ZipCodeLocalHome, ZipCodeLocal, ZipCodeCRUDItem, String> {

    private ItemUniquenessValidator<ZipCodeCRUDItem, String> uniquinessValidator =
            new ItemUniquenessValidator<>(Entity.ZIP_CODE, (home, item) -> home.findByZipCode(item.getCode()));

    private CodeValidator codeValidator = new CodeValidator();

    public ZipCodeCRUDHandler() {
        super(Entity.ZIP_CODE, ZipCodeCRUDItem::new);
    }

    @Override
    public ZipCodeCRUDItem prepareNewItem() {
        return new ZipCodeCRUDItem();
    }

    @Override
    protected void doUpdate(ZipCodeLocal local, ZipCodeCRUDItem item) throws KnownException {
        // This check runs before any setter, so a stale form whose version differs from the bean's
        // changes nothing. The code is never copied because it is the bean's id.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        local.setCity(item.getCity());
        local.setState(item.getState());
        local.setCountry(item.getCountry());
        local.setCounty(item.getCounty());
        local.setUseDST(item.getUseDST());
        local.setGmtOffset(item.getGmtOffset());
    }

    @Override
    protected String doCreate(ZipCodeCRUDItem item) throws CreateException, KnownException {
        // The format is checked first. Then findByZipCode, called with the same code, must find no
        // clash. The new bean's id is returned.
        codeValidator.validate(item.getCode());
        uniquinessValidator.validate(item);
        return getLocalHome().create(item.getCode(), item.getCity(), item.getState(), item.getCountry(),
                item.getCounty(), item.getUseDST(), item.getGmtOffset()).getId();
    }
}
