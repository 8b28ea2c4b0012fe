/*
 * Moves domains onto a chosen farm as a domain action. beforeProcessing loads the target farm once
 * and rejects it unless its type is Freedom. performAction then runs for each domain, reusing that
 * cached farm. Domains already on the target farm are skipped; the others are checked for
 * consistency, reassigned, and returned with an event recording the old and new farm ids.
 */
package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmLocalHome;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.freedom.FreedomActionResult;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.freedom.ItemIgnoredException;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.FieldAppender;
import com.google.common.annotations.VisibleForTesting;

/**
 * Action handler for migrating domains to Freedom farm.
 */
final class MigrateDomainToFarmActionHandler extends DomainBaseActionHandler {

     private static final String MSG_NON_FREEDOM_FARM = "Can't migrate domains to non-Freedom Farm \"%1$s\"";

    private final SeamComponentFactory seamComponentFactory;

    private final IEntity<FarmLocalHome, FarmLocal, Long> farmEntity;

    private final long migrateToFarmId;

    /**
     * Set by beforeProcessing, which must run before performAction because performAction reads
     * this field. Excluded from FieldAppender output.
     */
    @FieldAppender.Ignore
    private FarmLocal migrateToFarm;


    public MigrateDomainToFarmActionHandler(DomainCRUD domainCRUD, long migrateToFarmId) {
        this(domainCRUD, migrateToFarmId, SeamUtils::getComponent, Entity.FARM);
    }

    @VisibleForTesting
    MigrateDomainToFarmActionHandler(DomainCRUD domainCRUD, long migrateToFarmId, SeamComponentFactory seamComponentFactory,
                                      IEntity<FarmLocalHome, FarmLocal, Long> farmEntity) {
        super(domainCRUD);
        this.seamComponentFactory = seamComponentFactory;
        this.farmEntity = farmEntity;
        this.migrateToFarmId = migrateToFarmId;
    }

    @Override
    public void beforeProcessing() throws KnownException {
        migrateToFarm = farmEntity.find(migrateToFarmId);
        if (!FarmType.getByDBValue(migrateToFarm.getType()).isFreedom()) {
            throw KnownException.createFmt(MSG_NON_FREEDOM_FARM, migrateToFarm.getName());
        }
    }

    @Override
    public String getActionName() {
        return DomainAction.MIGRATE_TO_FARM.getName();
    }

    @Override
    public String getActionNamePassiveVoice() {
        return "migrated";
    }

    @Override
    public FreedomActionResult<DomainLocal> performAction(DomainLocal item) throws ItemIgnoredException, KnownException {

        // Same farm: the domain is skipped by throwing ItemIgnoredException before any validation
        // or change.
        if (FreedomUtils.equals(migrateToFarm, item.getFarm())) {
            throw new ItemIgnoredException();
        }

        // check if it is possible to migrate domain to this farm; if not -> it will throw KnownException with details on mismatch
        seamComponentFactory.create(DomainFreedomFarmValidator.class).checkConsistency(item, migrateToFarm);

        // Captured before setFarm so the event gets the previous farm id; a domain with no farm
        // records null. For example, moving from farm 7 to farm 12 logs 7 then 12.
        Long oldFarmId = (item.getFarm() == null ? null : item.getFarm().getId());
        item.setFarm(migrateToFarm);
        FreedomActionResult<DomainLocal> result = FreedomActionResult.create(item);
        result.addFieldUpdatedEvent("domain", "farmId", item.getId(), oldFarmId, migrateToFarmId);

        return result;
    }
}
