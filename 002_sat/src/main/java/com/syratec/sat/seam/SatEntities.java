/*
 * Lets pages look up SatEntity constants by name and list their groups.
 */
package com.syratec.sat.seam;

import com.syratec.sat.SatEntitiesGroup;
import com.syratec.sat.SatEntity;
import com.syratec.util.Logger;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("satEntity")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class SatEntities {

    private static final Logger LOG = new Logger(SatEntities.class);

    public SatEntity getEntity(String name) {
        try {
            // Blank names give null without logging; an unknown name (valueOf is case-sensitive)
            // is logged as an error and also gives null, so callers see one outcome for both.
            return StringUtils.isBlank(name) ? null : Enum.valueOf(SatEntity.class, name);
        } catch (IllegalArgumentException e) {
            LOG.error("unexpected SatEntity name: " + name, e);
            return null;
        }
    }

    public List<SatEntitiesGroup> getGroups() {
        return SatEntity.getGroups();
    }
}
