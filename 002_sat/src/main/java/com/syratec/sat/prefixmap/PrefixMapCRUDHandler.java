/*
 * Confirms that a prefix map name exists among DBItems' prefix maps and returns it unchanged.
 */
package com.syratec.sat.prefixmap;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.sat.DBItems;
import com.syratec.sat.DBObjectNotFoundException;
import com.google.common.collect.Collections2;

import java.util.Collection;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("prefixMapCRUDHandler")
@AutoCreate
public class PrefixMapCRUDHandler {

    @In
    private DBItems dbItems;

    /**
     * A null name passes through unchecked. A non-null name absent from the map names throws
     * DBObjectNotFoundException.
     */
    public String read(final String prefixMap) throws DBObjectNotFoundException {
        if (prefixMap != null) {
            // A lazy transformed view; contains uses equals, so the match is exact and
            // case-sensitive.
            final Collection<String> namesList = Collections2.transform(dbItems.getPrefixMaps(), NamedObject::getName);
            if (!namesList.contains(prefixMap)) {
                throw new DBObjectNotFoundException(prefixMap, "Prefix Map");
            }
        }

        return prefixMap;
    }

}
