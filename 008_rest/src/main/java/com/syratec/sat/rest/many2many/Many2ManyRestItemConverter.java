/*
 * Copies relation items between the CRUD form, whose side keys are typed, and the REST form, whose
 * side keys are strings. The composite id passes through unchanged in both directions; only the
 * two side keys go through their converters.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.RestItemConverter;

import java.util.function.Supplier;

public class Many2ManyRestItemConverter<TRestItem extends IMany2ManyRestItem, TSide1CRUDKey, TSide2CRUDKey> implements RestItemConverter<Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey>, TRestItem> {

    private RestFieldConverter<TSide1CRUDKey, String> side1KeyConverter;
    private RestFieldConverter<TSide2CRUDKey, String> side2KeyConverter;
    /**
     * Called once for each outgoing item, so each conversion gets its own REST object.
     */
    private final Supplier<TRestItem> restItemFactory;

    public Many2ManyRestItemConverter(Class<TRestItem> restItemClass,
                                      RestFieldConverter<TSide1CRUDKey, String> side1KeyConverter,
                                      RestFieldConverter<TSide2CRUDKey, String> side2KeyConverter,
                                      Supplier<TRestItem> restItemFactory
    ) {
        this.restItemFactory = restItemFactory;
        this.side1KeyConverter = side1KeyConverter;
        this.side2KeyConverter = side2KeyConverter;
    }

    @Override
    public TRestItem convertToRest(Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> item) {
        TRestItem result = restItemFactory.get();
        result.setId(item.getId());
        result.setId1(side1KeyConverter.convertToRest(item.getId1()));
        result.setId2(side2KeyConverter.convertToRest(item.getId2()));
        return result;
    }

    @Override
    public void convertFromRest(TRestItem restItem, Many2ManyCRUDItem<TSide1CRUDKey, TSide2CRUDKey> crudItem) throws KnownException {
        crudItem.setId(restItem.getId());
        crudItem.setId1(side1KeyConverter.convertFromRest(restItem.getId1()));
        crudItem.setId2(side2KeyConverter.convertFromRest(restItem.getId2()));
    }
}
