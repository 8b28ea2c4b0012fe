/*
 * Handles postcode region correction records by configuring the base region correction handler. It
 * supplies the local home's create method, a postcode name validator and three geo dataset
 * updaters, and the base class does the rest.
 */
package com.syratec.sat.geodataset.postcoderegion;

import com.syratec.inf.interfaces.PostcodeRegionCorrLocal;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.geodataset.xxxregion.BaseReginCorrCRUDHandler;
import com.syratec.sat.geodataset.xxxregion.CorrTableUpdaters;

import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;

@Name("postcodeRegionCorrCRUDHandler")
@AutoCreate
public class PostcodeRegionCorrCRUDHandler extends BaseReginCorrCRUDHandler<PostcodeRegionCorrLocalHome, PostcodeRegionCorrLocal> {

    public PostcodeRegionCorrCRUDHandler() {
        super(Entity.POSTCODE_REGION_CORR, PostcodeRegionCorrLocalHome::create, new PostcodeRegionCorrValdidator(), createCorrTableUpdaters());
    }

    private static CorrTableUpdaters createCorrTableUpdaters() {
        // The order is delete, add, update. Each lambda takes the updater object and returns the
        // matching postcode region method on it as a method reference.
        return new CorrTableUpdaters(
                u -> u::deletePostcodeRegion,
                u -> u::addPostcodeRegion,
                u -> u::updatePostcodeRegion
        );
    }    
}
