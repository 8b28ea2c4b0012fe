/*
 * Adds a region filter to an advanced search bean. buildRegionSelector builds a Conditions object
 * from the bean's current conditions and sets its grouping to ANY. It then adds two equality
 * conditions, on primaryRegionId and on secondaryRegionId, with the same region id, so a record
 * matches when either of its regions is that region. The bean is left unchanged when either
 * argument is null.
 */
package com.syratec.sat.region;

import com.syratec.sat.search.advanced.AdvancedSearchBean;
import com.syratec.sat.search.advanced.Condition;
import com.syratec.sat.search.advanced.Conditions;
import com.syratec.sat.search.advanced.ConditionsGrouping;
import com.syratec.sat.search.advanced.FieldItem;
import com.syratec.sat.search.advanced.Operation;
import com.syratec.util.Logger;

public final class RegionUtils {
    private static final Logger LOG = new Logger(RegionUtils.class);

    public static void buildRegionSelector(Long regionId, AdvancedSearchBean bean) {
        LOG.entering("buildRegionSelector", regionId, bean);
        if (bean == null || regionId == null) {
            return;
        }
        Conditions conditions = new Conditions(bean.getConditions());
        conditions.setConditionsGrouping(ConditionsGrouping.ANY);
        buildCondition(conditions.addNewCondition(), "primaryRegionId", regionId);
        buildCondition(conditions.addNewCondition(), "secondaryRegionId", regionId);
        // The rebuilt conditions are set back on the bean so the search uses them.
        bean.setConditions(conditions);
    }

    private static void buildCondition(Condition condition, String field, Long regionId) {
        ((FieldItem) condition.getFieldsChain().get(0)).setSelectedField(field);
        // The id is stored as text, so 42L becomes "42".
        condition.setValue(String.valueOf(regionId));
        condition.setOperation(Operation.EQUALS);
    }

    private RegionUtils() { }
}
