/*
 * REST view of one retention period, whose identity is the pair of domain id and retention type.
 * getId and setId translate between those two fields and the composite key, so the key is never
 * stored on its own.
 */
package com.syratec.sat.rest.domain.retention.periods;

import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.domain.retention.periods.DomainRetentionPeriodId;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.query.mappers.EjbMapping;

import io.swagger.v3.oas.annotations.Hidden;
import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonIgnore;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor
@AutoCoverage
public class DomainRetentionPeriodRestItem implements IRestItem<DomainRetentionPeriodId> {
    /**
     * None of the three fields is searchable through query mapping, which fits select refusing all
     * query parameters.
     */
    @EjbMapping(isSearchable = false)
    private Long domainId;
    @EjbMapping(isSearchable = false)
    private DataRetentionType dataRetentionType;
    @Schema(required = true)
    @EjbMapping(isSearchable = false)
    private Integer retentionPeriodDays;

    /**
     * Kept out of the API schema and the JSON, because domainId and dataRetentionType are already
     * serialized; a new key is built on every call.
     */
    @Override
    @Hidden
    @JsonIgnore
    public DomainRetentionPeriodId getId() {
        return new DomainRetentionPeriodId(domainId, dataRetentionType);
    }

    @Override
    public void setId(DomainRetentionPeriodId id) {
        // A null id throws here, since both parts are read from it.
        this.domainId = id.getDomainId();
        this.dataRetentionType = id.getDataRetentionType();
    }
}
