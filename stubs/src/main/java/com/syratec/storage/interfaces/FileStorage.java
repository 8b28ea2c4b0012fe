// Stand-in for the platform's storage module: a connection to the file storage (NAS) service.
package com.syratec.storage.interfaces;

import com.syratec.storage.impl.NASValue;

import java.io.IOException;

public interface FileStorage {

    /** Whether the storage service reaches the NAS described. */
    boolean testNasConnection(NASValue nas) throws IOException;
}
