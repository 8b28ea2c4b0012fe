/*
 * Maps each of the seven weekdays to a PurgeScheduleType, and finds a constant either by its enum
 * name or by that type, through one shared linear search over all values.
 */
package com.syratec.sat.domain.retention.purgeschedule;

import com.syratec.inf.interfaces.PurgeScheduleType;

import java.util.function.Function;
import java.util.stream.Stream;

public enum DayOfWeek {
    MONDAY(PurgeScheduleType.MONDAY),
    TUESDAY(PurgeScheduleType.TUESDAY),
    WEDNESDAY(PurgeScheduleType.WEDNESDAY),
    THURSDAY(PurgeScheduleType.THURSDAY),
    FRIDAY(PurgeScheduleType.FRIDAY),
    SATURDAY(PurgeScheduleType.SATURDAY),
    SUNDAY(PurgeScheduleType.SUNDAY)
    ;

    private PurgeScheduleType type;

    DayOfWeek(PurgeScheduleType type) {
        this.type = type;
    }

    public PurgeScheduleType getType() {
        return type;
    }

    public static DayOfWeek getByName(String name) {
        return getBy(name, Enum::name);
    }

    public static DayOfWeek getByType(PurgeScheduleType type) {
        return getBy(type, DayOfWeek::getType);
    }

    /**
     * Returns the first constant whose getter value equals the argument. With no match, including
     * a null argument, Optional.get throws NoSuchElementException, which the id converter turns
     * into a not-found error.
     */
    private static <T> DayOfWeek getBy(T value, Function<DayOfWeek, T> getter) {
        return Stream.of(DayOfWeek.values())
            .filter(d -> getter.apply(d).equals(value))
            .findAny()
            .get();
    }
}
