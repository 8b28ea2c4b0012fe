// Stand-in for the platform's HA manager service: the running migration of a domain: from and to which domain host, of which kind.
package com.syratec.ha;

import com.syratec.ha.migration.DomainMigrationMsg;

import java.io.Serializable;

import lombok.Value;

@Value
public class DomainMigrationData implements Serializable {

    private static final long serialVersionUID = 1L;

    Long fromHost;
    Long toHost;
    DomainMigrationMsg.MigrationType type;
}
