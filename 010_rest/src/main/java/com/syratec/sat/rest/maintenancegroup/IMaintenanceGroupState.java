/*
 * Marker type returned by the maintenance group state endpoint. Its Swagger schema declares the
 * response to be one of six concrete state classes, so the API documentation lists each variant.
 */
package com.syratec.sat.rest.maintenancegroup;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * In the example, SCHEDULED adds a timeout, STARTED adds both remaining counts and a timeout, and
 * COMPLETING keeps the counts but has no timeout.
 */
@Schema(
    example = "{[{\"state\": \"FAILED\", \"message\": \"string\"}, \n" +
                 "{\"state\": \"IDLE\", \"message\": \"string\"}, \n" +
                 "{\"state\": \"CONNECTED\", \"message\": \"string\"}, \n" +
                 "{\"state\": \"SCHEDULED\", \"message\": \"string\", \"timeout\": \"0\"}, \n" +
                 "{\"state\": \"STARTED\", \"message\": \"string\", \"remainingAgentsCount\": \"0\", \"remainingCallsCount\": \"0\", \"timeout\": \"0\"}, \n" +
                 "{\"state\": \"COMPLETING\", \"message\": \"string\", \"remainingAgentsCount\": \"0\", \"remainingCallsCount\": \"0\"},]}",
    oneOf = {MaintenanceGroupStateFailed.class,
             MaintenanceGroupStateIdle.class,
             MaintenanceGroupStateConnected.class,
             MaintenanceGroupStateScheduled.class,
             MaintenanceGroupStateStarted.class,
             MaintenanceGroupStateCompleting.class})
public interface IMaintenanceGroupState {
}
