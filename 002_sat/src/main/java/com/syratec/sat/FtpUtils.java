package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;

import java.util.Objects;

/**
 * The FTP hosts of a domain: a registered FTP host, or "Dynamic FTP" (the domain's recordings are
 * uploaded to whichever host serves the domain). Dynamic FTP is offered in the FTP host lists with id -1;
 * a domain stores it as no FTP host.
 */
public final class FtpUtils {

    public static final long DYNAMIC_FTP_ID = -1L;

    public static final NamedIdObject<Long> DYNAMIC_FTP = NamedIdObject.Factory.create(DYNAMIC_FTP_ID, "Dynamic FTP");

    static final String MSG_DYNAMIC_FTP_ON_BOTH_SIDES =
            "\"" + "Dynamic FTP" + "\" should be selected as both the FTP host and the BDC FTP host, or as neither of them.";

    private FtpUtils() {
    }

    /**
     * @return whether a host named <b>hostName</b> would be taken for Dynamic FTP
     */
    public static boolean isDynamicFtp(String hostName) {
        return hostName != null && hostName.trim().equalsIgnoreCase(DYNAMIC_FTP.getName());
    }

    /**
     * @return whether the domain's FTP is Dynamic FTP: its (PDC) FTP host is Dynamic FTP and,
     * when the BDC database is enabled, so is its BDC FTP host
     */
    public static boolean isDynamicFtp(Long ftpHostId, Long bdcFtpHostId, boolean isBdcDatabaseEnabled) {
        return isDynamic(ftpHostId) && (!isBdcDatabaseEnabled || isDynamic(bdcFtpHostId));
    }

    /**
     * Checks the FTP hosts of a domain: when the BDC database is enabled, Dynamic FTP is used on both sides or on neither.
     */
    public static void checkFtpConfig(Long ftpHostId, Long bdcFtpHostId, boolean isBdcDatabaseEnabled) throws KnownException {
        if (isBdcDatabaseEnabled && isDynamic(ftpHostId) != isDynamic(bdcFtpHostId)) {
            throw new KnownException(MSG_DYNAMIC_FTP_ON_BOTH_SIDES);
        }
    }

    /** no host (as a domain stores Dynamic FTP) or the Dynamic FTP entry of the lists */
    private static boolean isDynamic(Long ftpHostId) {
        return ftpHostId == null || Objects.equals(ftpHostId, DYNAMIC_FTP_ID);
    }
}
