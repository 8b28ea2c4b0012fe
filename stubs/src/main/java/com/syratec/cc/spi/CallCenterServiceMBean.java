// Stand-in for the platform's call-center SPI: the MBean of a running domain's call center.
package com.syratec.cc.spi;

import com.syratec.service.VccServiceStatus;

public interface CallCenterServiceMBean {

    VccServiceStatus getStatus();
}
