/*
 * Carries a station group's boolean options for JSON, and each field is declared by @EjbMapping as
 * one flag index within the EJB field named flags; Lombok @Data supplies the accessors, equals,
 * hashCode and toString.
 */
package com.syratec.sat.rest.stationgroup;

import com.syratec.sat.rest.query.mappers.EjbMapping;

import lombok.Data;

@Data
public final class StationGroupFlagsRestItem {
    @EjbMapping(ejbName = "flags", flagIndex = 16)
    private boolean noAuthenticationRequired;
    @EjbMapping(ejbName = "flags", flagIndex = 17)
    private boolean disableStationPing;
    @EjbMapping(ejbName = "flags", flagIndex = 18)
    private boolean respondWithUnauthorized;
    @EjbMapping(ejbName = "flags", flagIndex = 19)
    private boolean registerExclusiveAddress;
    @EjbMapping(ejbName = "flags", flagIndex = 20)
    private boolean registerExclusivePort;
    @EjbMapping(ejbName = "flags", flagIndex = 21)
    private boolean doesNotExpire;
    @EjbMapping(ejbName = "flags", flagIndex = 32)
    private boolean ipAuthenticationRequired;
}
