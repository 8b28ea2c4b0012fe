/*
 * Decides whether an entity's software version is no newer than the running application's own
 * version, and rejects changes to entities that fail. The create, update and remove checks each
 * tag their change type, read the version from the entity's provider and funnel into the same
 * comparison. A failing check throws an ItemSoftwareVersionCompatibilityKnownException carrying
 * the change type, the version and the item name.
 */
package com.syratec.sat;

import com.syratec.cc.Version;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.logging.ChangeType;
import com.syratec.sat.crud.softwareversion.ItemSoftwareVersionCompatibilityKnownException;

import java.util.function.Function;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("softwareCompatibilityValidator")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class SoftwareCompatibilityValidator {

    private Function<String, SoftwareVerison> softwareVerisonFactory = SoftwareVerison::new;

    public boolean isCompatible(String entitySoftwareVersion) {
        SoftwareVerison satVerison = softwareVerisonFactory.apply(Version.VERSION_ID);
        SoftwareVerison entityVerison = softwareVerisonFactory.apply(entitySoftwareVersion);
        // Only the first two version parts are compared, so entity 7.3.9 against application 7.3.0
        // passes, while 7.4.0 against 7.3.0 gives a positive result and fails; a null or
        // unparsable version has no parts and compares equal, so it passes.
        return entityVerison.IsOlderOrEqualsTo(satVerison);
    }

    public void checkSoftwareVersionCompatibility(ChangeType changeType, ISatEntity satEntity, String entitySoftwareVersion) throws ItemSoftwareVersionCompatibilityKnownException {
        if (!isCompatible(entitySoftwareVersion)) {
            throw new ItemSoftwareVersionCompatibilityKnownException(changeType, entitySoftwareVersion, satEntity.getItemName());
        }
    }

    public void checkEntityCreation(ISatEntity satEntity, ProviderLocal entityProvider) throws KnownException {
        checkEntity(ChangeType.CREATE, satEntity, entityProvider);
    }

    public void checkEntityUpdate(ISatEntity satEntity, ProviderLocal entityProvider) throws KnownException {
        checkEntity(ChangeType.UPDATE, satEntity, entityProvider);
    }

    public void checkEntityRemoval(ISatEntity satEntity, ProviderLocal entityProvider) throws KnownException {
        checkEntity(ChangeType.REMOVE, satEntity, entityProvider);
    }

    private void checkEntity(ChangeType changeType, ISatEntity satEntity, ProviderLocal entityProvider) throws KnownException {
        // A null provider gives a null version rather than failing here; isCompatible then decides
        // how that version compares.
        String entitySoftwareVersion = entityProvider == null ? null : entityProvider.getSoftwareVersion();
        checkSoftwareVersionCompatibility(changeType, satEntity, entitySoftwareVersion);
    }

}
