/*
 * Runs a ScreenCycle on one country code: it is created with a country name and prefixes, found by
 * code, and edited by setting a national prefix of "1".
 */
package com.syratec.sat.countrycodes;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Country Codes screen (countryCodeCRUD, keyed by the code). */
public class CountryCodeCRUDTest {

    @Test
    public void createFindEditDelete() {
        // Dropping the first four digits keeps the fast-changing low digits; a nanoTime of
        // "123456789012345" gives "56789012345".
        String code = String.valueOf(System.nanoTime()).substring(4);
        ScreenCycle.of("countryCodeCRUD", CountryCodeCRUD.class)
            .fill(item -> {
                item.setCountryCode(code);
                item.setCountry("Country" + code);
                item.setInternationalDialingPrefix("011");
                item.setTwoLetterCode("ZZ");
            })
            .search(criteria -> criteria.setCountryCode(code))
            .edit(item -> item.setNationalPrefix("1"), CountryCodeCRUDItem::getNationalPrefix, "1")
            .run();
    }
}
