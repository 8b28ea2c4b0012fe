/*
 * Converts a list of NasMigrationInfo into a list of NasMigrationInfoRestItem for the nasStatuses
 * field, handing each element to a ReflectionConverter; conversion back is refused.
 */
package com.syratec.sat.rest.domain;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.migration.NasMigrationInfo;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

import java.util.List;
import java.util.stream.Collectors;

public class NasMigrationInfoRestItemConverter implements RestFieldConverter<List<NasMigrationInfo>, List<NasMigrationInfoRestItem>> {

    private ReflectionConverter<NasMigrationInfo, NasMigrationInfoRestItem> converter = new ReflectionConverter<>(NasMigrationInfo.class, NasMigrationInfoRestItem.class, true);

    @Override
    public List<NasMigrationInfoRestItem> convertToRest(List<NasMigrationInfo> crudItem) {
        // Keeps input order; an empty list gives an empty list, and a null list throws
        // NullPointerException.
        return crudItem.stream().map(converter::convertToRest).collect(Collectors.toList());
    }

    @Override
    public List<NasMigrationInfo> convertFromRest(List<NasMigrationInfoRestItem> item) throws KnownException {
        // Always throws, so any REST-to-CRUD mapping of nasStatuses fails.
        throw new UnsupportedOperationException("Is not used for Rest -> CRUD conversion");
    }
}
