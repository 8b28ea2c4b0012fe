// Stand-in for the platform's domain host service API: message with the resource info of domains.
package com.syratec.inf.domain.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import lombok.ToString;

@ToString
public class DomainResourceMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<DomainResourceInfo> infos;

    public DomainResourceMsg(Collection<DomainResourceInfo> infos) {
        this.infos = new ArrayList<>(infos);
    }

    public void handle(Consumer<DomainResourceInfo> handler) {
        infos.forEach(handler);
    }
}
