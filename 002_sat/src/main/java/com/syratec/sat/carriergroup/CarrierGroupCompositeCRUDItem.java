/*
 * One CRUD item for a carrier group, holding its general fields and a change-tracked list of PSTN
 * net cause mappings. The id and the string trimming both go to the general item, so the mappings
 * do not affect either.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingComparator;
import com.syratec.sat.crud.CRUDItem;

import java.util.Collection;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@ToString
public class CarrierGroupCompositeCRUDItem implements CRUDItem<Long> {
    @Getter
    @Setter
    private CarrierGroupGeneralCRUDItem generalItem;

    @Getter
    @Setter
    private ChangeLogList<PstnNetCauseMappingCRUDItem> pstnNetCauseMappings = ChangeLogList.create();

    /**
     * A new group gets an empty general item and no mappings.
     */
    CarrierGroupCompositeCRUDItem() {
        generalItem = new CarrierGroupGeneralCRUDItem();
    }

    CarrierGroupCompositeCRUDItem(CarrierGroupLocal local) {
        generalItem = new CarrierGroupGeneralCRUDItem(local);
        // The loaded mappings go into the original part of the log, so that later additions and
        // removals can be told apart from them.
        pstnNetCauseMappings.getOriginal().addAll(extractPstnNetCauseMappings(local));
    }

    private static Collection<PstnNetCauseMappingCRUDItem> extractPstnNetCauseMappings(CarrierGroupLocal local) {
        Collection<PstnNetCauseLocal> mappings = local.getPstnNetCauses();

        // Wraps each mapped PSTN net cause and sorts the result with the shared comparator, so the
        // list order does not depend on the entity collection's order.
        return mappings.stream()
                .map(PstnNetCauseMappingCRUDItem::new)
                .sorted(PstnNetCauseMappingComparator.COMPARATOR)
                .collect(Collectors.toList());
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
        // Only the general fields are trimmed; the mapping items are left unchanged.
        generalItem.trimStringFields();
    }
}
