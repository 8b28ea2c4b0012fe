/*
 * Turns the report utility's map of Windows time zones into named objects, each map key as the id
 * and its value as the name, and sorts them with the shared named-object comparator.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.report.ReportUtil;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * The Windows time zones the reports know, by id, sorted by name.
 */
public class WinTimeZonesSupplier implements Supplier<List<NamedIdObject<String>>> {

    @Override
    public List<NamedIdObject<String>> get() {
        Map<String, String> timeZones = ReportUtil.getWindowsTimeZones();
        // Each call reads the map again and returns a new list. The map's own order is dropped,
        // and the sort alone decides the order.
        return timeZones.entrySet().stream()
                .map(e -> NamedIdObject.Factory.create(e.getKey(), e.getValue()))
                .sorted(NamedObjectComparator.getInstance())
                .collect(Collectors.toList());
    }
}
