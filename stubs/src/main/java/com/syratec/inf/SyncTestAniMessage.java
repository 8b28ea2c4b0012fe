// Stand-in for the platform's configuration messages (com.syratec.inf): test ANIs changed.
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class SyncTestAniMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    String source;
}
