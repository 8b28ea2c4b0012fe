/*
 * Checked exception whose message names the provider that has no host with the data-cleanup role,
 * using the enum constant's name for the role.
 */
package com.syratec.sat.domain;

import com.syratec.inf.HostRole;

public class ProviderHasNoDataCleanupHostException extends Exception {
    private static final String MSG_DATA_CLEANUP_HOSTS_MISSED = "Provider \"%s\" does not have hosts with " + HostRole.DATA_CLEANUP.name() + " role";

    public ProviderHasNoDataCleanupHostException(final String providerName) {
        super(String.format(MSG_DATA_CLEANUP_HOSTS_MISSED, providerName));
    }
}
