/*
 * Turns a last-active migration batch item into its rest form, which carries a combined id built
 * from the batch id and the unit id, and the batch type.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.sat.migrationbatch.LastActiveMigrationBatchItem;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.many2many.Many2ManyIdConverter;

public class LastActiveMigrationBatchUnitRestItemConverter {
    /**
     * No item class is given; both sides convert between strings and Long, with the batch id as
     * the first side and the unit id as the second.
     */
    private Many2ManyIdConverter<Long, Long> many2ManyIdConverter = new Many2ManyIdConverter<>(
            null,
            new StringToLongIdConverter(),
            new StringToLongIdConverter()
    );

    public LastActiveMigrationBatchUnitRestItem convert(long migrationBatchUnitId, LastActiveMigrationBatchItem item) {
        // A missing item gives null rather than an empty rest item.
        if (item == null) {
            return null;
        }

        LastActiveMigrationBatchUnitRestItem restItem = new LastActiveMigrationBatchUnitRestItem();
        restItem.setId(many2ManyIdConverter.convertToRest(item.getId(), migrationBatchUnitId));
        restItem.setMigrationBatchType(item.getType());
        return restItem;
    }
}
