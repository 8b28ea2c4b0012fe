/*
 * Converts codec profile CRUD items to their REST form in one direction only.
 */
package com.syratec.sat.rest.codecprofile;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.ReflectionConverter;

class CodecProfileRestItemConverter implements RestItemConverter<CodecProfileCRUDItem, CodecProfileRestItem> {

    /**
     * Built once per converter instance and reused for every convertToRest call.
     */
    private final ReflectionConverter<CodecProfileCRUDItem, CodecProfileRestItem> converter
            = new ReflectionConverter<>(CodecProfileCRUDItem.class, CodecProfileRestItem.class);

    @Override
    public CodecProfileRestItem convertToRest(CodecProfileCRUDItem item) {
        return converter.convertToRest(item);
    }

    @Override
    public void convertFromRest(CodecProfileRestItem restItem, CodecProfileCRUDItem codecProfileCRUDItem) throws KnownException {
        // Refuses any REST-to-CRUD conversion with an unchecked exception rather than the
        // KnownException the signature declares.
        throw new UnsupportedOperationException("Codec Profile is readonly");
    }
}
