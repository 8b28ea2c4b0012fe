/*
 * Wires the phone time zone correction screen into the generic CRUD bean. It passes a searcher, an
 * empty search template, an auditable handler, the geo dataset permission target, UI ids and the
 * local EJB interface, and the bean lives for one conversation.
 */
package com.syratec.sat.geodataset.phonetz;

import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("phoneTzCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PhoneTzCorrCRUD extends CRUDBean<PhoneTzCorrCRUDItem, PhoneTzCorrSearchItem, PhoneTzCorrSearchItem, Long> {
    public PhoneTzCorrCRUD() {
        super(
            new PhoneTzCorrSearcher(),
            new PhoneTzCorrSearchItem(),
            CRUDHandlerFactory.auditable(PhoneTzCorrCRUDHandler.class),
            SatPermissionTarget.GEO_DATASET,
            UIIds.create(SatEntity.PHONE_TZ_CORR),
            PhoneTzCorrLocal.class
        );
        // Record ids arrive as strings and are parsed with Long.valueOf, so a non-numeric id
        // throws NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
    }
}
