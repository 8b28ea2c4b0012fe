// Stand-in for the platform's CSV library (com.syratec.csv): collects the items read from a CSV file.
package com.syratec.csv;

import java.util.Collection;

import com.syratec.csv.interfaces.ImportedItemProcessor;

public class ImportedItemCollectionProcessor<TItem> implements ImportedItemProcessor<TItem> {

    protected final Collection<TItem> items;

    public ImportedItemCollectionProcessor(Collection<TItem> items) {
        this.items = items;
    }

    @Override
    public void processImportedItem(TItem item) {
        items.add(item);
    }
}
