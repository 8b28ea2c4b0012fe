/*
 * Holds a snapshot of one domain's retention settings for editing. The constructor reads id,
 * version, three flag bits, both legal-hold dates and the retention comments from the domain and
 * its DAO, and the time zone from a supplier. Checked KnownExceptions are rethrown unchecked, so
 * building an item cannot throw a checked exception. DomainRetentionCRUDHandler writes the edited
 * values back.
 */
package com.syratec.sat.domain.retention;

import com.syratec.inf.cleanup.DomainCleanupSettings;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodsDAO;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FlagsUtil;

import java.util.Date;
import java.util.function.Supplier;

import lombok.Data;

@Data
@AutoCoverage
public class DomainRetentionCRUDItem implements CRUDItem<Long> {

	private Long id;
    /**
     * Sent back unchanged so doUpdate can detect a concurrent change.
     */
    private String entityVersion;
    private boolean enableVCCDataCleanupService;
    private boolean enableDataPurge;
    private boolean useCustomSchedule;
    /**
     * Only shown; doUpdate does not write it back.
     */
    private String timeZoneId;
    private Date legalHoldEffectiveDate;
    private Date legalHoldExpirationDate;
    private String retentionComments;

    private Supplier<String> timeZoneProvider;

    /**
     * Used by prepareNewItem; every field keeps its default.
     */
    public DomainRetentionCRUDItem() { }

    public DomainRetentionCRUDItem(final DomainLocal domain) {
        this(domain, DomainCleanupSettings::getSchedulingTimeZoneId, SeamUtils::getComponent);
    }

    /**
     * Package-private so the time zone lookup and component creation can be replaced.
     */
    DomainRetentionCRUDItem(final DomainLocal domain, final Supplier<String> timeZoneProvider, final SeamComponentFactory componentFactory) {
        try {
            id = domain.getId();
            entityVersion = domain.getEntityVersion();
            enableVCCDataCleanupService = FlagsUtil.isSet(domain.getFlags(), 54);
            enableDataPurge = FlagsUtil.isSet(domain.getFlags(), 51);
            useCustomSchedule = FlagsUtil.isSet(domain.getFlags(), 55);
            timeZoneId = timeZoneProvider.get();
            // Stored milliseconds become a Date; a null value stays null.
            legalHoldEffectiveDate = domain.getLegalHoldEffectiveDate() == null ? null : new Date(domain.getLegalHoldEffectiveDate().longValue());
            legalHoldExpirationDate = domain.getLegalHoldExpirationDate() == null ? null : new Date(domain.getLegalHoldExpirationDate().longValue());
            // Uses the id set above, so it must stay after that assignment.
            retentionComments = componentFactory.create(DomainRetentionPeriodsDAO.class).getRetentionComments(id);
        } catch (KnownException ex) {
            throw new RuntimeException(ex);
        }
    }


	/**
	 * No string fields are trimmed.
	 */
	@Override
	public void trimStringFields() {

	}
    
}
