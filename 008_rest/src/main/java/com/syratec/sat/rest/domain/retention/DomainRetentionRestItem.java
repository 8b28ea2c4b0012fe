/*
 * Holds a domain's retention settings as exchanged over REST, with Lombok generating accessors,
 * equality and both constructors. The three Boolean switches are required in the API schema and
 * the time zone is read-only, while the two legal-hold times travel as Long values mapped through
 * DateConverter to the CRUD fields legalHoldEffectiveDate and legalHoldExpirationDate.
 */
package com.syratec.sat.rest.domain.retention;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.converter.CrudMapping;
import com.syratec.sat.rest.converter.converters.DateConverter;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.StringToLongMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * REST representation of domain retention settings.
 */
@Data
@AutoCoverage
@NoArgsConstructor
@AllArgsConstructor
public class DomainRetentionRestItem implements IRestItem<Long> {
  /**
   * The all-args constructor takes fields in declaration order, so reordering them changes its
   * signature.
   */
  private Long id;

  private String entityVersion;

  @Schema(required = true)
  private Boolean enableVCCDataCleanupService;

  @Schema(required = true)
  private Boolean enableDataPurge;

  @Schema(required = true)
  private Boolean useCustomSchedule;

  @Schema(accessMode = Schema.AccessMode.READ_ONLY)
  private String timeZoneId;

  @CrudMapping(crudFieldName = "legalHoldEffectiveDate",
               converter = DateConverter.class)
  private Long legalHoldEffectiveTime;

  @CrudMapping(crudFieldName = "legalHoldExpirationDate",
               converter = DateConverter.class)
  private Long legalHoldExpirationTime;

  private String retentionComments;
}
