/*
 * Seam conversation-scoped bean that sets up the zip code CRUD screen by passing CRUDBean the
 * searcher, an empty search item as the criteria, an auditable handler, the zip code permission
 * target, UI ids and the local interface.
 */
package com.syratec.sat.zipcode;

import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * @see ZipCodeCRUDItem
 */
@Name("zipCodeCRUD")
@Scope(ScopeType.CONVERSATION)
public class ZipCodeCRUD extends CRUDBean<ZipCodeCRUDItem, ZipCodeSearchItem, ZipCodeSearchItem, String> {

    private static final CRUDBean.UIIds UI_IDS = CRUDBean.UIIds.create(SatEntity.ZIP_CODE);

    public ZipCodeCRUD() {
        super(new ZipCodeSearcher(), new ZipCodeSearchItem(), CRUDHandlerFactory.auditable(ZipCodeCRUDHandler.class),
                SatPermissionTarget.ZIP_CODE, UI_IDS, ZipCodeLocal.class);
        // Zip code ids are String, so a string id is used unchanged.
        setStringToCrudIdConverter(Function.identity());
    }
}
