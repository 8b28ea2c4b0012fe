/*
 * Manages a domain's custom purge schedule as separate (domain, day of week, hour) entries. Each
 * entry is one bit in the hour bitmask of that domain's per-day schedule row. create finds or
 * creates the day's row and sets the hour bit, and delete clears it; both then notify the
 * consistency validator with the domain id. read and select expand the set bits back into items.
 * Item ids are parsed by DomainPurgeScheduleIdConverter. update always throws
 * UnsupportedOperationException.
 */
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
import com.syratec.sat.DBObjectNotFoundByIdException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatResource;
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
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@AutoCreate
@Name("domainPurgeScheduleCRUDHandler")
public class DomainPurgeScheduleCRUDHandler implements CRUDHandler<DomainPurgeScheduleCRUDItem, String> {
    private final static Logger LOG = new Logger(DomainPurgeScheduleCRUDHandler.class);

    public static final String CUSTOM_SCHEDULE_ITEM_NAME = "Domain Retention Custom Schedule Item";
    static final String MSG_PURGE_SCHEDULE_IS_ALREADY_EXIST =
            CUSTOM_SCHEDULE_ITEM_NAME + " with day of week \"%s\" and hour \"%s\" already exists";
    /**
     * Bits 0 to 23 set, which is 0xFFFFFF or 16777215. select uses it as the mask when no hour is
     * given.
     */
    private static final int ALL_HOURS_ON = enableBitsRange(24);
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

    @Override
    public String create(DomainPurgeScheduleCRUDItem item) throws KnownException {
        LOG.entering("create", item);
        long domainId = item.getDomainId();
        DayOfWeek day = item.getDay();
        int hour = item.getHour();

        DomainLocal domain = domainEntity.find(domainId);
        // A missing day row is created before the hour bit is checked, so the row exists even if
        // this call then throws.
        DomainPurgeScheduleLocal purgeSchedule = getPurgeSchedule(domain, item.getDay()).orElse(null);
        if (purgeSchedule == null) {
            purgeSchedule = createPurgeSchedule(domain, day);
        }

        // A second create for the same day and hour is rejected with DBObjectAlreadyExists. It
        // carries the existing row's id, the domain id as parent id, and a message such as day "X"
        // and hour "5".
        if (FlagsUtil.isSet(purgeSchedule.getHourFlags(), hour)) {
            throw new DBObjectAlreadyExists(purgeSchedule.getId(), SatResource.DOMAIN_PURGE_SCHEDULE,
                    String.format(MSG_PURGE_SCHEDULE_IS_ALREADY_EXIST, day.name(), hour)).setParentId(String.valueOf(domainId));
        }

        // Math.toIntExact narrows the updated mask to int and throws ArithmeticException if the
        // result does not fit. The hour itself is not range-checked here.
        purgeSchedule.setHourFlags(
                Math.toIntExact(
                        FlagsUtil.set(purgeSchedule.getHourFlags(), hour)));
        // The validator runs only after the bit has been stored, so it sees the new schedule.
        domainPurgeScheduleConsistencyValidator.onDomainPurgeScheduleChanged(domainId);
        return new DomainPurgeScheduleCRUDItem(domainId, day, hour).getId();
    }

    @Override
    public DomainPurgeScheduleCRUDItem read(String objectId) throws KnownException {
        // read returns the first match from select. It throws not-found when the day has no row or
        // the hour bit is clear, and the converter also throws not-found for a malformed id.
        return select(objectId).stream().findFirst()
                .orElseThrow(() -> DBObjectNotFoundByIdException.create(objectId, SatResource.DOMAIN_PURGE_SCHEDULE,
                        CUSTOM_SCHEDULE_ITEM_NAME));
    }

    @Override
    public DomainPurgeScheduleCRUDItem update(DomainPurgeScheduleCRUDItem item) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public DomainPurgeScheduleCRUDItem delete(String id) throws KnownException {
        LOG.entering("delete", id);
        DomainPurgeScheduleCRUDItem item = converter.fromString(id);
        DomainLocal domain = domainEntity.find(item.getDomainId());
        // The filter makes a row whose hour bit is already clear count as not found. When the last
        // hour is cleared, the row is kept with an empty mask.
        DomainPurgeScheduleLocal purgeSchedule = getPurgeSchedule(domain, item.getDay())
                .filter(p -> FlagsUtil.isSet(p.getHourFlags(), item.getHour()))
                .orElseThrow(() -> DBObjectNotFoundByIdException.create(id, SatResource.DOMAIN_PURGE_SCHEDULE,
                        CUSTOM_SCHEDULE_ITEM_NAME));
        purgeSchedule.setHourFlags(Math.toIntExact(FlagsUtil.unset(purgeSchedule.getHourFlags(), item.getHour())));
        domainPurgeScheduleConsistencyValidator.onDomainPurgeScheduleChanged(item.getDomainId());
        return item;
    }

    public Collection<DomainPurgeScheduleCRUDItem> select(String id) throws DBObjectNotFoundException {
        DomainPurgeScheduleCRUDItem item = converter.fromString(id);
        return select(item.getDomainId(), item.getDay(), item.getHour());
    }

    public Collection<DomainPurgeScheduleCRUDItem> select(long domainId, DayOfWeek dayOfWeek, Integer hour)
            throws DBObjectNotFoundException {
        List<DomainPurgeScheduleCRUDItem> items = new ArrayList<>();
        DomainLocal domain = domainEntity.find(domainId);
        // With no day, every schedule row of the domain is scanned. With a day, only that day's
        // row is scanned, if it exists.
        Collection<DomainPurgeScheduleLocal> purgeSchedules =
                dayOfWeek == null ? domain.getPurgeSchedules()
                        : getPurgeSchedule(domain, dayOfWeek).map(Collections::singletonList).orElse(Collections.emptyList());

        for (DomainPurgeScheduleLocal purgeSchedule : purgeSchedules) {
            // -- find enabled hours.
            Set<Integer> enabledHours =
                    FlagsUtil.getSetFlags(purgeSchedule.getHourFlags() & (hour == null ? ALL_HOURS_ON : (1 << hour)));
            for (int h : enabledHours) {
                // The item's day comes from the row's schedule type, not from the dayOfWeek
                // argument, so the null-day path still labels each hour with its own day.
                PurgeScheduleType type = PurgeScheduleType.findByDbId(purgeSchedule.getPurgeScheduleType().getId());
                DayOfWeek day = DayOfWeek.getByType(type);
                DomainPurgeScheduleCRUDItem item = new DomainPurgeScheduleCRUDItem(domainId, day, h);
                items.add(item);
            }

        }
        return items;
    }

    /**
     * Looks up the schedule type row by the day's database id and creates the domain's row for
     * that type. FinderException and CreateException are wrapped in EJBException.
     */
    private DomainPurgeScheduleLocal createPurgeSchedule(DomainLocal domain, DayOfWeek day) {
        try {
            PurgeScheduleTypeLocal scheduleType = purgeScheduleTypeHome.findByPrimaryKey(day.getType().getDbId());
            LOG.info("domain purge schedule: " + scheduleType.getName() + " is created");
            return domainPurgeScheduleHome.create(domain, scheduleType);
        } catch (CreateException | FinderException e) {
            throw new EJBException(CUSTOM_SCHEDULE_ITEM_NAME, e);
        }
    }

    private static Optional<DomainPurgeScheduleLocal> getPurgeSchedule(DomainLocal domain, DayOfWeek day) {
        // Returns an empty Optional when the domain's map has no row for the day's type.
        return Optional.ofNullable(domain.getDomainPurgeSchedules().get(day.getType()));
    }

    /**
     * Builds a mask of the lowest range bits, for example range 3 gives 0b111 = 7. The long
     * accumulator avoids overflow while shifting, and toIntExact throws for range 32 or more
     * because 1L << 31 exceeds Integer.MAX_VALUE.
     */
    private static int enableBitsRange(int range) {
        long flag = 0;
        for (int i = 0; i < range; i++) {
            flag = flag | (1L << i);
        }
        return Math.toIntExact(flag);
    }
}
