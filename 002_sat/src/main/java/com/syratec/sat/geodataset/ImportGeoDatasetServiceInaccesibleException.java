/*
 * Exception raised when the geo dataset service can't be reached over RMI. Its message embeds the
 * cause's message, or the cause's class name when that message is null.
 */
package com.syratec.sat.geodataset;

import com.syratec.inf.interfaces.KnownException;

import java.rmi.RemoteException;

public final class ImportGeoDatasetServiceInaccesibleException extends KnownException {
    private static final String MSG_GEO_DS_SERVICE_INACCESSIBLE =
            "Can't communicate to the \"Geo Dataset Service\": %1$s";

    public ImportGeoDatasetServiceInaccesibleException(final RemoteException e) {
        super(String.format(MSG_GEO_DS_SERVICE_INACCESSIBLE, getMessage(e)), e);
    }

    private static final String getMessage(final Throwable t) {
        return t.getMessage() == null ? t.getClass().getName() : t.getMessage();
    }
}
