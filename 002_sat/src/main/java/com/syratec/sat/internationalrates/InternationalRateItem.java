/*
 * Mutable bean that carries one international rate between the entity and the UI, and also serves
 * as search criteria. The entity constructor copies every column and looks up the country name
 * once. The no-argument constructor leaves every field at its default. countryName is final and
 * has no setter, so after setCountryId it still holds the name resolved at load time, or null.
 */
package com.syratec.sat.internationalrates;

import com.syratec.inf.acct.interfaces.IntlBillRateLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

public final class InternationalRateItem implements CRUDItemLongKey
{
    private Long id;
    private String name;
    private String countryId;
    private final String countryName;
    private String cityCode;
    private int cityCodeLen;
    private double secMinimum;
    private double secIncrement;
    private double minuteRate;
    private int gmtOffset;
    private String group;

    /**
     * Both constructors are package-private, so only classes in this package, such as the CRUD
     * classes, create items.
     */
    InternationalRateItem() {
        countryName = null;
    }

    InternationalRateItem( final IntlBillRateLocal local ) {

        id = local.getId();
        name = local.getName();
        cityCode = local.getCityCode();
        cityCodeLen = local.getCityCodeLen();
        secMinimum = local.getSecMinimum();
        secIncrement = local.getSecIncrement();
        minuteRate = local.getMinuteRate();
        gmtOffset = local.getGmtOffset();
        group = local.getGroup();
        countryId = local.getCountryCode();
        // Must follow the countryId assignment. It costs one country lookup per item loaded.
        countryName = getCountryName( countryId );
    }

    @Override
    public void trimStringFields() {

        name = StrUtils.nullTrimStr( name );
        cityCode = StrUtils.nullTrimStr( cityCode );
        group = StrUtils.nullTrimStr( group );
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId( final Long id ) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName( final String name ) {
        this.name = name;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId( final String countryId ) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode( final String cityCode ) {
        this.cityCode = cityCode;
    }

    public int getCityCodeLen() {
        return cityCodeLen;
    }

    public void setCityCodeLen( final int cityCodeLen ) {
        this.cityCodeLen = cityCodeLen;
    }

    public double getSecMinimum() {
        return secMinimum;
    }

    public void setSecMinimum( final double secMinimum ) {
        this.secMinimum = secMinimum;
    }

    public double getSecIncrement() {
        return secIncrement;
    }

    public void setSecIncrement( final double secIncrement ) {
        this.secIncrement = secIncrement;
    }

    public double getMinuteRate() {
        return minuteRate;
    }

    public void setMinuteRate( final double minuteRate ) {
        this.minuteRate = minuteRate;
    }

    public int getGmtOffset() {
        return gmtOffset;
    }

    public void setGmtOffset( final int gmtOffset ) {
        this.gmtOffset = gmtOffset;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup( final String group ) {
        this.group = group;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString( this );
    }

    /**
     * A null countryId skips the lookup. A country that is not found gives null rather than
     * failing the load. This differs from the "id = ..." text the CRUD handler uses in its
     * messages.
     */
    private static String getCountryName( final String countryId ) {
        try {
            return countryId == null ? null :
                    com.syratec.sat.Entity.COUNTRY_CODE.find( countryId ).getCountryName();
        } catch( final DBObjectNotFoundException e ) {
            return null;
        }
    }
}
