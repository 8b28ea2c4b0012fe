/*
 * Holds one enabled purge hour of a domain's weekly schedule: the domain id, the weekday and an
 * hour from 0 to 23, plus a string id that the converter builds from those three values.
 */
package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.junit.PojoTestFieldExclude;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;
import org.hibernate.validator.Range;

@AutoCoverage
@Getter @Setter
@EqualsAndHashCode(exclude = "converter")
@ToString
@NoArgsConstructor(force = true)
public class DomainPurgeScheduleCRUDItem implements CRUDItem<String> {

    static final String ID_SEPARATOR = "_";
    static final int HOURS_PER_DAY = 24;

    private String id;

    private long domainId;

    @NotNull(message = "{0} {validator.notNull}")
    private DayOfWeek day;

    @Range(min= 0, max=23, message ="{0} {validator.range}")
    private int hour;

    @PojoTestFieldExclude
    private final DomainPurgeScheduleIdConverter converter = new DomainPurgeScheduleIdConverter();

    /**
     * The id is computed once, here, from the arguments: domain 5, MONDAY and hour 3 give
     * "5_MONDAY_3". The generated setters change the fields without rebuilding the id.
     */
    public DomainPurgeScheduleCRUDItem(long domainId, DayOfWeek day, int hour) {
        this.id = converter.toString(domainId, day, hour);
        this.domainId = domainId;
        this.day = day;
        this.hour = hour;
    }

    @Override
    public void trimStringFields() {
    }
}
