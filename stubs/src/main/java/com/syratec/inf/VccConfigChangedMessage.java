// Stand-in for the platform's configuration messages (com.syratec.inf): a VCC configuration property was added, changed or removed (before/after null then).
package com.syratec.inf;

import java.io.Serializable;

import lombok.Value;

@Value
public class VccConfigChangedMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    @Value
    public static class VccConfigProperty implements Serializable {

        private static final long serialVersionUID = 1L;

        Long id;
        String name;
        String value;
    }

    String source;
    VccConfigProperty before;
    VccConfigProperty after;
}
