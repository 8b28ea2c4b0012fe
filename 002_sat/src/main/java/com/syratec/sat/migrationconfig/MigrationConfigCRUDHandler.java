/*
 * Stores the migration settings as separate named entries in the VCC config table. read fetches
 * each of the seven integer properties, falling back to its default. update writes each one
 * through a VCC config handler wrapped for auditing, updating an existing entry or creating it
 * when its name is not found. Only read and update are supported; the other CRUD operations throw
 * UnsupportedOperationException.
 */
package com.syratec.sat.migrationconfig;

import com.syratec.helper.Function;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SeamComponentFactory;
import com.syratec.sat.audit.IAuditor;
import com.syratec.sat.crud.AuditableCRUDHandler;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.vccconfig.VccConfigCRUDHandler;
import com.syratec.sat.vccconfig.VccConfigItem;
import com.google.common.annotations.VisibleForTesting;

import lombok.Getter;

public class MigrationConfigCRUDHandler implements CRUDHandler<MigrationConfigCRUDItem, Long> {

    /**
     * Prepended by the Property constructor, so "maxSpeedPerDataCenter" is stored as
     * "com.syratec.sat.migrationconfig.maxSpeedPerDataCenter".
     */
    private static final String PROP_PREF = "com.syratec.sat.migrationconfig.";

    /**
     * The second argument is the fallback handed to getIntValue when reading.
     */
    private static final Property<Integer> PROP_MAX_SPEED_PER_DATA_CENTER = new Property<>("maxSpeedPerDataCenter", 100);
    private static final Property<Integer> PROP_MAX_SPEED_PER_CORE_SERVER = new Property<>("maxSpeedPerCoreServer", 100);
    private static final Property<Integer> PROP_MAX_SWITCHOVER_TIME_MIN = new Property<>("maxSwitchoverTimeMin", 10);
    private static final Property<Integer> PROP_NAS_MIGRATION_TIMEOUT_MIN = new Property<>("nasMigrationTimeoutMin", 60);
    private static final Property<Integer> PROP_MAX_TIME_UNTIL_DOMAINS_CAN_BE_ADDED_TO_BATCH = new Property<>("maxTimeUntilDomainsCanBeAddedToBatchDays", 4);
    private static final Property<Integer> PROP_ANNOUNCEMENT_TIME_SEC = new Property<>("announcementTimeSec", 60);
    private static final Property<Integer> PROP_GR_BATCH_RETENTION_SUCCESS_DAYS = new Property<>("grBatchRetentionSuccessDays", 15);

    private IEntity<VccConfigLocalHome, VccConfigLocal, Long> vccConfigEntity = Entity.VCC_CONFIG_ENTRIES;
    /**
     * Resolves VccConfigCRUDHandler in update; by default through SeamUtils.getComponent.
     */
    private SeamComponentFactory componentFactory = SeamUtils::getComponent;
    /**
     * Maps a full prefixed property name to its entry id; a DBObjectNotFoundException from the
     * lookup is what makes saveConfigParam create a new entry.
     */
    private Function<String, Long, DBObjectNotFoundException> propName2IdFunc = propertyName ->
            EJBFinders.findByName(
                    vccConfigEntity,
                    propertyName,
                    vccConfigEntity.getHome()::findByPropertyName)
            .getId();

    /**
     * Passed to AuditableCRUDHandler in update so every entry write is audited.
     */
    private IAuditor auditor;

    @VisibleForTesting
    protected void setComponentFactory(SeamComponentFactory componentFactory) {
        this.componentFactory = componentFactory;
    }

    @VisibleForTesting
    protected void setVccConfigEntity(IEntity<VccConfigLocalHome, VccConfigLocal, Long> vccConfigEntity) {
        this.vccConfigEntity = vccConfigEntity;
    }

    @VisibleForTesting
    protected void setPropName2IdFunc(Function<String, Long, DBObjectNotFoundException> propName2IdFunc) {
        this.propName2IdFunc = propName2IdFunc;
    }

    public MigrationConfigCRUDHandler(IAuditor auditor) {
        this.auditor = auditor;
    }

    @Override
    public MigrationConfigCRUDItem prepareNewItem() throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long create(MigrationConfigCRUDItem objectToCreate) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Override
    public MigrationConfigCRUDItem read(Long objectId) {
        MigrationConfigCRUDItem item = new MigrationConfigCRUDItem();
        item.setMaxSpeedPerDataCenter(readInteger(PROP_MAX_SPEED_PER_DATA_CENTER));
        item.setMaxSpeedPerCoreServer(readInteger(PROP_MAX_SPEED_PER_CORE_SERVER));
        item.setMaxSwitchoverTimeMin(readInteger(PROP_MAX_SWITCHOVER_TIME_MIN));
        item.setNasMigrationTimeoutMin(readInteger(PROP_NAS_MIGRATION_TIMEOUT_MIN));
        item.setMaxTimeUntilDomainsCanBeAddedToBatchDays(readInteger(PROP_MAX_TIME_UNTIL_DOMAINS_CAN_BE_ADDED_TO_BATCH));
        item.setAnnouncementTimeSec(readInteger(PROP_ANNOUNCEMENT_TIME_SEC));
        item.setGrBatchRetentionSuccessDays(readInteger(PROP_GR_BATCH_RETENTION_SUCCESS_DAYS));
        return item;
    }

    @Override
    public MigrationConfigCRUDItem update(MigrationConfigCRUDItem objectToUpdate) throws KnownException {
        CRUDHandler<VccConfigItem, Long> handler = componentFactory.create(VccConfigCRUDHandler.class);
        // The wrapper adds auditing against vccConfigEntity around every read, update and create
        // done below.
        handler = new AuditableCRUDHandler<>(vccConfigEntity, handler, this.auditor);
        // Saves run one by one in this order; a KnownException stops the rest, and whether earlier
        // writes persist is decided by the surrounding transaction.
        saveConfigParam(handler, PROP_MAX_SPEED_PER_DATA_CENTER, objectToUpdate.getMaxSpeedPerDataCenter());
        saveConfigParam(handler, PROP_MAX_SPEED_PER_CORE_SERVER, objectToUpdate.getMaxSpeedPerCoreServer());
        saveConfigParam(handler, PROP_MAX_SWITCHOVER_TIME_MIN, objectToUpdate.getMaxSwitchoverTimeMin());
        saveConfigParam(handler, PROP_NAS_MIGRATION_TIMEOUT_MIN, objectToUpdate.getNasMigrationTimeoutMin());
        saveConfigParam(handler, PROP_MAX_TIME_UNTIL_DOMAINS_CAN_BE_ADDED_TO_BATCH, objectToUpdate.getMaxTimeUntilDomainsCanBeAddedToBatchDays());
        saveConfigParam(handler, PROP_ANNOUNCEMENT_TIME_SEC, objectToUpdate.getAnnouncementTimeSec());
        saveConfigParam(handler, PROP_GR_BATCH_RETENTION_SUCCESS_DAYS, objectToUpdate.getGrBatchRetentionSuccessDays());
        // Returns the same object unchanged; no values are re-read after saving.
        return objectToUpdate;
    }

    private <T> void saveConfigParam(CRUDHandler<VccConfigItem, Long> handler, Property<T> property, T value) throws
            KnownException {
        try {
            // A missing name throws DBObjectNotFoundException here, which skips straight to
            // creating the entry.
            Long id = propName2IdFunc.apply(property.getName());
            VccConfigItem vccConfigItem = handler.read(id);
            // Values are stored as text, so 100 is written as "100".
            vccConfigItem.setValue(String.valueOf(value));
            handler.update(vccConfigItem);
        } catch (DBObjectNotFoundException ignored) {
            // The new entry is named with the full prefixed name, so the next save or read finds
            // it under that name.
            VccConfigItem vccConfigItem = handler.prepareNewItem();
            vccConfigItem.setName(property.getName());
            vccConfigItem.setValue(String.valueOf(value));
            handler.create(vccConfigItem);
        }
    }

    private int readInteger(Property<Integer> property) {
        // Looks the value up by full name, passing the property's default as the fallback.
        return vccConfigEntity.getHome().getIntValue(property.getName(), property.getDefaultValue());
    }

    @Override
    public MigrationConfigCRUDItem delete(Long objectId) throws KnownException {
        throw new UnsupportedOperationException();
    }

    @Getter
    private static final class Property<T> {

        private final String name;
        private final T defaultValue;

        Property(String name, T defaultValue) {
            // Every property name receives the shared prefix here, so the constants list only the
            // short suffix.
            this.name = PROP_PREF + name;
            this.defaultValue = defaultValue;
        }
    }
}
