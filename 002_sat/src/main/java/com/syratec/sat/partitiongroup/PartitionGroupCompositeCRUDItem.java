/*
 * Composite form model pairing a general partition group item with the set of its partitions.
 * getId and setId go to the general item. Partitions are kept in a TreeSet ordered by
 * NamedObjectComparator, so getPartitions returns a sorted copy and setPartitions replaces the
 * whole contents.
 */
package com.syratec.sat.partitiongroup;

import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class PartitionGroupCompositeCRUDItem implements CRUDItem<Long> {

    private final PartitionGroupCRUDItem generalItem;
    /**
     * Entries that the comparator treats as equal collapse into one, so adding the same partition
     * twice keeps a single entry.
     */
    private final Set<PartitionItem> partitions = new TreeSet<>(NamedObjectComparator.getInstance());

    public PartitionGroupCompositeCRUDItem() {
        this.generalItem = new PartitionGroupCRUDItem();
    }

    public PartitionGroupCompositeCRUDItem(final PartitionGroupLocal local) {
        this.generalItem = new PartitionGroupCRUDItem(local);
        setPartitions(getPartitions(local));
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(final Long id) {
        generalItem.setId(id);
    }

    /**
     * Returns a new list on each call. Changes to it have no effect until the list is passed back
     * through setPartitions.
     */
    public List<PartitionItem> getPartitions() {
        return new ArrayList<>(partitions);
    }

    public void setPartitions(final Collection<PartitionItem> partitions) {
        this.partitions.clear();
        this.partitions.addAll(partitions);
    }

    @Override
    public void trimStringFields() {
        // DO NOTHING
    }

    /**
     * Package-private helper that wraps each partition entity of the group in a PartitionItem,
     * keeping the order returned by the group.
     */
    static Collection<PartitionItem> getPartitions(final PartitionGroupLocal local) {
        final List<PartitionItem> result = new ArrayList<>();
        for (PartitionLocal partition: local.getPartitions()) {
            result.add(new PartitionItem(partition));
        }
        return result;
    }

}
