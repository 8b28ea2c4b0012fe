/*
 * Conversation-scoped CRUD bean for postcode-to-region correction records. It gives the generic
 * region correction base only the entity type and the handler class, so search and edit behaviour
 * come from BaseReginCorrCRUD.
 */
package com.syratec.sat.geodataset.postcoderegion;

import com.syratec.inf.interfaces.PostcodeRegionCorrLocal;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUD;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("postcodeRegionCorrCRUD")
@Scope(ScopeType.CONVERSATION)
public class PostcodeRegionCorrCRUD extends BaseReginCorrCRUD<PostcodeRegionCorrLocalHome, PostcodeRegionCorrLocal> {

    public PostcodeRegionCorrCRUD() {
        super(Entity.POSTCODE_REGION_CORR, PostcodeRegionCorrCRUDHandler.class);
    }
}
