// Stand-in for the platform's configuration messages (com.syratec.inf): a data center was renamed.
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class DataCenterNameChangedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    String source;
}
