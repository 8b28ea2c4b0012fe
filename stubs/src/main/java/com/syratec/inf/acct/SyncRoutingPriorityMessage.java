// Stand-in for the platform's accounting configuration messages: routing priorities changed.
package com.syratec.inf.acct;

import java.io.Serializable;

import lombok.Value;

@Value
public class SyncRoutingPriorityMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    String source;
}
