/*
 * Row shown in the zip code search results, also used as the search criteria form, with the GMT
 * offset held as display text.
 */
package com.syratec.sat.zipcode;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class ZipCodeSearchItem implements IdObject<String>, Serializable {
    private String id;
    private String code;
    private String city;
    private String state;
    private String country;
    private String county;
    private Boolean useDST;
    private String gmtOffset;

    ZipCodeSearchItem() {
    }

    ZipCodeSearchItem(ZipCodeLocal local) {
        id = local.getId();
        code = local.getId();
        city = local.getCity();
        state = local.getState();
        country = local.getCountry();
        county = local.getCounty();
        useDST = local.getUseDST();
        gmtOffset = gmtOffsetToString(local.getGmtOffset());
    }

    /**
     * Converts milliseconds to minutes, then takes whole hours truncated toward zero and the
     * absolute leftover minutes. For example, -12600000 gives -210 minutes, hours -3 and minutes
     * 30, so GMT-03:30; 19800000 gives GMT+05:30.
     */
    private static String gmtOffsetToString(int gmtOffsetMsec) {
        final int offset = gmtOffsetMsec / 60000;
        final int hours = offset / 60;
        final int minutes = Math.abs(offset) % 60;
        return String.format("GMT%1$+03d:%2$02d", hours, minutes);
    }
}
