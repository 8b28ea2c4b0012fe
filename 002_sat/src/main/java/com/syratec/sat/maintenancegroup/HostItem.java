/*
 * Serializable bean holding a core host's display data: the domain-host id, the underlying host
 * id, the host name, a version string and the provider. The no-argument constructor leaves every
 * field null for setter use, while the package constructor copies the values from a domain-host
 * entity.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@AutoCoverage
public class HostItem implements Serializable {

    private String coreHostName;
    private Long coreHostId;
    private Long coreHostHostId;
    private String vccVersion;
    private NamedLongIdValue provider;

    public HostItem() {
    }

    /**
     * Each lookup is null-guarded: a null entity, or one without a host, leaves the ids, name and
     * version null, and the provider is then created from a null argument.
     */
    HostItem(final DomainHostLocal local) {
        this.coreHostId = local == null ? null : local.getId();
        final HostLocal hostLocal = local == null ? null :  local.getHost();
        this.coreHostHostId = hostLocal == null ? null : hostLocal.getId();
        this.coreHostName = hostLocal == null ? null : hostLocal.getName();
        this.vccVersion = hostLocal == null ? null : hostLocal.getVccVersion();

        final ProviderLocal providerLocal = hostLocal == null ? null : hostLocal.getProvider();
        this.provider = NamedLongIdValue.create(providerLocal);
    }

}
