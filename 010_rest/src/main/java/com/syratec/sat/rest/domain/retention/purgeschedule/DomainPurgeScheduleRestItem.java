/*
 * JSON body for one custom purge-schedule item: its id, owning domain, weekday and hour. Lombok
 * generates the accessors, equals/hashCode and both constructors. Every field is marked
 * non-searchable for the query mapping.
 */
package com.syratec.sat.rest.domain.retention.purgeschedule;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.retention.purgeschedule.DayOfWeek;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AutoCoverage
@NoArgsConstructor
@AllArgsConstructor
public class DomainPurgeScheduleRestItem implements IRestItem<String> {
    @EjbMapping(isSearchable = false)
    private String id;

    /**
     * A primitive long, compared by value against the path's domain id on create and batch.
     */
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    private long domainId;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    private DayOfWeek day;

    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    private int hour;
}
