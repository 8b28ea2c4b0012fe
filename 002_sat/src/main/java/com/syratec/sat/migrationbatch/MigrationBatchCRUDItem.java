/*
 * Editable form model for one migration batch. It is built either empty, for a new batch, or from
 * a stored batch entity. The entity constructor turns the stored type, priority and status codes
 * into enums. An unknown type or priority throws, while an unknown status becomes null. Name and
 * priority carry validation rules, and the shared trimmer strips string fields before saving.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.hibernate.validator.NotNull;

@Getter
@Setter
@ToString
@AutoCoverage
public class MigrationBatchCRUDItem implements CRUDItem<Long> {

    private Long id;

    private String entityVersion;

    /**
     * Name is required and, through LengthTrim, limited to 1 to 250 characters.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @LengthTrim(min = 1, max = 250)
    private String name;

    private MigrationBatchType type;

    @NotNull(message = "{0} {validator.notNull}")
    private MigrationBatchPriority priority;

    private MigrationBatchStatus status;

    /**
     * Final and without a setter, so it is fixed when the item is built: 0 for a new item, and the
     * stored value otherwise.
     */
    private final long createdAt;

    private NamedIdObject<Long> mgrTargetDataCenter;

    private boolean paused;

    private NamedIdObject<Long> processedInDataCenter;

    public MigrationBatchCRUDItem() {
        this.createdAt = 0;
    }

    public MigrationBatchCRUDItem(MigrationBatchLocal dbItem) {
        this.id = dbItem.getId();
        this.entityVersion = dbItem.getEntityVersion();
        this.name = dbItem.getName();
        // Type and priority must map to known enums, or building the item fails with a
        // RuntimeException that names the bad code.
        this.type = MigrationBatchType.getByType(dbItem.getMigrationType())
            .orElseThrow(() -> new RuntimeException("Unknown type: " + dbItem.getMigrationType()));
        this.priority = MigrationBatchPriority.getByPriority(dbItem.getPriority())
            .orElseThrow(() -> new RuntimeException("Unknown priority: " + dbItem.getPriority()));
        // Status does not throw: a code with no matching enum leaves status null.
        this.status = MigrationBatchStatus.getByStatus(dbItem.getStatus()).orElse(null);
        this.createdAt = dbItem.getCreatedAt();
        this.mgrTargetDataCenter =
            (NamedIdObject) NamedLongIdValue.create(dbItem.getMgrTargetDataCenter());
        this.processedInDataCenter =
            (NamedIdObject) NamedLongIdValue.create(dbItem.getMgrTargetDataCenter());
        this.paused = dbItem.getPaused();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }
}
