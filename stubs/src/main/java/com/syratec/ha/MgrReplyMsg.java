// Stand-in for the platform's HA manager service: reply to an MGR request (errorMessage null on success).
package com.syratec.ha;

import java.io.Serializable;

import lombok.Value;

@Value
public class MgrReplyMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    Long domainId;
    String scheduleRequestId;
    String errorMessage;
}
