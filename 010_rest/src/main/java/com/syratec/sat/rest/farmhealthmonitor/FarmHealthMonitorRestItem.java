/*
 * REST form of a Farm Health Monitor mapped to FarmHealthMonitorLocal: a typed check with optional
 * credentials, interval and timeout, a request URL and payload, and expected success and failure
 * responses.
 */
package com.syratec.sat.rest.farmhealthmonitor;

import com.syratec.inf.interfaces.FarmHealthMonitorLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.farmhealthmonitor.FarmHealthMonitorType;
import com.syratec.sat.rest.IRestItem;
import com.syratec.sat.rest.patch.Patchable;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.FarmHealthMonitorTypeMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;
import lombok.ToString;

@Data
@AutoCoverage
@EjbMapping(ejbClass = FarmHealthMonitorLocal.class)
public class FarmHealthMonitorRestItem implements IRestItem<Long> {

    @Schema(description = "is read-only, ignored while Farm Health Monitor creation")
    @Patchable(false)
    private String entityVersion;

    @Schema(description = "is read-only, ignored while Farm Health Monitor creation")
    @Patchable(false)
    private Long id;

    @Schema(required = true)
    private String name;

    /**
     * Converted to and from its EJB value through FarmHealthMonitorTypeMapper.
     */
    @Schema(required = true)
    @EjbMapping(valueMapper = FarmHealthMonitorTypeMapper.class)
    private FarmHealthMonitorType type;

    private String description;

    private String userName;

    /**
     * Kept out of search, sort and the generated toString.
     */
    @EjbMapping(isSearchable = false, isSortable = false)
    @ToString.Exclude
    private String password;

    /**
     * Named with its unit for REST but mapped to the EJB field 'interval'; e.g. 30 means 30
     * seconds.
     */
    @Schema(description = "interval between checks, seconds")
    @EjbMapping(ejbName = "interval")
    private Integer intervalSec;

    /**
     * Mapped to the EJB field 'timeout', also in seconds.
     */
    @Schema(description = "time to wait for the response, seconds")
    @EjbMapping(ejbName = "timeout")
    private Integer timeoutSec;

    private String partitionPath;

    private String requestUrl;

    /**
     * Not searchable or sortable through the EJB mapping.
     */
    @EjbMapping(isSearchable = false, isSortable = false)
    private String requestPayload;

    private String successResponse;

    private String failureResponse;
}
