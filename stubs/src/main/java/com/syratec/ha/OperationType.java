// Stand-in for the platform's HA manager service: the HA operations on domains and backup groups, and the data center each moves to.
package com.syratec.ha;

public enum OperationType {
    DOMAIN_SWITCHOVER_TO_PRIMARY(DeploymentTarget.PRIMARY, false),
    DOMAIN_SWITCHOVER_TO_BACKUP(DeploymentTarget.BACKUP, false),
    DOMAIN_FAILOVER_TO_PRIMARY(DeploymentTarget.PRIMARY, false),
    DOMAIN_FAILOVER_TO_BACKUP(DeploymentTarget.BACKUP, false),
    BACKUP_GROUP_SWITCHOVER_TO_PRIMARY(DeploymentTarget.PRIMARY, true),
    BACKUP_GROUP_SWITCHOVER_TO_BACKUP(DeploymentTarget.BACKUP, true);

    private final DeploymentTarget target;
    private final boolean backupGroupOperation;

    OperationType(DeploymentTarget target, boolean backupGroupOperation) {
        this.target = target;
        this.backupGroupOperation = backupGroupOperation;
    }

    public static boolean isBackupGroupOperation(OperationType type) {
        return type != null && type.backupGroupOperation;
    }

    public static DeploymentTarget getSwitchoverDirection(OperationType type) {
        return type == null ? DeploymentTarget.UNKNOWN_DEPLOYMENT_TARGET : type.target;
    }
}
