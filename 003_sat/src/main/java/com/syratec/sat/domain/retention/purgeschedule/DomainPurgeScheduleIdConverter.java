/*
 * Converts purge schedule item ids to and from strings of the form domainId_dayName_hour. Any
 * malformed id is reported as a DBObjectNotFoundByIdException for that id, never as a parse error.
 * This includes a null id, a wrong number of parts, a non-numeric part or an unrecognised day.
 */
package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.sat.DBObjectNotFoundByIdException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SatResource;

import java.io.Serializable;
import java.util.NoSuchElementException;

class DomainPurgeScheduleIdConverter implements Serializable {

    public DomainPurgeScheduleCRUDItem fromString(String id) throws DBObjectNotFoundException {
        // the composite id has the following structure:
        // "Domain Id_day name_hour"
        if (id != null) {
            // For example, "12_X_5" splits into {"12", "X", "5"}. Any other part count, such as
            // from an extra underscore, skips parsing and falls to the not-found throw.
            String[] compositeId = id.split("_");
            if (compositeId.length == 3) {
                // NumberFormatException from the numeric parts and NoSuchElementException from the
                // day lookup are swallowed, so control reaches the not-found throw.
                try {
                    return new DomainPurgeScheduleCRUDItem(Long.valueOf(compositeId[0]),
                            DayOfWeek.getByName(compositeId[1]),
                            Integer.valueOf(compositeId[2]));
                } catch (NumberFormatException | NoSuchElementException ignore) {
                }
            }
        }
        throw DBObjectNotFoundByIdException.create(id, SatResource.DOMAIN_PURGE_SCHEDULE,
                DomainPurgeScheduleCRUDHandler.CUSTOM_SCHEDULE_ITEM_NAME);
    }

    /**
     * Inverse of fromString: the day's enum name sits between the domain id and the hour, joined
     * by underscores.
     */
    public String toString(long domainId, DayOfWeek day, int hour) {
        return domainId + "_" + day.name() + "_" + hour;
    }
}
