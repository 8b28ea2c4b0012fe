// Stand-in for the platform's EJB module (zion-ejb-sat): properties of this application server.
package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.container.DbSettings;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.naming.NameNotFoundException;

public final class PropUtil {
    private PropUtil() {
    }

    /** this server's host name: setting platform.hostName (sat-db.properties or system property), else the machine's */
    public static String getThisHostName() throws NameNotFoundException {
        String name = DbSettings.get("platform.hostName", "");
        if (!name.isEmpty()) {
            return name;
        }
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            NameNotFoundException n = new NameNotFoundException("this host's name is unknown: " + e.getMessage());
            n.setRootCause(e);
            throw n;
        }
    }
}
