/*
 * A response item pairing a combined string id with a migration batch type, with accessors and
 * both constructors generated by Lombok. Annotations mark both fields as neither searchable nor
 * patchable.
 */
package com.syratec.sat.rest.migrationbatch;

import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class LastActiveMigrationBatchUnitRestItem
{
    @EjbMapping(isSearchable=false)
    @Patchable(false)
    private String id;
    @EjbMapping(isSearchable=false)
    @Patchable(false)
    private MigrationBatchType migrationBatchType;
}
