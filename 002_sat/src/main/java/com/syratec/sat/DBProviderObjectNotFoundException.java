/*
 * A not-found error for an object looked up by id under a provider. The provider is given by
 * numeric id or by name, so (9, 5L, "route") gives: Provider with id = 5 has no route with id = 9.
 */
package com.syratec.sat;

public final class DBProviderObjectNotFoundException extends DBObjectNotFoundException {

    private static final String MSG_ROVIDER_ID = "Provider with id = %1$s has no %2$s with id = %3$s";
    private static final String MSG_ROVIDER_NAME = "Provider \"%1$s\" has no %2$s with id = %3$s";

    /**
     * Only this constructor takes no cause. The other two attach one.
     */
    public DBProviderObjectNotFoundException(Object objectId, long providerId, String objectType) {
        super(String.format(MSG_ROVIDER_ID, providerId, objectType, objectId));
    }

    public DBProviderObjectNotFoundException(Object objectId, long providerId, String objectType, Throwable e) {
        super(String.format(MSG_ROVIDER_ID, providerId, objectType, objectId), e);
    }

    public DBProviderObjectNotFoundException(Object objectId, String providerName, String objectType, Throwable e) {
        super(String.format(MSG_ROVIDER_NAME, providerName, objectType, objectId), e);
    }
}
