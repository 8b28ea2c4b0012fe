// Stand-in for the platform's HA manager service: the data center a domain runs in.
package com.syratec.ha;

public enum DeploymentTarget {
    PRIMARY,
    BACKUP,
    UNKNOWN_DEPLOYMENT_TARGET
}
