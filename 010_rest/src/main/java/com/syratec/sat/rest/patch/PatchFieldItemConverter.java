/*
 * Turns REST patch operations into PatchFieldItem objects, keeping their order. It copies the name
 * and value and converts the operator text through PatchOperator.convert.
 */
package com.syratec.sat.rest.patch;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PatchFieldItemConverter {

    private Function<String, PatchOperator> operatorConverter = PatchOperator::convert;

    public Collection<PatchFieldItem> convert(final Collection<PatchFieldRestItem> items) {
        // A null collection gives null, not an empty list.
        return items == null ? null : items.stream().map(this::convert).collect(Collectors.toList());
    }

    private PatchFieldItem convert(final PatchFieldRestItem item) {
        final PatchFieldItem result = new PatchFieldItem();
        result.setFieldName(item.getFieldName());
        result.setValue(item.getValue());
        result.setOperator(operatorConverter.apply(item.getOperator()));
        return result;
    }
}
