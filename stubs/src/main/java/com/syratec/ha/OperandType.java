// Stand-in for the platform's HA manager service: kind of object an HA operation applies to.
package com.syratec.ha;

public enum OperandType {
    DOMAIN,
    HOST,
    PROVIDER,
    DATA_CENTER,
    BACKUP_GROUP
}
