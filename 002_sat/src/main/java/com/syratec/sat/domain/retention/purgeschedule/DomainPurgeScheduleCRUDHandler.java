package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocal;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocal;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocalHome;
import com.syratec.sat.DBObjectAlreadyExists;
import com.syratec.sat.DBObjectCreateException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@AutoCreate
@Name("domainPurgeScheduleCRUDHandler")
public class DomainPurgeScheduleCRUDHandler implements CRUDHandler<DomainPurgeScheduleCRUDItem, String> {

    private static final Logger LOG = new Logger(DomainPurgeScheduleCRUDHandler.class);

    public static final String CUSTOM_SCHEDULE_ITEM_NAME = "Domain Retention Custom Schedule Item";

    static final String MSG_PURGE_SCHEDULE_IS_ALREADY_EXIST =
            CUSTOM_SCHEDULE_ITEM_NAME + " with day of week \"%s\" and hour \"%s\" already exists";

    /**
     * Bits 0 to 23 are set, that is 0xFFFFFF or 16777215, one bit for each hour of the day.
     */
    private static final int ALL_HOURS_ON = enableBitsRange(DomainPurgeScheduleCRUDItem.HOURS_PER_DAY);

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;

    @In
    private DomainPurgeScheduleLocalHome domainPurgeScheduleHome;

    @In
    private PurgeScheduleTypeLocalHome purgeScheduleTypeHome;

    @In(create = true)
    private DomainPurgeScheduleConsistencyValidator domainPurgeScheduleConsistencyValidator;

    private DomainPurgeScheduleIdConverter converter = new DomainPurgeScheduleIdConverter();

    @Override
    public DomainPurgeScheduleCRUDItem prepareNewItem() throws KnownException {
        return new DomainPurgeScheduleCRUDItem();
    }

    /**
     * Adds Domain Custom Schedule to a given domain.
     * If no a schedule already exists for a day of week,
     * then creates new domainSchedule, else updates existed domainSchedule
     * @param item customSchedule
     * @return id of added (updated) item
     * @throws KnownException if the hour is already enabled for the day of week or the schedule cannot be created
     */
    @Override
    public String create(DomainPurgeScheduleCRUDItem item) throws KnownException {
        LOG.entering("create", item);

        long domainId = item.getDomainId();
        DayOfWeek day = item.getDay();
        int hour = item.getHour();

        DomainLocal domain = domainEntity.find(domainId);

        // Find schedule for this day
        DomainPurgeScheduleLocal purgeSchedule =
                getPurgeSchedule(domain, item.getDay()).orElse(null);

        if (purgeSchedule == null) {
            // Domain doesn't have a purge schedule for this day -- create it.
            purgeSchedule = createPurgeSchedule(domain, day);
        }

        // Hour flags are a bitmask where bit h stands for hour h, the same layout as the mask
        // built in select; an hour that is already on is rejected.
        if (FlagsUtil.isSet(purgeSchedule.getHourFlags(), hour)) {
            throw new DBObjectAlreadyExists(String.format(MSG_PURGE_SCHEDULE_IS_ALREADY_EXIST, day.name(), hour));
        }

        // toIntExact throws ArithmeticException if the new flags no longer fit an int.
        purgeSchedule.setHourFlags(Math.toIntExact(FlagsUtil.set(purgeSchedule.getHourFlags(), hour)));

        // This only records the domain; the four-hours-per-week rule is checked later, in the
        // validator's validate.
        domainPurgeScheduleConsistencyValidator.onDomainPurgeScheduleChanged(domainId);

        // The returned id has the form domainId_DAY_hour, e.g. "42_MONDAY_7".
        return new DomainPurgeScheduleCRUDItem(domainId, day, hour).getId();
    }

    @Override
    public DomainPurgeScheduleCRUDItem read(String objectId) throws KnownException {
        // A well-formed id whose hour is not enabled is also reported as not found.
        return select(objectId).stream().findFirst()
                .orElseThrow(() -> new DBObjectNotFoundException(objectId, CUSTOM_SCHEDULE_ITEM_NAME));
    }

    @Override
    public DomainPurgeScheduleCRUDItem update(DomainPurgeScheduleCRUDItem item) throws KnownException {
        // Changing the day or hour would change the id, so items are only added or removed.
        throw new UnsupportedOperationException();
    }

    /**
     * Deletes Domain Custom Schedule corresponding to a retrieved domain and day of schedule.
     * If a domain has Custom Schedule for a given day of week and an hour of schedule,
     * then it will be removed. Otherwise, the DBObjectNotFoundException thrown
     * @param id object Id
     * @return deleted domain custom schedule item
     * @throws KnownException if no customSchedule with the day of week and the hour exists
     */
    @Override
    public DomainPurgeScheduleCRUDItem delete(String id) throws KnownException {
        LOG.entering("delete", id);

        DomainPurgeScheduleCRUDItem item = converter.fromString(id);
        DomainLocal domain = domainEntity.find(item.getDomainId());

        // A missing day schedule and an hour that is not set both end in the same not-found error.
        DomainPurgeScheduleLocal purgeSchedule =
                getPurgeSchedule(domain, item.getDay())
                        .filter(p -> FlagsUtil.isSet(p.getHourFlags(), item.getHour()))
                        .orElseThrow(() -> new DBObjectNotFoundException(id, CUSTOM_SCHEDULE_ITEM_NAME));

        // The day's schedule is kept even when its last hour is cleared; select then yields no
        // items for that day.
        purgeSchedule.setHourFlags(Math.toIntExact(FlagsUtil.unset(purgeSchedule.getHourFlags(), item.getHour())));

        domainPurgeScheduleConsistencyValidator.onDomainPurgeScheduleChanged(item.getDomainId());

        return item;
    }

    /**
     * If object id does not retrieved id(domainId_dayOfWeek_hourOfSchedule),
     * then DBObjectNotFoundException thrown. Otherwise, a collection of selected customSchedule items returned
     * @param id object Id
     * @return a collection of customSchedule items
     * @throws com.syratec.sat.DBObjectNotFoundException
     */
    public Collection<DomainPurgeScheduleCRUDItem> select(String id) throws DBObjectNotFoundException {
        DomainPurgeScheduleCRUDItem item = converter.fromString(id);
        return select(item.getDomainId(), item.getDay(), item.getHour());
    }

    /**
     * If domain does not exists a DBObjectNotFoundException thrown.
     * Otherwise,
     * a) all enabled hours for all days of week returned if dayOfWeek and hour equal null
     * b) all enabled hours for a given dayOfWeek returned if only hour equals null
     * c) the given hour for a given dayOfWeek returned, if enabled, when both dayOfWeek and hour are not null
     * @param domainId domain id
     * @param dayOfWeek day of week, or null for all days
     * @param hour hour of schedule, or null for all hours
     * @return a collection of customSchedule items according criteria
     * @throws DBObjectNotFoundException if the domain does not exist
     */
    public Collection<DomainPurgeScheduleCRUDItem> select(long domainId, DayOfWeek dayOfWeek, Integer hour) throws DBObjectNotFoundException {
        List<DomainPurgeScheduleCRUDItem> items = new ArrayList<>();

        DomainLocal domain = domainEntity.find(domainId);
        // A day with no stored schedule gives an empty list, not an error.
        Collection<DomainPurgeScheduleLocal> purgeSchedules =
                dayOfWeek == null ? domain.getPurgeSchedules() :
                        getPurgeSchedule(domain, dayOfWeek)
                                .map(Collections::singletonList)
                                .orElse(Collections.emptyList());

        // With hour null the mask keeps all 24 hour bits; with hour 5 it is 1 << 5 = 32, so each
        // day yields at most one item.
        for (DomainPurgeScheduleLocal purgeSchedule : purgeSchedules) {
            // if hour == null, return all hours selected in purgeSchedule,
            // otherwise return only the given hour if it is selected
            Set<Integer> enabledHours = FlagsUtil
                    .getSetFlags(purgeSchedule.getHourFlags() &
                            (hour == null ? ALL_HOURS_ON : 1 << hour));

            // create purgeScheduleItem per day/hour
            for (int h : enabledHours) {
                // Maps the stored schedule type back to a DayOfWeek; getByType throws
                // NoSuchElementException if no constant uses that type.
                PurgeScheduleType type = PurgeScheduleType.findByDbId(purgeSchedule.getPurgeScheduleType().getId());
                DayOfWeek day = DayOfWeek.getByType(type);
                items.add(new DomainPurgeScheduleCRUDItem(domainId, day, h));
            }
        }

        return items;
    }

    private DomainPurgeScheduleLocal createPurgeSchedule(DomainLocal domain, DayOfWeek day)
            throws DBObjectCreateException {
        try {
            // The type row is looked up by the day's database id. A missing row becomes an
            // unchecked exception, while a failed create becomes DBObjectCreateException.
            PurgeScheduleTypeLocal scheduleType = purgeScheduleTypeHome.findByPrimaryKey(day.getType().getDbId());
            LOG.info("domain purge schedule: " + scheduleType.getName() + " is created");
            return domainPurgeScheduleHome.create(domain, scheduleType);
        } catch (CreateException e) {
            throw new DBObjectCreateException(CUSTOM_SCHEDULE_ITEM_NAME, e);
        } catch (FinderException e) {
            throw new RuntimeException(e);
        }
    }

    private static Optional<DomainPurgeScheduleLocal> getPurgeSchedule(DomainLocal domain, DayOfWeek day) {
        // Schedules are keyed by PurgeScheduleType; no entry for the day yields an empty Optional.
        return Optional.ofNullable((DomainPurgeScheduleLocal) domain.getDomainPurgeSchedules().get(day.getType()));
    }

    private static int enableBitsRange(int range) {
        // Built in a long so that toIntExact throws for ranges above 31 instead of wrapping to a
        // negative int.
        long flag = 0;
        for (int i = 0; i < range; i++) {
            flag |= 1L << i;
        }
        return Math.toIntExact(flag);
    }
}
