/*
 * Idle state of a Maintenance Group with an optional message; Jackson leaves null fields out of
 * the JSON, and the only constructor takes (state, message).
 */
package com.syratec.sat.rest.maintenancegroup;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.maintenancegroup.MaintenanceState;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@Data
@AllArgsConstructor
@AutoCoverage
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Schema(description = "Represents IDLE Maintenance Group state")
public class MaintenanceGroupStateIdle implements IMaintenanceGroupState {

    /**
     * Set by the caller; not fixed to IDLE here.
     */
    private MaintenanceState state;
    private String message;
}
