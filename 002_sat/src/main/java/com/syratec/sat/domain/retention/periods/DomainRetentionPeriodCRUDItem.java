/*
 * Holds one editable retention period: the composite key of domain and retention type plus a day
 * count. Lombok generates accessors, equality and both constructors.
 */
package com.syratec.sat.domain.retention.periods;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.NotNull;

/**
 * This class represents a record in CRUD table DataRetentionPeriods
 *
 */

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class DomainRetentionPeriodCRUDItem implements CRUDItem<DomainRetentionPeriodId> {
    private DomainRetentionPeriodId id;

    /**
     * The DAO update calls equals on this value and passes it on, so a null would fail there.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Integer retentionPeriodDays;

    /**
     * There are no String fields, so nothing is trimmed.
     */
    @Override
    public void trimStringFields() {
    }
}
