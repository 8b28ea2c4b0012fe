/*
 * Collects an announcement time and a maximum switchover time for starting a manager switchover,
 * checks them, then schedules the start on each selected domain. Hibernate Validator annotations
 * bound both values to 0..999999999, and validate adds the rule that a nonzero maximum time must
 * be at least 3. doAction checks each domain against the current data center, then passes a new
 * MgrStartOperation to the provider. Failures are collected per domain, so one failing domain does
 * not stop the others.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.MgrRequestType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FieldAppender;

import java.util.ArrayList;
import java.util.Collection;

import org.hibernate.validator.Range;

public final class MgrStartActionHandler extends VccActionHandler {

    private static final String MSG_MAX_SWITCHOVER_TIME_MUST_BE_IN_RANGE =
        "\"Max Switchover Time (min)\" value must be 0 or integer in range 3..999999999";

    @Range(min = 0, max = 999999999, message = "{0} {validator.range}")
    private int announcementTimeSec;

    /**
     * Zero is inside this range and validate lets it through; 1 and 2 also pass the annotation but
     * fail in validate.
     */
    @Range(min = 0, max = 999999999, message = "{0} {validator.range}")
    private int maxSwitchoverTimeMin;

    public MgrStartActionHandler(Collection<DomainItem> domains) {
        super(domains);
    }

    public int getAnnouncementTimeSec() {
        return announcementTimeSec;
    }

    public void setAnnouncementTimeSec(int announcementTimeSec) {
        this.announcementTimeSec = announcementTimeSec;
    }

    public int getMaxSwitchoverTimeMin() {
        return maxSwitchoverTimeMin;
    }

    public void setMaxSwitchoverTimeMin(int maxSwitchoverTimeMin) {
        this.maxSwitchoverTimeMin = maxSwitchoverTimeMin;
    }

    @Override
    public void validate() throws KnownException {
        super.validate();
        // Example: 0 and 3 pass, 1 and 2 throw KnownException. The check runs after
        // super.validate, so a base-class failure is reported first.
        if (maxSwitchoverTimeMin > 0 && maxSwitchoverTimeMin < 3)
            throw new KnownException(MSG_MAX_SWITCHOVER_TIME_MUST_BE_IN_RANGE);
    }

    @Override
    public Collection<String> doAction() {
        Collection<String> errors = new ArrayList<String>();
        DomainSwitchoverInfoProvider provider =
            SeamUtils.getComponent(DomainSwitchoverInfoProvider.class);
        // Each domain is tried on its own. An exception from the data center check or from
        // performMgrOperation adds its message to the error list, or its class name when the
        // message is null, and the loop moves on to the next domain.
        for (SelectedDomainItem domain : this.getDomains())
            try {
                DomainSwitchoverInfoProvider.canPerformHaOperation(domain, getCurrentDataCenter(),
                    DomainAction.MGR_START.getUiName());
                provider.performMgrOperation(domain.getDomainId(), domain.getDataCentersNames(),
                    new MgrStartOperation(provider, announcementTimeSec, maxSwitchoverTimeMin));
            } catch (Exception e) {
                errors.add(e.getMessage() == null ? e.getClass().getName() : e.getMessage());
            }
        return errors;
    }

    /**
     * Holds the provider and the two time values taken at creation, so setter calls made later do
     * not affect an operation already built.
     */
    private static final class MgrStartOperation extends BaseMgrOperation {

        /**
         * Left out of FieldAppender's string form; only the two time values are shown.
         */
        @FieldAppender.Ignore
        private final DomainSwitchoverInfoProvider domainSwitchoverInfoProvider;

        private final int announcementSec;
        private final int maxSwitchoverTimeMins;

        public MgrStartOperation(DomainSwitchoverInfoProvider domainSwitchoverInfoProvider, int announcementSec,
            int maxSwitchoverTimeMins) {
            super(DomainAction.MGR_START);
            this.domainSwitchoverInfoProvider = domainSwitchoverInfoProvider;
            this.announcementSec = announcementSec;
            this.maxSwitchoverTimeMins = maxSwitchoverTimeMins;
        }

        @Override
        public void perform(HaManagerServiceMBean service, long domainId, String actionGuid) throws Exception {
            // The domain's held status is cleared before the SCHEDULE request. If the service call
            // then throws, the status stays cleared.
            domainSwitchoverInfoProvider.clearMgrDomainStatus(domainId);
            service.domainMgrOperation(actionGuid, MgrRequestType.SCHEDULE, domainId, announcementSec,
                maxSwitchoverTimeMins);
        }
    }

}
