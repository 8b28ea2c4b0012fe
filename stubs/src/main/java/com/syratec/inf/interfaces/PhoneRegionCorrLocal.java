// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the PhoneRegionCorr entity (a phone prefix → region correction).
package com.syratec.inf.interfaces;

public interface PhoneRegionCorrLocal extends IRegionCorrLocal {
}
