/*
 * Seam component "dnisUICRUDHandler" that reads a DNIS entity by id and turns it into the UI item
 * through the extractor, or hands out an empty UI item for a DNIS being created.
 */
package com.syratec.sat.dnis;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.sat.DBObjectNotFoundException;

import java.util.function.Function;

import org.jboss.seam.annotations.Name;

@Name("dnisUICRUDHandler")
public class DNISUICRUDHandler extends DNISCRUDHandler {

    private Function<DNISLocal,DNISUICRUDItem> extractor = DNISUICRUDItem::new;

    @Override
    public DNISUICRUDItem read(Long objectId) throws DBObjectNotFoundException {
        DNISLocal dnis = getEntity().find(objectId);
        return extractor.apply(dnis);
    }

    @Override
    public DNISUICRUDItem prepareNewItem() {
        return new DNISUICRUDItem();
    }

}
