/*
 * Holds the JSON form of one retention period: the domain id, the retention type and the number of
 * days. Lombok generates the accessors and the constructors. The all-args constructor takes the
 * fields in the order id, domainId, dataRetentionType, retentionPeriodDays, which the REST
 * endpoints rely on.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.codehaus.jackson.annotate.JsonIgnore;

@Data
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class DomainRetentionPeriodRestItem implements IRestItem {
    /**
     * Holds the composite "domainId@typeDbId" id. It is hidden from Swagger and from JSON, so it
     * is filled only by the endpoints or the converter.
     */
    @EjbMapping(isSearchable = false)
    @Hidden
    @JsonIgnore
    private String id;
    @EjbMapping(isSearchable = false)
    private String domainId;
    @EjbMapping(isSearchable = false)
    private DataRetentionType dataRetentionType;
    /**
     * This is the only field marked required in the schema.
     */
    @EjbMapping(isSearchable = false)
    @Schema(required = true)
    private Integer retentionPeriodDays;

}
