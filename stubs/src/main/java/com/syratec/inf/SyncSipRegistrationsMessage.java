// Stand-in for the platform's configuration messages (com.syratec.inf): SIP registrations changed.
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class SyncSipRegistrationsMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    Object source;
}
