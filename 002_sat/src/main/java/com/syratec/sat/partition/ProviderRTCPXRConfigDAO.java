/*
 * Adapts a ProviderLocal to RTCPXRConfigDAO so RTCP XR settings can be read and written on a
 * provider. The config is stored on the provider as an id and converted with RTCPXRConfig.getById.
 * The period passes through unchanged. getParent wraps the provider's data center, linking
 * provider settings to data-center settings.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.RTCPXRConfig;
import com.syratec.sat.RTCPXRConfigDAO;
import com.syratec.sat.provider.DataCenterRTCPXRConfigDAO;

public class ProviderRTCPXRConfigDAO implements RTCPXRConfigDAO {
  private ProviderLocal provider;

  public ProviderRTCPXRConfigDAO(ProviderLocal provider) {
    this.provider = provider;
  }

  @Override
  public RTCPXRConfig getRTCPXRConfig() {
    return RTCPXRConfig.getById(provider.getRTCPXRConfig());
  }

  @Override
  public void setRTCPXRConfig(RTCPXRConfig value) {
    // value must not be null, since its id is read here.
    provider.setRTCPXRConfig(value.getId());
  }

  @Override
  public Integer getRTCPXRPeriod() {
    return provider.getRTCPXRPeriod();
  }

  @Override
  public void setRTCPXRPeriod(Integer value) {
    provider.setRTCPXRPeriod(value);
  }

  @Override
  public RTCPXRConfigDAO getParent() {
    return new DataCenterRTCPXRConfigDAO(provider.getDataCenter());
  }
}
