/*
 * Binds ReflectionConverter to PostcodeTzCorrCRUDItem and PostcodeTzCorrRestItem by passing both
 * class tokens; every mapping step is inherited.
 */
package com.syratec.sat.rest.geodataset.correction.postcodetz;

import com.syratec.sat.geodataset.postcodetz.PostcodeTzCorrCRUDItem;
import com.syratec.sat.rest.converter.ReflectionConverter;

class PostcodeTzCorrRestItemConverter extends ReflectionConverter<PostcodeTzCorrCRUDItem, PostcodeTzCorrRestItem> {
    public PostcodeTzCorrRestItemConverter() {
        super(PostcodeTzCorrCRUDItem.class, PostcodeTzCorrRestItem.class);
    }
}
