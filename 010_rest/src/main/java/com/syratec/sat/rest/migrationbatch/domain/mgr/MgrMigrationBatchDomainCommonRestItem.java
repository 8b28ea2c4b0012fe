/*
 * Carries the JSON shape of one link between an MGR migration batch and a domain, used as the
 * request body for creating links and as the item returned by create and batch calls. Lombok @Data
 * supplies the accessors that the converter and the generic CRUD rely on. The generic id1/id2 pair
 * required by IMany2ManyRestItem appears in JSON under the names held in the two constants.
 */
package com.syratec.sat.rest.migrationbatch.domain.mgr;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationFailoverRestItem;
import com.syratec.sat.rest.migrationbatch.MigrationGracefullRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@AutoCoverage
@Data
public class MgrMigrationBatchDomainCommonRestItem implements IMany2ManyRestItem<Long, Long> {

    public static final String FIELD_BATCH_ID = "migrationBatchId";
    public static final String FIELD_DOMAIN_ID = "domainId";

    @Schema(description = "is read-only, ignored while Batch-Domain relation creation")
    private String id;

    @JsonProperty(FIELD_BATCH_ID)
    @Schema(required = true, name = FIELD_BATCH_ID)
    private Long id1;

    @JsonProperty(FIELD_DOMAIN_ID)
    @Schema(required = true, name = FIELD_DOMAIN_ID)
    private Long id2;

    /**
     * The converter rejects the item unless exactly one of these two migration kinds is non-null.
     */
    @Schema(description = "Either 'failoverMigration' or 'gracefullMigration' have to be specified")
    private MigrationGracefullRestItem gracefullMigration;

    @Schema(description = "Either 'failoverMigration' or 'gracefullMigration' have to be specified")
    private MigrationFailoverRestItem failoverMigration;

    @Schema(description = "DB replication is not completed if \"replicated\" is false, it means that Domain was added to Migration Batch but"
            + " subsequent GET operation may fail with \"not found\" error because of DB replication delays")
    private boolean replicated;
}
