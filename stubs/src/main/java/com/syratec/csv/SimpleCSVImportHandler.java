// Stand-in for the platform's CSV library (com.syratec.csv): an import that fills new items and hands each on.
package com.syratec.csv;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import com.syratec.csv.interfaces.CSVImportHandler;
import com.syratec.csv.interfaces.FieldValueSetter;
import com.syratec.csv.interfaces.ImportedItemProcessor;
import com.syratec.csv.interfaces.ItemCreator;

public class SimpleCSVImportHandler<T> implements CSVImportHandler<T> {

    private final InputStream in;
    private final List<FieldValueSetter<T>> setters;
    private final ItemCreator<T> itemCreator;
    private final ImportedItemProcessor<T> processor;

    public SimpleCSVImportHandler(InputStream in, FieldValueSetter<T>[] setters, ItemCreator<T> itemCreator,
                                  ImportedItemProcessor<T> processor) {
        this(in, Arrays.asList(setters), itemCreator, processor);
    }

    public SimpleCSVImportHandler(InputStream in, List<? extends FieldValueSetter<T>> setters, Class<T> itemClass,
                                  Collection<T> items) {
        this(in, setters, new ItemRTTICreator<>(itemClass), new ImportedItemCollectionProcessor<>(items));
    }

    public SimpleCSVImportHandler(InputStream in, List<? extends FieldValueSetter<T>> setters, ItemCreator<T> itemCreator,
                                   ImportedItemProcessor<T> processor) {
        this.in = in;
        this.setters = Collections.unmodifiableList(setters);
        this.itemCreator = itemCreator;
        this.processor = processor;
    }

    @Override
    public InputStream getInputStream() {
        return in;
    }

    @Override
    public List<FieldValueSetter<T>> getSetters() {
        return setters;
    }

    @Override
    public T createItem() {
        return itemCreator.createItem();
    }

    @Override
    public void processImportedItem(T item) throws CSVException {
        processor.processImportedItem(item);
    }
}
