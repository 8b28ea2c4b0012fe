/*
 * Creates and updates international rate entities through their EJB local home. Both paths first
 * run the uniqueness check on the pair of country id and city code. They then copy every editable
 * item field onto the entity with fillInternationalRate. Updates also compare entity versions
 * before anything else, so a stale form fails before validation or writes. The country id is
 * resolved through the country code entity, so an unknown country stops the copy with
 * DBObjectNotFoundException.
 */
package com.syratec.sat.internationalrates;

import com.syratec.inf.acct.interfaces.IntlBillRateLocal;
import com.syratec.inf.acct.interfaces.IntlBillRateLocalHome;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.ItemUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("internationalRateCRUDHandler")
public class InternationalRateCRUDHandler
extends EJBCRUDHandler<IntlBillRateLocalHome, IntlBillRateLocal, InternationalRateCRUDItem, Long> {
    private IEntity<CountryCodeLocalHome, CountryCodeLocal, String> countryCodeEntity = Entity.COUNTRY_CODE;
    
    private ItemUniquenessValidator<InternationalRateCRUDItem, Long> validator;
    
    public InternationalRateCRUDHandler() {
        super(Entity.INTERNATIONAL_RATE, InternationalRateCRUDItem::new);
        
        // The lookup used for duplicates searches by country id and city code, so the pair of
        // these two fields forms the uniqueness key, not the name.
        validator = new ItemUniquenessValidator<>(Entity.INTERNATIONAL_RATE,
            (home, item) -> home.lookupByCountryIdAndCityCode(item.getCountryId(),
                                                              item.getCityCode()));
    }

    @Override
    public InternationalRateCRUDItem prepareNewItem() {
        return new InternationalRateCRUDItem();
    }
    
    @Override
    protected void doUpdate(final IntlBillRateLocal local, final InternationalRateCRUDItem item)
    throws KnownException {
        // This compares the version stored on the entity with the version the item was loaded
        // with, which catches edits made on an outdated copy.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        
        validator.validate(item);
        fillInternationalRate(local, item);
    }
    
    @Override
    protected Long doCreate(final InternationalRateCRUDItem item) throws CreateException, KnownException {
        validator.validate(item);
        
        // The entity is created with only its name, and the remaining fields are filled in by the
        // following call.
        IntlBillRateLocal local = getLocalHome().create(item.getName());
        this.fillInternationalRate(local, item);
        
        return local.getId();
    }
    
    private void fillInternationalRate(final IntlBillRateLocal local, final InternationalRateCRUDItem item)
    throws DBObjectNotFoundException {
        local.setName(item.getName());
        // The item's country id is resolved to a country code entity, and that entity's own id is
        // stored. A missing country raises DBObjectNotFoundException before city and rate fields
        // are set.
        local.setCountryCode(countryCodeEntity.find(item.getCountryId()).getId());
        local.setCityCode(item.getCityCode());
        local.setCityCodeLen(item.getCityCodeLen());
        local.setSecMinimum(item.getSecMinimum());
        local.setSecIncrement(item.getSecIncrement());
        local.setMinuteRate(item.getMinuteRate());
        local.setGmtOffset(item.getGmtOffset());
        local.setGroup(item.getGroup());
    }
}
