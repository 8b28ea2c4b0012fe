// Stand-in for the platform's inter-data-center messaging (DCCom): a provider's VCC messaging cluster changed.
package com.syratec.dccom;

import java.io.Serializable;

import lombok.Value;

@Value
public class SyncVccMessagingClusterMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    long providerId;
    String source;
}
