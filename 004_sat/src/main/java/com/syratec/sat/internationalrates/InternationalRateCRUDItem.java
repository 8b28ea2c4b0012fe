/*
 * Form and search model for one international rate, with Lombok getters, setters and toString. An
 * instance is either empty, for a new rate or as search criteria, or copied from an entity. When
 * copied, the country name is looked up from the stored country code. Validator annotations
 * constrain the name. trimStringFields strips the string fields through StringFieldsTrimmer.
 */
package com.syratec.sat.internationalrates;

import com.syratec.helper.FunctionEx;
import com.syratec.inf.acct.interfaces.IntlBillRateLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.google.common.annotations.VisibleForTesting;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage
public class InternationalRateCRUDItem implements CRUDItem<Long> {
    private String entityVersion;
    private Long id;
    /**
     * A name is required and must be 1 to 255 characters under the LengthTrim check.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 255, message = "{0} {validator.length}")
    private String name;
    private String countryId;
    /**
     * Because the field is final, Lombok generates no setter, so the country name is display-only
     * and is set only by the constructors.
     */
    private final String countryName;
    @LengthTrim
    private String cityCode;
    private int cityCodeLen;
    private double secMinimum;
    private double secIncrement;
    private double minuteRate;
    private int gmtOffset;
    @LengthTrim
    private String group;
    
    public InternationalRateCRUDItem() {
        // The country name is only resolved when built from an entity.
        countryName = null;
    }
    
    public InternationalRateCRUDItem(final IntlBillRateLocal local) {
        // In production, the name is resolved through the COUNTRY_CODE entity, which is looked up
        // by the code string.
        this(local, cid -> Entity.COUNTRY_CODE.find(cid).getCountryName());
    }
    
    /**
     * Package-private so tests can inject a country name provider instead of querying entities.
     */
    @VisibleForTesting
    InternationalRateCRUDItem(final IntlBillRateLocal local,
                              final FunctionEx<String, String, DBObjectNotFoundException> countryNameProvider) {
        this.entityVersion = local.getEntityVersion();
        this.id = local.getId();
        this.name = local.getName();
        this.cityCode = local.getCityCode();
        this.cityCodeLen = local.getCityCodeLen();
        this.secMinimum = local.getSecMinimum();
        this.secIncrement = local.getSecIncrement();
        this.minuteRate = local.getMinuteRate();
        this.gmtOffset = local.getGmtOffset();
        this.group = local.getGroup();
        
        // countryId holds the entity's country code string, which is the same key the searcher and
        // the handler use.
        this.countryId = local.getCountryCode();
        String country = null;
        // A failed lookup leaves the name null instead of failing the construction, so a rate
        // whose country no longer exists can still be listed.
        try {
            country = countryNameProvider.apply(this.countryId);
        } catch (DBObjectNotFoundException e) {
            // Unknown country: the name stays null.
        }
        this.countryName = country;
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
