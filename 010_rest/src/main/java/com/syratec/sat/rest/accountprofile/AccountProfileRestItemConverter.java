/*
 * Adapts the account profile CRUD item and its REST item by delegating both directions to one
 * ReflectionConverter built for the two classes.
 */
package com.syratec.sat.rest.accountprofile;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.accountprofile.AccountProfileItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

/**
 * The Class AccountProfileRestItemConverter.
 */
public class AccountProfileRestItemConverter implements
        RestItemConverter<AccountProfileItem, AccountProfileRestItem> {

    private final ReflectionConverter<AccountProfileItem, AccountProfileRestItem> converter = new ReflectionConverter<>(
            AccountProfileItem.class, AccountProfileRestItem.class);

    @Override
    public AccountProfileRestItem convertToRest(AccountProfileItem crudItem) {
        return converter.convertToRest(crudItem);
    }

    /**
     * Fills the caller-supplied crudItem in place instead of returning a new one; any
     * KnownException from the reflection converter propagates unchanged.
     */
    @Override
    public void convertFromRest(AccountProfileRestItem restItem, AccountProfileItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }

}
