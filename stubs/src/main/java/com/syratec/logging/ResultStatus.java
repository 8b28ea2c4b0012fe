// Stand-in for the platform's audit library (com.syratec.logging): how an audited operation ended.
package com.syratec.logging;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.logging.exceptions.InvalidResultStatusDBValueException;

public enum ResultStatus implements NamedObject {
    SUCCESS(1, "Success"),
    FAILURE(2, "Failure"),
    UNKNOWN(3, "Unknown");

    private final int dbValue;
    private final String name;

    ResultStatus(int dbValue, String name) {
        this.dbValue = dbValue;
        this.name = name;
    }

    /** The value kept in the result status column of the operations log. */
    public int getDbValue() {
        return dbValue;
    }

    @Override
    public String getName() {
        return name;
    }

    public static ResultStatus findByDBValue(int dbValue) throws InvalidResultStatusDBValueException {
        for (ResultStatus status : values()) {
            if (status.dbValue == dbValue) {
                return status;
            }
        }
        throw new InvalidResultStatusDBValueException(dbValue);
    }
}
