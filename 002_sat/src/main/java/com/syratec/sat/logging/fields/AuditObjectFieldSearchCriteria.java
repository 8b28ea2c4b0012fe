/*
 * Search criteria for audit field records. Besides the fields inherited from the search item, it
 * holds the object and field type meta names and a date range. The range defaults to the last week
 * plus one day ahead, and the noDate property lets a form clear both ends at once.
 */
package com.syratec.sat.logging.fields;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class AuditObjectFieldSearchCriteria extends AuditObjectFieldSearchItem {
    private String metaFieldMetaName;
    private String metaObjectMetaName;
    private Date dateFrom;
    private Date dateTo;

    public AuditObjectFieldSearchCriteria() {
        // Each bound is computed from its own currentTimeMillis call. For example, built at noon,
        // the range runs from noon seven days earlier to noon the next day.
        dateTo = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1)); // tomorrow
        dateFrom = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7)); // week ago
    }

    /**
     * True only when both ends are null, so a range with one open end still counts as a dated
     * search.
     */
    public boolean getNoDate() {
        return (dateFrom == null) && (dateTo == null);
    }

    /**
     * Only true has an effect; setting false keeps whatever dates are present and does not restore
     * the defaults.
     */
    public void setNoDate(final boolean noDate) {
        if (noDate) {
            dateFrom = null;
            dateTo = null;
        }
    }

    public String getMetaFieldMetaName() {
        return metaFieldMetaName;
    }

    public void setMetaFieldMetaName(final String value) {
        metaFieldMetaName = value;
    }

    public String getMetaObjectMetaName() {
        return metaObjectMetaName;
    }

    public void setMetaObjectMetaName(final String metaObjectMetaName) {
        this.metaObjectMetaName = metaObjectMetaName;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(final Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(final Date dateTo) {
        this.dateTo = dateTo;
    }
}
