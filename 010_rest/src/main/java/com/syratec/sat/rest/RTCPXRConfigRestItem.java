/*
 * REST form of an RTCPXR configuration: a config value plus a period, each carrying an EjbMapping
 * with an EJB name. Lombok generates accessors, equals, hashCode and both constructors.
 */
package com.syratec.sat.rest;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.rest.query.mappers.RTCPXRConfigMapper;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@AutoCoverage
public class RTCPXRConfigRestItem {

    @EjbMapping(ejbName = "RTCPXRConfig", valueMapper = RTCPXRConfigMapper.class)
    private RTCPXRConfig config;

    @Schema(description = "Is required if config is set to \"ENABLED\"")
    @EjbMapping(ejbName = "RTCPXRPeriod")
    private Integer period;

}
