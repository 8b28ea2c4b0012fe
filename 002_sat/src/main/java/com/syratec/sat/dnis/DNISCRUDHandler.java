/*
 * Create and update follow the same path: resolve the account, check for a duplicate unless the
 * number is an overflow number, write the flags and the related entities through setFields, set
 * the assignment and availability dates, then recalculate the E.164 number and update the SBCs in
 * afterChange. Update and delete first remove the number from the SBCs under its old name and
 * account. Related entities are looked up by id, and a null id clears the relation.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.Objects;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;

/**
 * Creates, updates and removes phone numbers (DNISes): the number, its group and comment, the account, provider,
 * rate plan and number category it belongs to, its overflow (bit 17) and customer-billed (bit 16) flags.
 * A number that is not an overflow number may be assigned to an account only once. After each change the number's
 * E.164 form is recalculated and the Sonus SBCs are told (after the commit).
 */
public abstract class DNISCRUDHandler extends EJBCRUDHandler<DNISLocalHome, DNISLocal, DNISCRUDItem, Long> {

    private static final Logger LOG = new Logger(DNISCRUDHandler.class);

    /**
     * Formats one epoch-millisecond value as year-month-day hour:minute:second in the default time
     * zone, reusing argument 1 for each part.
     */
    static final String TXT_DATE_FORMAT = "%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS";
    /** days a number released from an account stays unavailable */
    static final long AVAILABLE_AFTER_DAYS = 90;

    @In(create = true)
    private E164NumberHandler e164NumberHandler;

    @In(create = true)
    private SonusSBCServiceSynchronizer sonusSBCServiceSynchronizer;

    private EJBFindersProvider finders = new EJBFindersProvider();

    protected DNISCRUDHandler() {
        super(Entity.DNIS, DNISCRUDItem::new);
    }

    @Override
    public DNISCRUDItem prepareNewItem() {
        return new DNISCRUDItem();
    }

    @Override
    protected Long doCreate(DNISCRUDItem item) throws CreateException, KnownException {
        LOG.entering("doCreate", item);
        PartitionLocal partition = findPartition(item.getPartitionId());
        if (!item.isOverflow()) {
            DnisUtils.checkDupDNISinPartition(partition, item.getNumber(), DnisUtils.DNISType.MASTER);
        }
        // A new number starts from zero flags, so only the overflow and customer-billed bits come
        // from the item.
        DNISLocal local = getLocalHome().create(item.getNumber(), flags(0L, item));
        setFields(local, item, partition);
        // A number with an account gets the current time as its assignment date and no
        // availability date; one without an account gets no assignment date and becomes available
        // 90 days from now.
        local.setDateAssigned(partition == null ? null : now());
        local.setDateAvailable(partition == null ? availableDate() : null);
        afterChange(local);
        return local.getId();
    }

    @Override
    protected void doUpdate(DNISLocal local, DNISCRUDItem item) throws KnownException {
        LOG.entering("doUpdate", item);
        // A stale version fails here, before anything is looked up or changed.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        PartitionLocal partition = findPartition(item.getPartitionId());
        boolean partitionChanged = !Objects.equals(local.getPartitionId(), item.getPartitionId());
        boolean nameChanged = !Objects.equals(local.getName(), item.getNumber());
        // The duplicate check runs only when the number or its account changes; edits of other
        // fields skip it.
        if (!item.isOverflow() && (partitionChanged || nameChanged)) {
            DnisUtils.checkDupDNISinPartition(partition, item.getNumber(), DnisUtils.DNISType.MASTER);
        }
        if (nameChanged || partitionChanged) {
            // the SBCs know the number by its old name and account
            sonusSBCServiceSynchronizer.delete(local.getId(), local.getName(), local.getPartitionId());
        }
        // Renamed only after the SBC removal above, which needs the old name.
        local.setName(item.getNumber());
        // Starts from the stored flags rather than from zero, unlike doCreate.
        local.setFlags(flags(local.getFlags(), item));
        setFields(local, item, partition);
        // Dates change only when the account changes, so editing other fields keeps the original
        // assignment date.
        if (partitionChanged) {
            local.setDateAssigned(partition == null ? null : now());
            local.setDateAvailable(partition == null ? availableDate() : null);
        }
        afterChange(local);
    }

    @Override
    protected void doDelete(DNISLocal local) throws KnownException {
        // Reads the id, name and account for the SBC removal before the entity is removed.
        sonusSBCServiceSynchronizer.delete(local.getId(), local.getName(), local.getPartitionId());
        super.doDelete(local);
    }

    private void setFields(DNISLocal local, DNISCRUDItem item, PartitionLocal partition) throws KnownException {
        local.setGroup(item.getGroup());
        local.setComments(item.getComment());
        local.setPartition(partition);
        local.setProvider(item.getProviderId() == null ? null : Entity.PROVIDER.find(item.getProviderId()));
        local.setDialPlan(item.getDialPlanId() == null ? null : Entity.RATE_PLAN.find(item.getDialPlanId()));
        local.setNumberCategory(item.getNumberCategoryId() == null ? null
                : finders.findNumberCategoryById(item.getNumberCategoryId()));
        local.setSMSEnabled(item.isSMSEnabled());
    }

    private void afterChange(DNISLocal local) {
        e164NumberHandler.updateE164Number(local);
        sonusSBCServiceSynchronizer.update(local.getId());
    }

    private static PartitionLocal findPartition(Long partitionId) throws DBObjectNotFoundException {
        // A null id means no account; an unknown id throws DBObjectNotFoundException.
        return partitionId == null ? null : Entity.ACCOUNT.find(partitionId);
    }

    private static long flags(long flags, DNISCRUDItem item) {
        long result = FlagsUtil.set(flags, DNISLocal.FLAG_OVERFLOW, item.isOverflow());
        return FlagsUtil.set(result, DNISLocal.FLAG_CUSTOMER_BILLED, item.isCustomerBilled());
    }

    private static String now() {
        return String.format(TXT_DATE_FORMAT, System.currentTimeMillis());
    }

    private static String availableDate() {
        // 90 days times 86,400,000 ms a day is 7,776,000,000 ms, beyond int range, so the long
        // literal keeps the product from overflowing.
        return String.format(TXT_DATE_FORMAT, System.currentTimeMillis() + AVAILABLE_AFTER_DAYS * 86400000L);
    }
}
