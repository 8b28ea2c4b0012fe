/*
 * Imports CSV rows into database records in two phases. First the whole stream is parsed into
 * value objects held in one in-memory list. Then each object is matched against the database by
 * its unique fields and is updated, skipped or created. The overloads fill in defaults (items
 * built from a class, the db CSVParser) and all end in doImportEx. doImportEx turns parse, CSV,
 * create and lookup failures into KnownException. The five-argument doImport instead logs any
 * exception and returns its text, so every doImport overload returns a string.
 */
package com.syratec.sat.csv;

import com.syratec.csv.CSVException;
import com.syratec.csv.CSVImporter;
import com.syratec.csv.CSVParsingException;
import com.syratec.csv.ItemRTTICreator;
import com.syratec.csv.SimpleCSVImportHandler;
import com.syratec.csv.interfaces.CSVImportParser;
import com.syratec.csv.interfaces.FieldValueSetter;
import com.syratec.csv.interfaces.ItemCreator;
import com.syratec.db.CSVParser;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public class CSVtoDBImporter<TLocalObject, TValueObject>
{
    private static final Logger LOG = new Logger(CSVtoDBImporter.class);
    private static final String MSG_CSV_IMPORT_FAILURE = "CSV import failure. %1$s";
    private static final String MSG_IMPORT_SUCCESSFUL = "%1$d records have been imported from file. Updated: %2$d records. Created: %3$d records. Skipped: %4$d records. Execution time: %5$d sec.";
    private static final String MSG_CSV_PARSING_FAILURE = "CSV parsing failure at line %1$d. %2$s";
    private static final String MSG_DB_RECORD_CREATE_ERROR = "Error while creating new DB record";
    private static final String MSG_DB_RECORD_LOOKUP_ERROR = "Error while searching DB record";
    /**
     * Parse progress is logged each time the collected list reaches a multiple of this size.
     */
    private static final int LOG_PERIOD = 20_000;

    /**
     * Outcome of one item in the DB phase, tallied into the summary counts.
     */
    private enum ProcessResult
    {
        CREATED, UPDATED, SKIPPED
    }

    /**
     * Items are instantiated from itemClass through ItemRTTICreator.
     */
    public String doImport(InputStream in, FieldValueSetter<TValueObject>[] setters, Class<TValueObject> itemClass, LocalHomeWrapper<TLocalObject, TValueObject> localWrapper)
    {
        return doImport(in, setters, new ItemRTTICreator<>(itemClass), localWrapper);
    }

    public String doImport(InputStream in, FieldValueSetter<TValueObject>[] setters, ItemCreator<TValueObject> itemCreator, LocalHomeWrapper<TLocalObject, TValueObject> localWrapper)
    {
        return doImport(in, setters, itemCreator, localWrapper, new CSVParser());
    }

    /**
     * Parsing finishes before any DB call, so a parse failure writes nothing. A DB failure stops
     * the loop, and items handled before it are not undone by this method.
     */
    public String doImportEx(InputStream in, FieldValueSetter<TValueObject>[] setters, ItemCreator<TValueObject> itemCreator, LocalHomeWrapper<TLocalObject, TValueObject> localWrapper, CSVImportParser importParser)
            throws KnownException
    {
        try
        {
            long startMarker = System.currentTimeMillis();

            LOG.debug("parsing CSV source");
            Collection<TValueObject> items = new ArrayList<>();
            // The handler hands each parsed item to ItemLoggedProcessor, which fills items and
            // logs progress every LOG_PERIOD items.
            SimpleCSVImportHandler<TValueObject> importHandler = new SimpleCSVImportHandler<>(in, setters, itemCreator, new ItemLoggedProcessor<>(items, LOG_PERIOD, "CSV parsing progress: %1$s lines"));
            CSVImporter.doImport(importHandler, importParser);

            long parsingTime = System.currentTimeMillis() - startMarker;
            LOG.debug(String.format("%1$d CSV lines have been parsed in %2$d sec.", items.size(), parsingTime / 1000));

            int createdItems = 0, updatedItems = 0, skippedItems = 0;
            LOG.debug("updating DB");
            for (TValueObject item : items)
            {
                // Skipped items don't raise cnt, so the message repeats for every item processed
                // while cnt sits on a multiple of 1,000, starting with 0 for the first item.
                int cnt = createdItems + updatedItems;
                if (cnt % 1_000 == 0)
                {
                    LOG.debug(String.format("DB updating progress: %1$s items", cnt));
                }
                switch (processItem(item, localWrapper))
                {
                    case CREATED:
                        createdItems++;
                        break;

                    case UPDATED:
                        updatedItems++;
                        break;

                    case SKIPPED:
                        skippedItems++;
                        break;
                }
            }

            long totalTime = System.currentTimeMillis() - startMarker;
            // Whole seconds, truncated: 2,500 ms total with 1,200 ms parsing logs 1 sec.
            LOG.debug(String.format("DB has been updated in %1$d sec.", (totalTime - parsingTime) / 1000));

            // Argument order matches the placeholders: total, updated, created, skipped, seconds.
            String importResult = String.format(MSG_IMPORT_SUCCESSFUL, items.size(), updatedItems, createdItems, skippedItems, totalTime / 1000);
            LOG.debug(importResult);
            return importResult;
        }
        catch (CSVParsingException ex)
        {
            // Keeps the failing line number from the parser in the message.
            throw new KnownException(String.format(MSG_CSV_PARSING_FAILURE, ex.getLine(), ex.getMessage()), ex);
        }
        catch (CSVException ex)
        {
            throw new KnownException(String.format(MSG_CSV_IMPORT_FAILURE, ex.getMessage()), ex);
        }
        catch (CreateException ex)
        {
            throw new KnownException(MSG_DB_RECORD_CREATE_ERROR, ex);
        }
        catch (FinderException ex)
        {
            throw new KnownException(MSG_DB_RECORD_LOOKUP_ERROR, ex);
        }
    }

    /**
     * Success and failure both come back as a string, either the summary or the error text.
     */
    public String doImport(InputStream in, FieldValueSetter<TValueObject>[] setters, ItemCreator<TValueObject> itemCreator, LocalHomeWrapper<TLocalObject, TValueObject> localWrapper, CSVImportParser importParser)
    {
        try
        {
            return doImportEx(in, setters, itemCreator, localWrapper, importParser);
        }
        catch (Exception ex)
        {
            LOG.error(ex);
            // An exception with no message, such as a bare NullPointerException, yields its class
            // name.
            return ex.getMessage() == null ? ex.getClass().getName() : ex.getMessage();
        }
    }

    /**
     * A lookup that throws ObjectNotFoundException leads to a create. Any other FinderException
     * and any create error propagate to doImportEx.
     */
    private ProcessResult processItem(TValueObject item, LocalHomeWrapper<TLocalObject, TValueObject> localWrapper)
            throws CreateException, FinderException, KnownException
    {
        try
        {
            TLocalObject localObject = localWrapper.findByUniqueFields(item);
            // update's result decides the tally: true counts as updated, false as skipped.
            return localWrapper.update(localObject, item) ? ProcessResult.UPDATED : ProcessResult.SKIPPED;
        }
        catch (ObjectNotFoundException ex)
        {
            localWrapper.create(item);
            return ProcessResult.CREATED;
        }
    }
}
