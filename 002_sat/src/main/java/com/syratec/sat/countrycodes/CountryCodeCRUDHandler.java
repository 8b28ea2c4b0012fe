/*
 * EJB-backed create, update and delete for country codes, with CountryCodeItem as the form model.
 * Create validates the entered code, packs the localization flag into bit 0 of a fresh flags value
 * and returns the new id parsed as a number. Update first runs the optimistic-lock check, then
 * copies the editable fields. Delete is refused while the country still has entries in
 * getExtentss.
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
public class CountryCodeCRUDHandler
        extends
        EJBCRUDHandler<CountryCodeLocalHome, CountryCodeLocal, CountryCodeItem, Long> {
    private static final String MSG_COUNTRY_CODE_USED_BY_EXTENTS =
            "Can't remove Country. Country Code \"%1$s\" is used by Customer Account(s).";

    /**
     * Passes the home's findById as the lookup to NameUniquenessValidator, which doCreate applies
     * to the entered country code.
     */
    private NameUniquenessValidator<CountryCodeLocal> nameValidator =
            new NameUniquenessValidator<CountryCodeLocal>(Entity.COUNTRY_CODE,
                    home -> home::findById);

    public CountryCodeCRUDHandler() {
        super(Entity.COUNTRY_CODE, CountryCodeItem::new);
    }

    @Override
    public CountryCodeItem prepareNewItem() {
        return new CountryCodeItem();
    }

    @Override
    protected void doUpdate(CountryCodeLocal local, CountryCodeItem item) throws KnownException {
        // Runs before any setter, so if the check throws, the entity is left untouched.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(),
                item.getEntityVersion());
        local.setCountryName(item.getCountry());
        local.setInternationalPrefix(item.getInternationalDialingPrefix());
        // Uses the raw field, so a prefix entered as "None" or left blank is stored as null.
        local.setNationalPrefix(item.getNationalPrefixForDB());
        local.setAlpha2Code(item.getTwoLetterCode());
        // Starts from the stored flags, unlike doCreate, which starts from 0. The country code
        // itself is never changed on update.
        long flags = FlagsUtil.setFlags(local.getFlags(), item.getLocalizationAllowed(), 0);
        local.setFlags(flags);
    }

    @Override
    protected Long doCreate(CountryCodeItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getCountryCode());

        long flags = FlagsUtil.setFlags(0L, item.getLocalizationAllowed(), 0);
        String id = getLocalHome()
                .create(item.getCountryCode(), item.getCountry(), item.getTwoLetterCode(),
                        item.getNationalPrefixForDB(), item.getInternationalDialingPrefix(), flags)
                .getId();
        // The home returns the id as a String, and Long.parseLong throws NumberFormatException
        // unless it is numeric; the item's digits-only pattern on countryCode keeps it so.
        return Long.parseLong(id);
    }

    @Override
    protected void doDelete(CountryCodeLocal countryCode) throws KnownException {
        // Deletion is blocked while getExtentss is not empty, and the country's name is put into
        // the message.
        if (!countryCode.getExtentss().isEmpty()) {
            throw KnownException.createFmt(MSG_COUNTRY_CODE_USED_BY_EXTENTS,
                    countryCode.getName());
        }
        super.doDelete(countryCode);
    }
}
