/*
 * A Seam conversation-scoped component that sets up the generic CRUD bean for data filters. It
 * supplies a searcher, a fresh criteria object, an auditable handler, a permission target and UI
 * ids.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("dataFilterCRUD")
@Scope(ScopeType.CONVERSATION)
public class DataFilterCRUD extends CRUDBean<DataFilterCRUDItem, DataFilterSearchItem, DataFilterSearchCriteria, Long> {

    public DataFilterCRUD() {
        super(new DataFilterSearcher(),
              new DataFilterSearchCriteria(),
              CRUDHandlerFactory.auditable(DataFilterCRUDHandler.class),
              SatPermissionTarget.DATA_FILTER,
              UIIds.create(SatEntity.DATA_FILTER));
        // Ids arriving as strings are parsed with Long.valueOf, so "42" becomes 42L and a
        // non-numeric string throws NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }
}
