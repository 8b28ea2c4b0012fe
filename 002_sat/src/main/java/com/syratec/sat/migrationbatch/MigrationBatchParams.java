/*
 * Holds the user's choice of which migration batch to add items to: either an existing batch,
 * identified by id, or a sentinel entry meaning "create a new batch", together with the name and
 * priority for that new batch. The two-argument constructor pre-fills a default name and MEDIUM
 * priority and selects the sentinel. loadById refreshes the display name of the selected batch
 * from the database. validate rejects a missing selection, and trimStringFields trims the string
 * fields through StringFieldsTrimmer.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.StringFieldsTrimmer;
import com.syratec.sat.seam.Components;
import com.syratec.sat.validation.ValueIsRequiredException;
import com.syratec.util.Logger;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.log4j.Level;

@AutoCoverage
@Getter
@Setter
@ToString(exclude = "migrationBatchEntity")
public class MigrationBatchParams {

    private static final Logger LOG = new Logger(MigrationBatchParams.class);

    private static final String TXT_ADD_TO_NEW_BATCH = "[ADD TO A NEW MIGRATION BATCH]";
    private static final String TXT_DEFAULT_NAME = "%s Migration Batch by %s";
    private static final String FIELD_ADD_TO_MIGRATION_BATCH = "Add to Migration Batch";
    /**
     * Sentinel id that selectNewBatch writes into selectedBatch and that isNew compares against.
     */
    static final long NEW_MIGRATION_BATCH_ID = -1L;
    public static final NamedIdObject<Long> NEW_MIGRATION_BATCH =
            NamedIdObject.Factory.create(NEW_MIGRATION_BATCH_ID, TXT_ADD_TO_NEW_BATCH);
    private Components components = new Components();
    private Entity.MigrationBatchEntity migrationBatchEntity = Entity.MIGRATION_BATCH;
    /**
     * Starts with a null id. After the no-arg constructor, validate fails until a batch is chosen
     * or selectNewBatch is called.
     */
    private NamedLongIdValue selectedBatch = NamedLongIdValue.create(null);
    @LengthTrim(min = 1, message = "{0} {validator.length}")
    private String batchName;
    private MigrationBatchPriority batchPriority;

    public MigrationBatchParams() {

    }

    public MigrationBatchParams(MigrationBatchType type, String loggedInUserName) {
        // For example, a type whose UI name is "MGR" and the user "admin" give the default name
        // "MGR Migration Batch by admin".
        batchName = String.format(TXT_DEFAULT_NAME, type.getUiName(), loggedInUserName);
        batchPriority = MigrationBatchPriority.MEDIUM;
        selectNewBatch();
    }

    public void validate() throws ValueIsRequiredException {
        if (selectedBatch.getId() == null) {
            throw new ValueIsRequiredException(FIELD_ADD_TO_MIGRATION_BATCH);
        }

    }

    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    public void loadById() {
        LOG.entering(Level.INFO, "loadById", selectedBatch.getId());

        // The transaction only wraps the name lookup, and try-with-resources closes it even when
        // find throws.
        try (Transaction tx = components.transactionManager().beginJoinableTransaction()) {
            if (isNew()) {
                selectNewBatch();
            } else {
                // A null id clears the name. Otherwise the stored batch name is read by id, and a
                // missing row ends in the catch below, which shows "?".
                selectedBatch.setName(selectedBatch.getId() == null
                        ? null
                        : migrationBatchEntity.find(selectedBatch.getId()).getName());
            }
        } catch (DBObjectNotFoundException e) {
            LOG.error(e);
            selectedBatch.setName("?");
        }
    }

    public void selectNewBatch() {
        update(NEW_MIGRATION_BATCH);
    }

    private void update(NamedIdObject<Long> migrationBatch) {
        selectedBatch.setId(migrationBatch.getId());
        selectedBatch.setName(migrationBatch.getName());
    }

    public boolean isNew() {
        // The null check must come first, because comparing a null Long with the primitive
        // sentinel unboxes it and would throw NullPointerException.
        return selectedBatch.getId() != null && selectedBatch.getId() == NEW_MIGRATION_BATCH_ID;
    }


}
