/*
 * Converts between SIP provider alias items and their REST form by handing both directions to a
 * single reflection-based converter built for these two classes.
 */
package com.syratec.sat.rest.sipprovider.aliases;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.sipprovider.alias.AliasItem;

public class SipProviderAliasesItemConverter
    implements RestItemConverter<AliasItem, SipProviderAliasesRestItem>
{
    /**
     * One converter instance per object serves both directions. convertFromRest writes into the
     * crud item the caller passes in and returns nothing.
     */
    private final ReflectionConverter<AliasItem, SipProviderAliasesRestItem> converter =
            new ReflectionConverter<>(AliasItem.class, SipProviderAliasesRestItem.class);

    @Override
    public SipProviderAliasesRestItem convertToRest(AliasItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(SipProviderAliasesRestItem restItem, AliasItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
