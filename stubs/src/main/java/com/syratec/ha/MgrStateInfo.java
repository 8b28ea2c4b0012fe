// Stand-in for the platform's HA manager service: the current MGR state of a domain; data is the state's detail (for SW_SCHEDULED the start time in ms).
package com.syratec.ha;

import java.io.Serializable;

import lombok.Value;

@Value
public class MgrStateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    MgrState state;
    String data;
}
