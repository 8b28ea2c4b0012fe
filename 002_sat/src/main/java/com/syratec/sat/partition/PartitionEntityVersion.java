/*
 * Immutable value holding the entity versions of a partition, its account and the account's
 * extents, convertible to and from a three-element list in that fixed order; Lombok's @Value
 * supplies the getters, equals, hashCode and toString.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.KnownRuntimeException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import lombok.Value;

@AutoCoverage
@Value
public class PartitionEntityVersion implements Serializable {

    private static final String MSG_INVALID_ENTITY_VERSIONS_COUNT =
            "Invalid entity versions count: expetced: %s, passed: %s";

    private final String partitionEntityVersion;
    private final String accountEntityVersion;
    private final String extentsEntityVersion;

    /**
     * All three versions stay null, so getEntityVersions returns three nulls.
     */
    public PartitionEntityVersion() {

        this.partitionEntityVersion = null;
        this.accountEntityVersion = null;
        this.extentsEntityVersion = null;
    }

    public PartitionEntityVersion(PartitionLocal partition) {

        this.partitionEntityVersion = partition.getEntityVersion();
        this.accountEntityVersion = partition.getAccount().getEntityVersion();
        this.extentsEntityVersion = partition.getAccount().getExtents().getEntityVersion();
    }

    /**
     * Rejects any list that does not hold exactly three entries; for example, two entries gives a
     * KnownRuntimeException reporting expected 3, passed 2. The element order must match
     * getEntityVersions.
     */
    public PartitionEntityVersion(List<String> entityVersions) {

        if (entityVersions.size() != 3) {
            throw KnownRuntimeException.createFmt(
                    MSG_INVALID_ENTITY_VERSIONS_COUNT,
                    3,
                    entityVersions.size()
            );
        }
        this.partitionEntityVersion = entityVersions.get(0);
        this.accountEntityVersion = entityVersions.get(1);
        this.extentsEntityVersion = entityVersions.get(2);
    }

    public List<String> getEntityVersions() {
        return Arrays.asList(
                this.partitionEntityVersion,
                this.accountEntityVersion,
                this.extentsEntityVersion
        );
    }
}
