/*
 * Creates a country code in a committed transaction and runs ScreenCycle on the international
 * rates screen with a rate for that country. The rate is searched by country id and its minute
 * rate edited from 0.12 to 0.2. The country code is removed afterwards in its own transaction.
 */
package com.syratec.sat.internationalrates;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The International Rates screen (internationalRateCRUD). */
public class InternationalRateCRUDTest {

    @Test
    public void createFindEditDelete() throws Exception {
        // The last nine digits of nanoTime, without padding. For example, 1234567890123 gives
        // "567890123".
        String country = String.valueOf(System.nanoTime() % 1000000000L);
        // The country must exist and be committed before the screen can save a rate that
        // references it.
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            Entity.COUNTRY_CODE.getHome().create(country, "Land" + country, "LD", "0", "00", 1L);
            t.commit();
        }
        ScreenCycle.of("internationalRateCRUD", InternationalRateCRUD.class)
            .fill(item -> {
                item.setName("Mobile" + country);
                item.setCountryId(country);
                item.setCityCode("7");
                item.setCityCodeLen(1);
                item.setSecMinimum(6);
                item.setSecIncrement(6);
                item.setMinuteRate(0.12);
            })
            .search(criteria -> criteria.setCountryId(country))
            .edit(item -> item.setMinuteRate(0.2), InternationalRateCRUDItem::getMinuteRate, 0.2)
            .run();
        // This cleanup runs only if run() returns without throwing.
        try (Transaction t = TransactionUtils.beginJoinableTransaction()) {
            Entity.COUNTRY_CODE.find(country).remove();
            t.commit();
        }
    }
}
