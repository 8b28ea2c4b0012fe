/*
 * Holds the JSON body of a domain custom schedule item: its id, owning domain id, day of week and
 * hour, with accessors and constructors made by Lombok. CRUD mapping copies id as is and turns
 * domainId into a long id. No field can be searched on.
 */
package com.syratec.sat.rest.domain.retention.purgeschedule;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.retention.purgeschedule.DayOfWeek;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class DomainPurgeScheduleRestItem implements IRestItem {
    @CrudMapping
    @EjbMapping(isSearchable = false)
    private String id;

    /**
     * Sent as a string in JSON and turned into a long id for the CRUD item by
     * StringToLongIdConverter.
     */
    @CrudMapping(converter = StringToLongIdConverter.class)
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private String domainId;

    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private DayOfWeek day;

    /**
     * A primitive int, so a body with no hour binds to 0 instead of null.
     */
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private int hour;
}
