/*
 * Holds optional maintenance-group search fields: nullable ids for the group, provider, primary
 * and maintenance core hosts and farms, plus a migration batch name. Lombok generates the
 * accessors and toString, and the no-arg constructor is package-private.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor(access = AccessLevel.PACKAGE)
@AutoCoverage
public class MaintenanceGroupSearchCriteria implements Serializable {
    private Long id;
    private Long providerId;
    private Long primaryCoreHostId;
    private Long maintenanceCoreHostId;
    private Long primaryFarmId;
    private Long maintenanceFarmId;
    private String lastActiveMigrationBatchName;
}
