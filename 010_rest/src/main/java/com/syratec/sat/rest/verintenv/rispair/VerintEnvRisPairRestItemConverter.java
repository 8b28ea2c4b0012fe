/*
 * Converts between internal RisPairCRUDItem objects and REST items, relying entirely on the
 * reflection-based base class given both class objects.
 */
package com.syratec.sat.rest.verintenv.rispair;

import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.verintenv.rispair.RisPairCRUDItem;

class VerintEnvRisPairRestItemConverter extends ReflectionConverter<RisPairCRUDItem, VerintEnvRisPairRestItem> {
    public VerintEnvRisPairRestItemConverter() {
        super(RisPairCRUDItem.class, VerintEnvRisPairRestItem.class);
    }
}
