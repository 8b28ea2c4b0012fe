/*
 * Detail view of one HA operation, extending the search row with the names of everything the
 * operation touched. The constructor walks the entity's switched domains, hosts, providers, data
 * centers, backup groups and operands. It copies each into a light id-and-name object and sorts
 * each list: the named lists with NamedObjectComparator, the operands by their order value. The
 * lists are filled only there and exposed live through the getters.
 */
package com.syratec.sat.haoperation;

import com.syratec.ha.OperandType;
import com.syratec.ha.interfaces.HAOperandLocal;
import com.syratec.ha.interfaces.HAOperationLocal;
import com.syratec.inf.interfaces.BackupGroupLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.sat.crud.CRUDItemLongKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HAOperationCRUDItem extends HAOperationSearchItem
        implements CRUDItemLongKey {

    private final List<NamedIdObject<Long>> domains = new ArrayList<>();
    private final List<NamedIdObject<Long>> hosts = new ArrayList<>();
    private final List<NamedIdObject<Long>> providers = new ArrayList<>();
    private final List<NamedIdObject<Long>> dataCenters = new ArrayList<>();
    private final List<NamedIdObject<String>> backupGroups = new ArrayList<>();
    private final List<HAOperandItem> operands = new ArrayList<>();

    /**
     * Leaves every list empty and every inherited field null.
     */
    public HAOperationCRUDItem() {
    }

    public HAOperationCRUDItem(HAOperationLocal local) {
        super(local);
        for (DomainLocal domain: local.getSwitchedDomains()) {
            domains.add(NamedIdObject.Factory.create(domain.getId(), domain.getName()));
        }
        Collections.sort(domains, NamedObjectComparator.getInstance());
        for (HostLocal host: local.getHosts()) {
            hosts.add(NamedIdObject.Factory.create(host.getId(), host.getName()));
        }
        Collections.sort(hosts, NamedObjectComparator.getInstance());
        for (ProviderLocal provider: local.getProviders()) {
            providers.add(NamedIdObject.Factory.create(provider.getId(), provider.getName()));
        }
        Collections.sort(providers, NamedObjectComparator.getInstance());
        for (DataCenterLocal dc: local.getDataCenters()) {
            dataCenters.add(NamedIdObject.Factory.create(dc.getId(), dc.getName()));
        }
        Collections.sort(dataCenters, NamedObjectComparator.getInstance());
        for (BackupGroupLocal group: local.getBackupGroups()) {
            // Backup groups are keyed here by the string form of their primary key rather than a
            // numeric id.
            backupGroups.add(NamedIdObject.Factory.create(group.getPrimaryKey().toString(), group.getName()));
        }
        Collections.sort(backupGroups, NamedObjectComparator.getInstance());

        for (HAOperandLocal operand : local.getHAOperands()) {
            Long id = operand.getId();
            long order = operand.getOrder();
            OperandType type = operand.getType();

            // The label is the operand type's enum name, a colon and the value: type T with value
            // v gives T: v, a null value gives T: null, and a null type would throw.
            String name = type.name();
            String val = operand.getValue();
            String operandItemName = name + ": " + val;
            HAOperandItem item = new HAOperandItem(id, order, operandItemName);
            operands.add(item);
        }
        // Sorts ascending by order, the same result as Long.compare; Collections.sort is stable,
        // so operands with equal order keep the order the entity returned them in. Orders 3, 1, 2
        // come out 1, 2, 3.
        Collections.sort(operands, new Comparator<HAOperandItem>() {
            @Override
            public int compare(HAOperandItem o1, HAOperandItem o2) {
                if (o1.getOrder() < o2.getOrder()) {
                    return -1;
                }
                if (o1.getOrder() == o2.getOrder()) {
                    return 0;
                }
                return 1;
            }
        });


    }

    /**
     * Left empty: no setter here edits a string, since all lists are filled from the entity.
     */
    @Override
    public void trimStringFields() {
    }

    public List<NamedIdObject<Long>> getDomains() {
        return domains;
    }

    public List<NamedIdObject<Long>> getHosts() {
        return hosts;
    }

    public List<NamedIdObject<Long>> getProviders() {
        return providers;
    }

    public List<NamedIdObject<Long>> getDataCenters() {
        return dataCenters;
    }

    public List<NamedIdObject<String>> getBackupGroups() {
        return backupGroups;
    }

    public List<HAOperandItem> getOperands() {
        return operands;
    }
}
