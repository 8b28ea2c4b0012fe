/*
 * Static utility that maps a TenantFeature to an int extents flag. Four features have fixed
 * values, and every other feature maps to 0.
 */
package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.TenantFeature;

public class TenantFeatureUtil {

  private TenantFeatureUtil() {
  }

  /**
   * Returns TenantFeature extent flag based on supplied TenantFeature
   */
  public static int getExtentsFlag(TenantFeature t) {
    // Switching on a null enum throws NullPointerException, so t must not be null.
    switch (t) {
      case VERINT_CALL_RECORDING:
        return 14;
      case VERINT_SCREEN_RECORDING:
        return 56;
      case VERINT_WORKFORCE_MANAGEMENT:
        return 53;
      case EXTERNAL_ROUTING:
        return 55;
      default:
        return 0;
    }
  }

}
