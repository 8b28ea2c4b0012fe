/*
 * Converts between a schedule item and its string id, which joins the domain id, the weekday name
 * and the hour with underscores. Any id that cannot be parsed is reported as a not-found error.
 */
package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.sat.DBObjectNotFoundException;

import java.io.Serializable;
import java.util.NoSuchElementException;

class DomainPurgeScheduleIdConverter implements Serializable {

    public DomainPurgeScheduleCRUDItem fromString(String id) throws DBObjectNotFoundException {
        String[] compositeId;
        // Rejects null ids and ids that do not split into exactly three parts, such as "5_MONDAY".
        // Weekday names contain no underscore, so an id built by toString always splits into three
        // parts.
        if (id != null &&
                ((compositeId = id.split(DomainPurgeScheduleCRUDItem.ID_SEPARATOR)).length == 3)) {
            try {
                return new DomainPurgeScheduleCRUDItem(Long.valueOf(compositeId[0]),
                        DayOfWeek.getByName(compositeId[1]),
                        Integer.valueOf(compositeId[2]));
            } catch (NumberFormatException | NoSuchElementException e) {
                // message for wrong domain id, DayOfWeek or Hour values
                throw new DBObjectNotFoundException(id, DomainPurgeScheduleCRUDHandler.CUSTOM_SCHEDULE_ITEM_NAME);
            }
        } else {
            throw new DBObjectNotFoundException(id, DomainPurgeScheduleCRUDHandler.CUSTOM_SCHEDULE_ITEM_NAME);
        }
    }

    public String toString(long domainId, DayOfWeek day, int hour) {
        return domainId + DomainPurgeScheduleCRUDItem.ID_SEPARATOR + day.name()
                + DomainPurgeScheduleCRUDItem.ID_SEPARATOR + hour;
    }
}
