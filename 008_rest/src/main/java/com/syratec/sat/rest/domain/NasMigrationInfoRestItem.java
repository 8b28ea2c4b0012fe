/*
 * One NAS entry within a NAS migration status, giving the target NAS, converted for CRUD mapping,
 * and the number of bytes to replicate.
 */
package com.syratec.sat.rest.domain;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.NamedIdObjectLongValueConverter;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class NasMigrationInfoRestItem {

    @CrudMapping(converter = NamedIdObjectLongValueConverter.class)
    private String toNas;

    /**
     * A boxed Long, so unlike a primitive it can be null when no count is supplied.
     */
    private Long bytesToReplicate;

}
