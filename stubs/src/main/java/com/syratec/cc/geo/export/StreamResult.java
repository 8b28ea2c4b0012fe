// Stand-in for the platform's geo data service: an export as one stream of text (tab-separated rows).
package com.syratec.cc.geo.export;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

public class StreamResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final byte[] data;

    public StreamResult(String text) {
        this.data = text.getBytes(StandardCharsets.UTF_8);
    }

    public InputStream getStream() {
        return new ByteArrayInputStream(data);
    }
}
