// Stand-in for the platform's CSV library (com.syratec.csv): makes items with their class's no-argument constructor.
package com.syratec.csv;

import java.lang.reflect.Constructor;

import com.syratec.csv.interfaces.ItemCreator;

public class ItemRTTICreator<T> implements ItemCreator<T> {

    private final Class<T> itemClass;

    public ItemRTTICreator(Class<T> itemClass) {
        this.itemClass = itemClass;
    }

    @Override
    public T createItem() {
        try {
            Constructor<T> constructor = itemClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't create " + itemClass.getName(), e);
        }
    }
}
