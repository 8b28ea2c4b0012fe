/*
 * Holds one country code row for the edit forms, with validation annotations on its fields, and
 * converts between the stored entity and the form values. The national prefix has two forms: the
 * getter shows "None" for an absent prefix, while getNationalPrefixForDB gives the null that is
 * stored. The nested CountryCodeSearchItem reuses the fields as search criteria. It keeps "None"
 * literally and holds localization as a nullable Boolean, so that criterion can be left unset.
 */
package com.syratec.sat.countrycodes;

import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

public class CountryCodeCRUDItem implements CRUDItem<String> {

    /**
     * Copied from the entity on load and compared against the stored version by the handler on
     * update.
     */
    private String entityVersion;
    private String id;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim( min=1, max=250 )
    private String country;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "[0-9]+", message = "{0} Digits only allowed")
    @LengthTrim( min=1, max=250 )
    private String countryCode;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "[0-9]+", message = "{0} Digits only allowed" )
    @LengthTrim( min=1, max=250 )
    private String internationalDialingPrefix;

    @LengthTrim( min=0, max=250 )
    protected
    String nationalPrefix;

    private String twoLetterCode;


    /**
     * Primitive, so passing a null Boolean to the setter throws on unboxing; the search item keeps
     * its own field instead.
     */
    private boolean localizationAllowed;

    public CountryCodeCRUDItem() {
    }

    public CountryCodeCRUDItem(CountryCodeLocal local) {
	entityVersion = local.getEntityVersion();
	// Both id and countryCode start from getId; setCountryCode below then replaces countryCode
	// with the entity's getCountryCode, while id keeps the key.
	countryCode = local.getId();
	id = countryCode;
	setCountry(local.getCountryName());
	setCountryCode(local.getCountryCode());
	setNationalPrefix(local.getNationalPrefix());
	setInternationalDialingPrefix(local.getInternationalPrefix());
	setTwoLetterCode(local.getAlpha2Code());
	// Bit 0 of the stored flags is read as the localization setting.
	setLocalizationAllowed(FlagsUtil.isSet(local.getFlags(), 0));
    }

    public String getEntityVersion() {
	return entityVersion;
    }

    public void setEntityVersion(String entityVersion) {
	this.entityVersion = entityVersion;
    }

    @Override
    public String getId() {
	return id;
    }

    @Override
    public void setId(String id) {
	this.id = id;
    }

    @Override
    public void trimStringFields() {
    	// Each value goes through nullTrimStr and back through its setter, so the national prefix
    	// also gets the blank/None mapping; twoLetterCode is left as is.
    	setCountry( StrUtils.nullTrimStr( country ) );
	    setCountryCode( StrUtils.nullTrimStr( countryCode ) );
    	setInternationalDialingPrefix( StrUtils.nullTrimStr( internationalDialingPrefix ) );
    	setNationalPrefix( StrUtils.nullTrimStr( nationalPrefix ) );
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String counryCode) {
        this.countryCode = counryCode;
    }

    public String getInternationalDialingPrefix() {
        return internationalDialingPrefix;
    }

    public void setInternationalDialingPrefix(String internationalDialingPrefix) {
        this.internationalDialingPrefix = internationalDialingPrefix;
    }

    /**
     * Validates the displayed value, which may be digits, the literal None, or empty, so an unset
     * prefix shown as None passes.
     */
    @Pattern(regex = "[0-9]+|" + CountryCodeCRUD.STR_NONE + "|", message = "{0} Digits, 'None' or empty string allowed only") 
    public String getNationalPrefix() {
        // Null or blank is shown as None; for example, a stored null displays as None.
        return StrUtils.isBlank( nationalPrefix ) ? CountryCodeCRUD.STR_NONE : nationalPrefix;
    }

    public void setNationalPrefix(String nationalPrefix) {
        // Blank or None is stored as null, so after setting "None", getNationalPrefixForDB returns
        // null while getNationalPrefix returns None.
        this.nationalPrefix =  !StrUtils.isBlank( nationalPrefix )
                && !CountryCodeCRUD.STR_NONE.equals( nationalPrefix ) ? nationalPrefix : null;
    }

    public String getNationalPrefixForDB() {
        return nationalPrefix;
    }

    public Boolean getLocalizationAllowed() {
	return localizationAllowed;
    }

    public void setLocalizationAllowed(Boolean localizationAllowed) {
	this.localizationAllowed = localizationAllowed;
    }

    /**
     * Checked on the getter: exactly two uppercase letters, so "GB" passes and "gb" fails.
     */
    @Pattern(regex = "[A-Z]{2}",message = "{0} Two Uppercase Letters allowed only")
    public String getTwoLetterCode() {
        return twoLetterCode;
    }

    public void setTwoLetterCode(String twoLetterCode) {
        this.twoLetterCode = twoLetterCode;
    }


    /**
     * Search-form variant whose overrides keep the criteria as typed rather than in display form.
     */
    public final static class CountryCodeSearchItem extends CountryCodeCRUDItem {

	private static final long serialVersionUID = 1L;

	/**
	 * Nullable, so an unset localization criterion stays null instead of being forced to false.
	 */
	Boolean allowed;

	CountryCodeSearchItem(CountryCodeLocal local) {
	    super(local);
	}

	CountryCodeSearchItem() {
	    // nop
	}

	@Override
	public String getNationalPrefix() {
	    // Returns the raw field, so a typed None reaches the searcher's STR_NONE test.
	    return nationalPrefix;
	}

	@Override
	public void setNationalPrefix(String nationalPrefix) {
            // Only blank becomes null; None is kept as typed.
            this.nationalPrefix = StrUtils.isBlank( nationalPrefix ) ? null : nationalPrefix;
	}

	@Override
	public Boolean getLocalizationAllowed() {
	    return allowed;
	}

	@Override
	public void setLocalizationAllowed(Boolean localizationAllowed) {
	    this.allowed = localizationAllowed;
	}

    }

}
