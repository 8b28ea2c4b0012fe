/*
 * Form and transfer model for one country code, built from a CountryCodeLocal for display and read
 * back by the handler on save. Hibernate Validator annotations set the length and format rules.
 * The national prefix has two views: getNationalPrefix shows a blank as "None", while
 * getNationalPrefixForDB gives the stored value, which is null when there is none. The nested
 * CountryCodeSearchItem reuses the fields as search criteria but keeps the prefix and the
 * localization flag as entered, so empty criteria stay null.
 */
package com.syratec.sat.countrycodes;

import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FlagsUtil;
import com.syratec.util.StrUtils;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.jboss.logging.Logger;

public class CountryCodeItem implements CRUDItemLongKey {
    private static final Logger LOG = Logger.getLogger(CountryCodeItem.class);
    // Entity version used for the optimistic lock check.
    private String entityVersion;
    /**
     * Numeric form of the country code, derived in the entity constructor; it is 0 when the stored
     * id is not a number.
     */
    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 250)
    private String country;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "[0-9]+", message = "{0} Digits only allowed")
    @LengthTrim(min = 1, max = 250)
    private String countryCode;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "[0-9]+", message = "{0} Digits only allowed")
    @LengthTrim(min = 1, max = 250)
    private String internationalDialingPrefix;

    @LengthTrim(min = 0, max = 250)
    protected String nationalPrefix;

    private String twoLetterCode; //e.g. US
    private boolean localizationAllowed;

    public CountryCodeItem() {
    }

    public CountryCodeItem(CountryCodeLocal local) {
        this.entityVersion = local.getEntityVersion();
        this.countryCode = local.getId();
        try {
            // For example, id "44" gives 44L; a non-numeric id such as "4a" throws, and the catch
            // sets 0 and logs the message instead of failing the load.
            id = Long.valueOf(countryCode);
        } catch (NumberFormatException e) {
            id = 0L;
            LOG.error(e.getMessage());
        }
        setCountry(local.getCountryName());
        // Overwrites countryCode, which was first set from local.getId(), with
        // local.getCountryCode(); the id above still comes from getId().
        setCountryCode(local.getCountryCode());
        setNationalPrefix(local.getNationalPrefix());
        setInternationalDialingPrefix(local.getInternationalPrefix());
        setTwoLetterCode(local.getAlpha2Code());
        // Reads bit 0 of the entity flags. In a CountryCodeSearchItem, this overridden setter
        // stores the value into allowed instead.
        setLocalizationAllowed(
                FlagsUtil.isSet(local.getFlags(), 0));
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public void trimStringFields() {
        // Only these four fields are trimmed; twoLetterCode is left as entered. The national
        // prefix goes through its setter, so a value that trims to blank becomes null.
        setCountry(StrUtils.nullTrimStr(country));
        setCountryCode(StrUtils.nullTrimStr(countryCode));
        setInternationalDialingPrefix(StrUtils.nullTrimStr(internationalDialingPrefix));
        setNationalPrefix(StrUtils.nullTrimStr(nationalPrefix));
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
     * For example, a stored null is shown as "None", which matches this pattern, so an absent
     * prefix still validates.
     */
    @Pattern(regex = "[0-9]+|None|", message = "{0} Digits, 'None' or empty string allowed only")
    public String getNationalPrefix() {
        return StrUtils.isBlank(nationalPrefix)
                ? CountryCodeCRUD.STR_NONE : nationalPrefix;
    }

    public void setNationalPrefix(String nationalPrefix) {
        // For example, "None" stores null and "49" stores "49"; blank input also stores null.
        this.nationalPrefix = StrUtils.isBlank(nationalPrefix)
                || CountryCodeCRUD.STR_NONE.equals(nationalPrefix) ? null
                : nationalPrefix;
    }

    /**
     * Raw stored value, null when there is no prefix; the handler writes this value to the entity.
     */
    public String getNationalPrefixForDB() {
        return nationalPrefix;
    }

    public Boolean getLocalizationAllowed() {
        return localizationAllowed;
    }

    /**
     * Takes a Boolean but stores it in a primitive field; the search item overrides this setter to
     * keep a nullable value.
     */
    public void setLocalizationAllowed(Boolean localizationAllowed) {
        this.localizationAllowed = localizationAllowed;
    }

    @Pattern(regex = "[A-Z]{2}", message = "{0} Two Uppercase Letters allowed only")
    public String getTwoLetterCode() {
        return twoLetterCode;
    }

    public void setTwoLetterCode(String twoLetterCode) {
        this.twoLetterCode = twoLetterCode;
    }

    // Search item
    public static final class CountryCodeSearchItem extends CountryCodeItem {

        private static final long serialVersionUID = 1L;

        /**
         * Nullable criterion kept apart from the primitive field, so an unset filter stays null
         * instead of reading as false.
         */
        Boolean allowed;

        CountryCodeSearchItem(CountryCodeLocal local) {
            super(local);
        }

        CountryCodeSearchItem() {
        }

        @Override
        public String getNationalPrefix() {
            // Returns the raw value with no "None" display mapping, so the searcher sees exactly
            // what was entered.
            return nationalPrefix;
        }

        @Override
        public void setNationalPrefix(String nationalPrefix) {
            // Keeps a typed "None" instead of turning it into null, so the searcher can map it to
            // a null condition.
            this.nationalPrefix = StrUtils.isBlank(nationalPrefix) ? null : nationalPrefix;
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
