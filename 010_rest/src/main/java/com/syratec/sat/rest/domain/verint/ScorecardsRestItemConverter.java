/*
 * Converts the nested scorecard settings of a WfmCRUDItem by passing both directions to a
 * reflection-based converter between the two classes.
 */
package com.syratec.sat.rest.domain.verint;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.rest.NullValueKnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

/**
 * Converts nested scorecard fields in wfmCrudItems.
 */
class ScorecardsRestItemConverter implements RestItemConverter<WfmCRUDItem, ScorecardsRestItem> {
    private final ReflectionConverter<WfmCRUDItem, ScorecardsRestItem> converter =
            new ReflectionConverter<>(WfmCRUDItem.class, ScorecardsRestItem.class);

    @Override
    public ScorecardsRestItem convertToRest(WfmCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(ScorecardsRestItem restItem, WfmCRUDItem crudItem) throws KnownException {
        // A missing scorecards object is rejected with an error naming the field before any field
        // of the crud item is written, whereas the address and option converters accept null
        // input.
        if (restItem == null) {
            throw new NullValueKnownException("scorecards");
        }
        converter.convertFromRest(restItem, crudItem);
    }

}
