/*
 * Turns a domain migration status object into its matching REST status item. A static map, filled
 * once when the class loads, pairs each of nine concrete status classes with its REST counterpart.
 * convertToRest looks up the input's runtime class in that map, builds a ReflectionConverter for
 * the pair and casts its result to the REST status interface.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.domain.migration.CancelingDomainMigrationStatus;
import com.syratec.sat.domain.migration.FailureDomainMigrationStatus;
import com.syratec.sat.domain.migration.ForcedDomainMigrationStatus;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.IdleDomainMigrationStatus;
import com.syratec.sat.domain.migration.InProgressDomainMigrationStatus;
import com.syratec.sat.domain.migration.InitializationDomainMigrationStatus;
import com.syratec.sat.domain.migration.NasDomainMigrationStatus;
import com.syratec.sat.domain.migration.ScheduledDomainMigrationStatus;
import com.syratec.sat.domain.migration.UnknownDomainMigrationStatus;
import com.syratec.sat.rest.converter.ReflectionConverter;

import java.util.HashMap;
import java.util.Map;

public class DomainMigrationStatusRestItemConverter {
    /**
     * Keyed by exact runtime class, so a subclass of a listed status class does not match any
     * entry when looked up with get.
     */
    private static final Map<Class<? extends IDomainMigrationStatus>, Class<? extends IDomainMigrationStatusRestItem>> CRUD_TO_REST_ITEM_MAP = createCRUDToRestItemMap();

    public IDomainMigrationStatusRestItem convertToRest(IDomainMigrationStatus crudItem) {
        // Null input gives null output, so a caller can pass an absent status straight through.
        if (crudItem == null) {
            return null;
        }
        // A new converter is built on each call because the source class changes with the input;
        // the extra true argument is passed to ReflectionConverter as given.
        ReflectionConverter converter = new ReflectionConverter<>(crudItem.getClass(), CRUD_TO_REST_ITEM_MAP.get(crudItem.getClass()), true);
        return (IDomainMigrationStatusRestItem) converter.convertToRest(crudItem);
    }

    /**
     * Filled into a plain HashMap that is only read afterwards, through get in convertToRest.
     */
    private static Map<Class<? extends IDomainMigrationStatus>, Class<? extends IDomainMigrationStatusRestItem>> createCRUDToRestItemMap(){
        Map<Class<? extends IDomainMigrationStatus>, Class<? extends IDomainMigrationStatusRestItem>> crudItemToRestItemMapper = new HashMap<>();
        crudItemToRestItemMapper.put(CancelingDomainMigrationStatus.class, CancelingDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(FailureDomainMigrationStatus.class, FailureDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(ForcedDomainMigrationStatus.class, ForcedDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(IdleDomainMigrationStatus.class, IdleDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(ScheduledDomainMigrationStatus.class, ScheduledDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(InitializationDomainMigrationStatus.class, InitializationDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(InProgressDomainMigrationStatus.class, InProgressDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(NasDomainMigrationStatus.class, NasDomainMigrationStatusRestItem.class);
        crudItemToRestItemMapper.put(UnknownDomainMigrationStatus.class, UnknownDomainMigrationStatusRestItem.class);
        return crudItemToRestItemMapper;
    }
}
