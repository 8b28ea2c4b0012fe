package com.syratec.sat;

import com.syratec.inf.interfaces.NamedIdObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * A dictionary of named objects by id, keeping their order. An unknown id is answered with an object
 * named by the id itself, so that a reference to an object that has gone is still shown.
 *
 * @param <K> id type
 */
public class NamedIdObjectsHolder<K> implements Serializable {

    private final Map<K, NamedIdObject<K>> items = new LinkedHashMap<>();

    public NamedIdObjectsHolder(Collection<? extends NamedIdObject<K>> items) {
        this(items, Function.identity());
    }

    /**
     * @param items the objects, with ids of another type
     * @param idConverter converts their ids to the ids of the holder
     */
    public <T> NamedIdObjectsHolder(Collection<? extends NamedIdObject<T>> items, Function<T, K> idConverter) {
        if (items != null) {
            for (NamedIdObject<T> item : items) {
                K id = item.getId() == null ? null : idConverter.apply(item.getId());
                this.items.put(id, NamedIdObject.Factory.create(id, item.getName()));
            }
        }
    }

    public List<NamedIdObject<K>> getItems() {
        return Collections.unmodifiableList(new ArrayList<>(items.values()));
    }

    public NamedIdObject<K> getById(K id) {
        NamedIdObject<K> item = items.get(id);
        return item != null ? item : NamedIdObject.Factory.create(id, id == null ? null : String.valueOf(id));
    }

    public boolean contains(K id) {
        return items.containsKey(id);
    }

    @Override
    public String toString() {
        return "NamedIdObjectsHolder" + items.values();
    }
}
