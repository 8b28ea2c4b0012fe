/*
 * Checks a primary and secondary region pair before it is saved and throws a KnownException with a
 * user message for the first broken rule.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegionLocal;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("regionsValidator")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class RegionsValidator {
    static final String MSG_CANT_HAVE_THE_SAME_PRIMARY_AND_SECONDARY_REGIONS
            = "Primary and Secondary Regions can't be the same";
    static final String MSG_REGION_SHOULD_HAVE_NOT_USA_LOCATION
            = "\"%s\" Region is marked as 'USA', so can't be used as %s Region";
    static final String MSG_CANT_HAVE_SECONDARY_REGION_SET_WHILE_PRIMARY_REGION_IS_EMPTY
            = "Secondary Region can't be set if Primary Region is empty";
    static final String TXT_PRIMARY = "Primary";
    static final String TXT_SECONDARY = "Secondary";

    /**
     * The USA checks run first, so a USA secondary with an empty primary reports the USA message,
     * not the empty-primary one.
     */
    public void validate(RegionLocal primaryRegion, RegionLocal secondaryRegion) throws KnownException {
        isNotUSA(primaryRegion, TXT_PRIMARY);
        isNotUSA(secondaryRegion, TXT_SECONDARY);

        // Regions count as the same when their ids are equal by equals, even if they are different
        // objects.
        if (primaryRegion != null && secondaryRegion != null && primaryRegion.getId().equals(secondaryRegion.getId())) {
            throw new KnownException(MSG_CANT_HAVE_THE_SAME_PRIMARY_AND_SECONDARY_REGIONS);
        }

        if (primaryRegion == null && secondaryRegion != null) {
            throw new KnownException(MSG_CANT_HAVE_SECONDARY_REGION_SET_WHILE_PRIMARY_REGION_IS_EMPTY);
        }
    }

    /**
     * A null region passes; otherwise the message names the region and whether it was the primary
     * or secondary slot.
     */
    private static void isNotUSA(RegionLocal region, String regionType) throws KnownException {
        if (region != null && region.getIsUsa()) {
            throw KnownException.createFmt(MSG_REGION_SHOULD_HAVE_NOT_USA_LOCATION, new Object[]{region.getName(), regionType});
        }
    }
}
