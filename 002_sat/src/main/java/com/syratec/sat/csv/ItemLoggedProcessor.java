/*
 * Collects each imported item through the superclass and logs the formatted message whenever the
 * count before adding is a multiple of period.
 */
package com.syratec.sat.csv;

import com.syratec.csv.ImportedItemCollectionProcessor;
import com.syratec.util.Logger;

import java.util.Collection;

public class ItemLoggedProcessor<TItem> extends ImportedItemCollectionProcessor<TItem>
{
    private static final Logger LOG = new Logger(ItemLoggedProcessor.class);
    private final int period;
    private final String message;

    public ItemLoggedProcessor(Collection<TItem> items, int period, String message)
    {
        super(items);
        this.period = period;
        this.message = message;
    }

    @Override
    public void processImportedItem(TItem item)
    {
        // Size is read before this item is added, so the first item logs 0. A zero period would
        // throw ArithmeticException.
        int count = items.size();
        if (count % period == 0)
        {
            LOG.debug(String.format(message, count));
        }
        super.processImportedItem(item);
    }
}
