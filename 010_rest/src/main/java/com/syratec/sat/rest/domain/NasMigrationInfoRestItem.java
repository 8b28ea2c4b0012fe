/*
 * One NAS entry within the nasStatuses list of NasDomainMigrationStatusRestItem: the target NAS id
 * and a byte count, filled by reflection from NasMigrationInfo.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedIdObjectLongValueConverter;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AutoCoverage
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NasMigrationInfoRestItem {
    @CrudMapping(converter = NamedIdObjectLongValueConverter.class)
    private Long toNas;
    private Long bytesToReplicate;
}
