/*
 * Editable view of a rate plan that combines its general fields with a change-logged list of bill
 * rates; id access and string trimming both delegate to the general item.
 */
package com.syratec.sat.dialplan;

import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateCRUDItem;
import com.syratec.sat.dialplan.billrate.DialPlanBillRateItemComparator;

import java.util.Collection;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@AutoCoverage
@Getter
@Setter
@ToString
public class DialPlanCompositeCRUDItem implements CRUDItem<Long> {

    private DialPlanGeneralCRUDItem generalItem;
    /**
     * Final, so Lombok generates no setter and the same change-log instance lasts for the item's
     * lifetime.
     */
    private final ChangeLogList<DialPlanBillRateCRUDItem> billRates = ChangeLogList.create();

    DialPlanCompositeCRUDItem() {
        generalItem = new DialPlanGeneralCRUDItem();
    }

    DialPlanCompositeCRUDItem(DialPlanLocal local) {
        generalItem = new DialPlanGeneralCRUDItem(local);
        Collection<BillRateLocal> fields = local.getBillRates();
        // Stored bill rates are wrapped, sorted by DialPlanBillRateItemComparator and placed in
        // the original side of the change log as the baseline for later edits.
        this.billRates.getOriginal().addAll(
                fields.stream()
                        .map(DialPlanBillRateCRUDItem::new)
                        .sorted(new DialPlanBillRateItemComparator())
                        .collect(Collectors.toList())
        );
    }

    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    /**
     * Only the general fields are trimmed; bill-rate items are left as they are.
     */
    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }
}
