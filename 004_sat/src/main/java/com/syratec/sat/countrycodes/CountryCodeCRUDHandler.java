/*
 * Carries out create, update and delete of country codes on the entity home for the generic CRUD
 * flow. Create validates the code with a findById-based uniqueness check before calling the home's
 * create. Update copies the item's fields after comparing entity versions. Delete refuses while
 * getExtentss is not empty and otherwise defers to the base handler.
 */
package com.syratec.sat.countrycodes;

import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.util.FlagsUtil;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.Name;

@Name("countryCodeCRUDHandler")
public class CountryCodeCRUDHandler extends EJBCRUDHandler<CountryCodeLocalHome, CountryCodeLocal, CountryCodeCRUDItem, String> {

    private static final String MSG_COUNTRY_CODE_USED_BY_EXTENTS = "Can't remove Country. Country Code \"%1$s\" is used by Customer Account(s).";

    @SuppressWarnings("unchecked")
    private NameUniquenessValidator<CountryCodeLocal> nameValidator = new NameUniquenessValidator<>(Entity.COUNTRY_CODE, (home) -> home::findById);

    public CountryCodeCRUDHandler() {
	super(Entity.COUNTRY_CODE, CountryCodeCRUDItem::new);
    }

    @Override
    public CountryCodeCRUDItem prepareNewItem() {
	return new CountryCodeCRUDItem();
    }

    @Override
    protected void doUpdate(CountryCodeLocal local, CountryCodeCRUDItem item) throws KnownException {
	// Runs before any setter, so the stored fields are untouched while the versions are compared.
	OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
	local.setCountryName(item.getCountry());
	local.setInternationalPrefix(item.getInternationalDialingPrefix());
	// Stores the raw field: blank or "None" input has already become null inside the item.
	local.setNationalPrefix(item.getNationalPrefixForDB());
	local.setAlpha2Code(item.getTwoLetterCode());
	// Starts from the stored flags, whereas doCreate starts from 0L; bit 0 carries the
	// localization setting.
	final long flags = FlagsUtil.setFlags(local.getFlags(), item.getLocalizationAllowed(), 0);
	local.setFlags(flags);
    }

    @Override
    protected String doCreate(CountryCodeCRUDItem item) throws CreateException, KnownException {
	nameValidator.validate(item.getCountryCode());
	final long flags = FlagsUtil.setFlags(0L, item.getLocalizationAllowed(), 0);
	// Argument order follows the home's create: code, name, alpha-2 code, national prefix,
	// international prefix, flags.
	return getLocalHome().create(item.getCountryCode(),
			item.getCountry(),
			item.getTwoLetterCode(),
			item.getNationalPrefixForDB(),
			item.getInternationalDialingPrefix(),
			flags).getId();
    }

    @Override
    protected void doDelete(CountryCodeLocal countryCode) throws KnownException {
	if(!countryCode.getExtentss().isEmpty()) {
	    // The country's name fills the %1$s placeholder of the message.
	    throw KnownException.createFmt(MSG_COUNTRY_CODE_USED_BY_EXTENTS, countryCode.getName());
	}
	super.doDelete(countryCode);
    }

}
