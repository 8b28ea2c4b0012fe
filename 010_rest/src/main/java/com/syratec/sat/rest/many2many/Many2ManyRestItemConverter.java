/*
 * Copies the string id and both side keys between REST items and CRUD items, field by field, in
 * either direction.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.sat.rest.RestItemConverter;

import java.util.function.Supplier;

public class Many2ManyRestItemConverter<TRestItem extends IMany2ManyRestItem<TSide1Key, TSide2Key>, TSide1Key, TSide2Key> implements RestItemConverter<Many2ManyCRUDItem<TSide1Key, TSide2Key>, TRestItem> {

    private final Supplier<TRestItem> restItemFactory;

    public Many2ManyRestItemConverter(Supplier<TRestItem> restItemFactory) {
        this.restItemFactory = restItemFactory;
    }

    @Override
    public TRestItem convertToRest(Many2ManyCRUDItem<TSide1Key, TSide2Key> item) {
        // A new REST item is requested from the supplier on every conversion; with the reflective
        // supplier from Many2ManyRestCRUD, that is a fresh instance.
        TRestItem result = restItemFactory.get();
        result.setId(item.getId());
        result.setId1(item.getId1());
        result.setId2(item.getId2());
        return result;
    }

    @Override
    public void convertFromRest(TRestItem restItem, Many2ManyCRUDItem<TSide1Key, TSide2Key> crudItem) {
        // Writes into the caller's CRUD item instead of returning a new one, overwriting all three
        // fields.
        crudItem.setId(restItem.getId());
        crudItem.setId1(restItem.getId1());
        crudItem.setId2(restItem.getId2());
    }

}
