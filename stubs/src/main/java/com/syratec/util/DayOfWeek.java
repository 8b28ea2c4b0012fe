// Stand-in for the platform's utility library (com.syratec.util): days of the week with java.util.Calendar's indices.
package com.syratec.util;

import java.util.Calendar;

public enum DayOfWeek {
    SUNDAY(Calendar.SUNDAY, "Sunday"),
    MONDAY(Calendar.MONDAY, "Monday"),
    TUESDAY(Calendar.TUESDAY, "Tuesday"),
    WEDNESDAY(Calendar.WEDNESDAY, "Wednesday"),
    THURSDAY(Calendar.THURSDAY, "Thursday"),
    FRIDAY(Calendar.FRIDAY, "Friday"),
    SATURDAY(Calendar.SATURDAY, "Saturday");

    private final int dayIndex;
    private final String title;

    DayOfWeek(int dayIndex, String title) {
        this.dayIndex = dayIndex;
        this.title = title;
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public String getTitle() {
        return title;
    }

    public static DayOfWeek getByIndex(int dayIndex) {
        for (DayOfWeek day : values()) {
            if (day.dayIndex == dayIndex) {
                return day;
            }
        }
        throw new IllegalArgumentException("unknown day of week index: " + dayIndex);
    }
}
