package com.syratec.sat.domain;

import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainNASLocal;
import com.syratec.inf.interfaces.DomainNasAddlLocal;
import com.syratec.sat.ChangeLogList;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.ToString;

/**
 * This class stores initial version of Domain/NASes m2m relation and also the changed version.
 * It makes possible to compare these two versions to calculate what modifications are made on domain NASes.
 */
@Getter
@ToString
public class DomainNasesCRUDItem implements Serializable {

    private final Long domainId;
    /**
     * ChangeLogList keeps the loaded list and logs later changes, so additions and removals can be
     * compared with the original.
     */
    private ChangeLogList<DomainNasItem> domainNasItems;
    private ChangeLogList<DomainNasAddlItem> domainNasAddlItems;

    /**
     * Leaves both lists null, so the list getters below throw NullPointerException on an instance
     * built this way.
     */
    public DomainNasesCRUDItem() {
        domainNasItems = null;
        domainNasAddlItems = null;
        domainId = null;
    }

    /**
     * This extracts domain NASes from domain and stores them into {@code domainNasItems}.
     * <p>
     * Since {@code domainNasItems} collection is wrapped into {@link ChangeLogList},
     * any change made on the list gets logged and by this we get what items were added and what were removed.
     *
     * @param local domain object to extract NASes from.
     */
    public DomainNasesCRUDItem(DomainLocal local) {
        domainId = local.getId();
        domainNasItems = loadDomainNasItems(local);
        domainNasAddlItems = loadDomainNasAddlItems(local);
    }

    /**
     * Returns the list the ChangeLogList was created with.
     */
    public List<DomainNasItem> getDomainNasItemsList() {
        return domainNasItems.getOriginal();
    }

    public List<DomainNasAddlItem> getDomainNasAddlItemsList() {
        return domainNasAddlItems.getOriginal();
    }

    /**
     * One DomainNasItem per DomainNASLocal of the domain.
     */
    private static ChangeLogList<DomainNasItem> loadDomainNasItems(DomainLocal local) {
        Collection<DomainNASLocal> domainNases = local.getDomainNases();
        return ChangeLogList.create(domainNases.stream().map(DomainNasItem::new).collect(Collectors.toList()));
    }

    /**
     * One DomainNasAddlItem per additional NAS entry of the domain.
     */
    private static ChangeLogList<DomainNasAddlItem> loadDomainNasAddlItems(DomainLocal local) {
        Collection<DomainNasAddlLocal> additionalNases = local.getDomainNasAddls();
        return ChangeLogList.create(additionalNases.stream().map(DomainNasAddlItem::new).collect(Collectors.toList()));
    }
}
