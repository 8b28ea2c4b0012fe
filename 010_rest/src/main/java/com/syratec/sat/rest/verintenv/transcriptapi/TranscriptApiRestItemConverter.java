/*
 * Converts Transcript API items between CRUD and REST forms purely by reflection over the two
 * classes passed to the superclass.
 */
package com.syratec.sat.rest.verintenv.transcriptapi;

import com.syratec.sat.rest.converter.ReflectionConverter;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDItem;

class TranscriptApiRestItemConverter extends ReflectionConverter<TranscriptApiCRUDItem, TranscriptApiRestItem> {

    public TranscriptApiRestItemConverter() {
        super(TranscriptApiCRUDItem.class, TranscriptApiRestItem.class);
    }
}
