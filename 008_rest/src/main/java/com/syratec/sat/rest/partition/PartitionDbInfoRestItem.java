/*
 * Read-only REST view of a partition's data source and database names, copied from a DBInfo and
 * mapped to its dsName and dbName properties.
 */
package com.syratec.sat.rest.partition;

import com.syratec.inf.DBInfo;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@AutoCoverage
public class PartitionDbInfoRestItem {
    @EjbMapping(ejbName = "dsName")
    @Patchable(false)
    private final String datasourceName;
    @EjbMapping(ejbName = "dbName")
    @Patchable(false)
    private final String databaseName;

    public PartitionDbInfoRestItem() {
        this(null);
    }

    public PartitionDbInfoRestItem(DBInfo dbInfo) {
        // A null DBInfo, as passed by the no-argument constructor, leaves both names null.
        this.datasourceName = dbInfo == null ? null : dbInfo.getDsName();
        this.databaseName = dbInfo == null ? null : dbInfo.getDbName();
    }
}
