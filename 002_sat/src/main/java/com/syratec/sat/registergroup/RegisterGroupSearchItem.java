/*
 * Row shown in search results for register groups, also used as search criteria. It is built
 * either empty or from a local object.
 */
package com.syratec.sat.registergroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class RegisterGroupSearchItem implements LongIdObject, Serializable {


    private Long id;
    private String name;
    private Long hostId;
    private String hostName;
    private final Long coreHostHostId;

    public RegisterGroupSearchItem() {
        // The final field must be set in every constructor; empty criteria have no core host.
        coreHostHostId = null;
    }

    public RegisterGroupSearchItem(RegisterGroupLocal local) {
        this.id = local.getId();
        this.name = local.getName();
        DomainHostLocal domainHost = local.getCoreHost();
        // Unlike the CRUD item, hostId here is the domain host's own id, which matches the
        // rg.coreHost.id filter. coreHostHostId holds the id returned by
        // DomainHostUtils.getHostId.
        this.hostId = domainHost == null ? null : domainHost.getId();
        this.hostName = DomainHostUtils.getHostName(domainHost);
        this.coreHostHostId = DomainHostUtils.getHostId(domainHost);
    }

}
