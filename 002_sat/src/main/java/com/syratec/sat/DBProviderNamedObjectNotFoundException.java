/*
 * A not-found error for a named object under a provider. A long argument selects the id wording
 * and a String selects the name wording, so ("gw1", 5L, "gateway", e) gives: Provider with id=5
 * has no gateway named "gw1".
 */
package com.syratec.sat;

public final class DBProviderNamedObjectNotFoundException extends DBObjectNotFoundException {

    private static final String MSG_PROVIDER_ID = "Provider with id=%1$s has no %2$s named \"%3$s\"";
    private static final String MSG_PROVIDER_NAME = "Provider \"%1$s\" has no %2$s named \"%3$s\"";

    public DBProviderNamedObjectNotFoundException(String objectName,
        long providerId, String objectType, Throwable e) {
        super(String.format(MSG_PROVIDER_ID, providerId, objectType, objectName), e);
    }

    public DBProviderNamedObjectNotFoundException(String objectName,
        String providerName, String objectType, Throwable e) {
        super(String.format(MSG_PROVIDER_NAME, providerName, objectType,
                objectName), e);
    }
}
