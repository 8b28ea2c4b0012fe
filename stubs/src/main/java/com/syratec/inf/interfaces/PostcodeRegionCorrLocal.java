// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the PostcodeRegionCorr entity (a postcode → region correction).
package com.syratec.inf.interfaces;

public interface PostcodeRegionCorrLocal extends IRegionCorrLocal {
}
