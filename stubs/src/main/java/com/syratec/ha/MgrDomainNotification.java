// Stand-in for the platform's HA manager service: message with the MGR status of domains.
package com.syratec.ha;

import java.io.Serializable;
import java.util.Collection;

import lombok.Value;

@Value
public class MgrDomainNotification implements Serializable {

    private static final long serialVersionUID = 1L;

    Collection<MgrDomainStatus> status;
    long timestamp;
}
