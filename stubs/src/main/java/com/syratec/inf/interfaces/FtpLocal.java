// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Ftp entity (the FTP part of a host that has the FTP role).
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

public interface FtpLocal extends EJBLocalObject {

    Long getId();

    HostLocal getHost();
}
