// Stand-in for the platform's EJB module (zion-ejb-sat): the platform services this server reaches.
package com.syratec.inf.interfaces;

import com.syratec.dccom.DCComProvider;
import com.syratec.filerepl.jmx.FileReplicationMasterService;

public final class ServiceUtil {
    private ServiceUtil() {
    }

    public static DCComProvider getDCComProvider() {
        return DCComProvider.getInstance();
    }

    public static FileReplicationMasterService getFileReplicationMasterService() {
        return FileReplicationMasterService.getInstance();
    }
}
