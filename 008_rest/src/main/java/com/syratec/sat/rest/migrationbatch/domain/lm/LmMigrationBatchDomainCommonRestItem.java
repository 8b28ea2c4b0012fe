/*
 * Carries the JSON body that links one domain to an LM migration batch, holding the pair's ids
 * plus target placement and timing values.
 */
package com.syratec.sat.rest.migrationbatch.domain.lm;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.many2many.IMany2ManyRestItem;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import org.codehaus.jackson.annotate.JsonProperty;

@AutoCoverage
@Data
public class LmMigrationBatchDomainCommonRestItem implements IMany2ManyRestItem {

  /**
   * These constants serve as both the JSON property name and the schema name, so clients see
   * migrationBatchId and domainId instead of id1 and id2.
   */
  public static final String FIELD_BATCH_ID = "migrationBatchId";
  public static final String FIELD_DOMAIN_ID = "domainId";

  @Schema(description = "is read-only, ignored while Batch-Domain relation creation")
  private String id;

  @JsonProperty(FIELD_BATCH_ID)
  @Schema(required = true, name = FIELD_BATCH_ID)
  private String id1;

  @JsonProperty(FIELD_DOMAIN_ID)
  @Schema(required = true, name = FIELD_DOMAIN_ID)
  private String id2;

  @Schema(required = true)
  private String primaryDataCenterTargetHostId;

  /**
   * Unlike the primary target host, the backup host and both farm ids carry no required marker in
   * the schema.
   */
  private String backupDataCenterTargetHostId;

  private String primaryDataCenterTargetFreedomFarmId;

  private String backupDataCenterTargetFreedomFarmId;

  @Schema(required = true)
  private Integer nasMigrationTimeoutMin;

  @Schema(required = true)
  private Long announcementTimeSec;

  @Schema(required = true)
  private Integer maxSwitchoverTimeSec;

}
