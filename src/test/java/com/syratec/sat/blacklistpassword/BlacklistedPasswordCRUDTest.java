/*
 * Runs ScreenCycle's create, search, edit and delete cycle on blackListPasswordCRUD; the edit
 * appends x to the pattern, and the search item's pattern must read back that value.
 */
package com.syratec.sat.blacklistpassword;

import com.syratec.sat.ScreenCycle;

import org.junit.Test;

/** The Blacklisted Passwords screen (blackListPasswordCRUD). */
public class BlacklistedPasswordCRUDTest {

    @Test
    public void createFindEditDelete() {
        // The nanoTime suffix keeps the pattern distinct between runs.
        String pattern = "bp" + System.nanoTime();
        ScreenCycle.of("blackListPasswordCRUD", BlacklistedPasswordCRUD.class)
            .fill(item -> item.setPattern(pattern))
            .search(criteria -> criteria.setPattern(pattern))
            .edit(item -> item.setPattern(pattern + "x"), BlacklistedPasswordSearchItem::getPattern, pattern + "x")
            .run();
    }
}
