/*
 * Which way a domain moves between primary and backup.
 */
package com.syratec.sat.domainswitchover;

/**
 * Switchover directions.
 *
 */
public enum SwitchoverDirection {
    FROM_PRIMARY_TO_BACKUP,
    FROM_BACKUP_TO_PRIMARY;
}
