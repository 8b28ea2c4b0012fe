/*
 * Converts File Replication items in both directions by delegating to one reflection-based
 * converter built for the CRUD and REST item classes.
 */
package com.syratec.sat.rest.filereplication;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.filereplication.FileReplicationGeneralCRUDItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

public class FileReplicationRestItemConverter implements RestItemConverter<FileReplicationGeneralCRUDItem, FileReplicationRestItem> {
    /**
     * Built once per converter instance and reused for every call; being final, it is always the
     * same converter for both directions.
     */
    private final ReflectionConverter<FileReplicationGeneralCRUDItem, FileReplicationRestItem> converter =
            new ReflectionConverter<>(FileReplicationGeneralCRUDItem.class, FileReplicationRestItem.class);

    @Override
    public FileReplicationRestItem convertToRest(FileReplicationGeneralCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(FileReplicationRestItem restItem, FileReplicationGeneralCRUDItem crudItem) throws KnownException {
        converter.convertFromRest(restItem, crudItem);
    }
}
