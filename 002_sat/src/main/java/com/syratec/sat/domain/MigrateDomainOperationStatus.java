/*
 * Immutable outcome of one domain's migration request, built only through the two factories. A
 * success carries no message; a failure carries the error text.
 */
package com.syratec.sat.domain;

import lombok.Getter;
import lombok.ToString;

/**
 * Represents specified domain operation status.
 */
@Getter
@ToString
public class MigrateDomainOperationStatus {

    public static MigrateDomainOperationStatus createSuccess() {
        return new MigrateDomainOperationStatus(true, null);
    }

    public static MigrateDomainOperationStatus createFailure(String errorMessage) {
        return new MigrateDomainOperationStatus(false, errorMessage);
    }

    private final boolean success;
    private final String errorMessage;

    private MigrateDomainOperationStatus(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }
}
