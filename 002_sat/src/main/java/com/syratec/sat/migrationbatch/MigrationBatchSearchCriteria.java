/*
 * Serializable set of filter values for migration batch searches, which MigrationBatchSearcher
 * turns into query conditions field by field.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Date;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
@NoArgsConstructor
public class MigrationBatchSearchCriteria implements Serializable {

    private Long id;
    /**
     * Search for migration batches belonged to specific domain.
     */
    private Long domainId;
    /**
     * Search for migration batches belonged to specific domain.
     */
    private String domainName;
    private String name;
    private MigrationBatchType type;
    private MigrationBatchPriority priority;
    private MigrationBatchStatus status;
    /**
     * Lower and upper bounds that are passed together as one date-time range on the creation time.
     */
    private Date createdAtFrom;
    private Date createdAtTo;
    /**
     * Set to a value with a null id rather than to null, so the searcher can call getId() on it
     * directly.
     */
    private NamedLongIdValue mgrTargetDataCenter = new NamedLongIdValue(null, null);
    /**
     * The object type allows null, and the searcher passes the value to the equality condition
     * unchanged.
     */
    private Boolean paused;
}
