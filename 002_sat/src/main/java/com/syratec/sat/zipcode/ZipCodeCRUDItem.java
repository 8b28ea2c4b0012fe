/*
 * Form-backing value for one zip code in the CRUD screen, either left empty for a new entry or
 * filled from an existing bean. Lombok generates the accessors and toString, and the field
 * annotations carry the trim and not-null rules.
 */
package com.syratec.sat.zipcode;

import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage
public class ZipCodeCRUDItem implements CRUDItem<String> {
    private String entityVersion;
    private String id;
    @LengthTrim(max = Integer.MAX_VALUE)
    private String code;
    @LengthTrim
    private String city;
    @LengthTrim
    private String state;
    @LengthTrim
    private String country;
    @LengthTrim
    private String county;
    /**
     * Boxed, so an unset form value stays null and the not-null rule can report it, unlike the
     * primitives in the importer's value class.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Boolean useDST;
    @NotNull(message = "{0} {validator.notNull}")
    private Integer gmtOffset;

    public ZipCodeCRUDItem() {
    }

    public ZipCodeCRUDItem(ZipCodeLocal local) {
        entityVersion = local.getEntityVersion();
        id = local.getId();
        // Code and id both come from getId because the zip code itself is the primary key.
        code = local.getId();
        city = local.getCity();
        state = local.getState();
        country = local.getCountry();
        county = local.getCounty();
        useDST = local.getUseDST();
        gmtOffset = local.getGmtOffset();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
