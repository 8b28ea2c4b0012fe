/*
 * Edit model for a Verint environment that combines a general item with two change-tracked
 * sub-item lists. Id access and trimming delegate to the general item. When built from an entity,
 * each list's original contents are loaded sorted; a new item starts with empty lists.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.verintenv.rispair.RisPairCRUDItem;
import com.syratec.sat.verintenv.rispair.RisPairComparator;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDItem;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiComparator;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Function;

import lombok.Getter;
import lombok.ToString;

@AutoCoverage
@Getter
@ToString
public class VerintEnvCompositeCRUDItem implements CRUDItem<Long>{

    private final VerintEnvGeneralCRUDItem generalItem;

    private final ChangeLogList<RisPairCRUDItem> risPairs = ChangeLogList.create();
    private final ChangeLogList<TranscriptApiCRUDItem> transcriptApis = ChangeLogList.create();

    public VerintEnvCompositeCRUDItem() {
        this.generalItem = new VerintEnvGeneralCRUDItem();
    }

    public VerintEnvCompositeCRUDItem(VerintEnvLocal dbItem) {
        this(dbItem, new VerintEnvGeneralCRUDItem(dbItem));
    }

    @VisibleForTesting
    VerintEnvCompositeCRUDItem(VerintEnvLocal dbItem, VerintEnvGeneralCRUDItem generalItem) {
        this.generalItem = generalItem;
        loadSubItems(risPairs, dbItem.getRisPairs(), RisPairCRUDItem::new, RisPairComparator.COMPARATOR);
        loadSubItems(transcriptApis, dbItem.getTranscriptApis(), TranscriptApiCRUDItem::new, TranscriptApiComparator.COMPARATOR);
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
       generalItem.setId(id);
    }

    @Override
    public void trimStringFields() {
        // Only the general item is trimmed; sub-items are left unchanged.
        generalItem.trimStringFields();
    }

    private static <L, T> void loadSubItems(ChangeLogList<T> changeLogList, Collection<L> items,
                                            Function<L, T> converter, Comparator<T> comparator) {
        // Each entity is converted, sorted by the comparator and appended to the list's original
        // side. For example, three loaded entities appear there in comparator order.
        items.stream()
                .map(converter)
                .sorted(comparator)
                .forEach(changeLogList.getOriginal()::add);
    }
}
