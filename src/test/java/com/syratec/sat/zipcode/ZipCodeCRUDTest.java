/*
 * Runs a create, search, edit and delete cycle on the Zip Codes screen. Before creating, it checks
 * that an empty code is refused.
 */
package com.syratec.sat.zipcode;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** A plain CRUD screen: Zip Codes (zipCodeCRUD, keyed by the code). */
public class ZipCodeCRUDTest {

    @Test
    public void createFindEditDelete() {
        String city = "c" + System.nanoTime();
        // The code is the last five digits of the city name. For example, "c123456789012" gives
        // "89012".
        String code = city.substring(city.length() - 5);
        ScreenCycle.of("zipCodeCRUD", ZipCodeCRUD.class)
            .fill(item -> {
                item.setCode(code);
                item.setCity(city);
                item.setUseDST(true);
                // -5 × 3600000 = -18000000 ms. The edited row must show this offset as
                // "GMT-05:00".
                item.setGmtOffset(-5 * 3600000);
            })
            .invalid(item -> item.setCode(""), "You have to specify \"Code\"")
            .search(criteria -> criteria.setCity(city))
            .edit(item -> item.setCity(city + "x"), row -> row.getCode() + " " + row.getCity() + " " + row.getGmtOffset(),
                code + " " + city + "x GMT-05:00")
            .run();
    }
}
