/*
 * Turns DataFilterSearchCriteria into a query condition over the alias df, sorted by df.name, and
 * maps each entity found to a DataFilterSearchItem. Simple fields go into one builder. Each
 * non-blank user-name criterion gets its own grouped condition. The remaining parts are joined
 * with AND by their list position. The builder supplier can be passed in; the no-argument
 * constructor uses QLBuilder::new.
 */
package com.syratec.sat.datafilter;

import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.inf.interfaces.DataFilterLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLUtils;
import com.syratec.sat.Entity;
import com.syratec.sat.search.QLSearcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

import org.apache.commons.lang.StringUtils;

class DataFilterSearcher extends QLSearcher<DataFilterLocalHome, DataFilterLocal, DataFilterSearchItem, DataFilterSearchCriteria, Long> {

    private final Supplier<QLBuilder> qlBuilderFactory;

    public DataFilterSearcher() {
        this(QLBuilder::new);
    }

    public DataFilterSearcher(Supplier<QLBuilder> qlBuilderFactory) {
        super(Entity.DATA_FILTER, "df", "df.name", DataFilterSearchItem::new);
        this.qlBuilderFactory = qlBuilderFactory;
    }

    /**
     * Returns null for a blank criterion so that createQL drops it. Otherwise it builds three
     * conditions, numbered 1 to 3 in list order for combine: the user id is null, the linked
     * user's name matches, and the stored name matches. For example, createdByUser gives
     * df.createdByUserId, df.createdByUser.name and df.createdByUserName.
     */
    private QLCondition filterByUserName(String fieldName, String criterion) {

        if (StringUtils.isBlank(criterion)) {
            return null;
        }

        List<QLCondition> conditions = new ArrayList<>();
        // A fresh builder for each condition keeps the three apart, so the grouping expression can
        // refer to each one by its index.
        conditions.add(qlBuilderFactory.get().addNullCondition("df." + fieldName + "Id").getQLCondition());
        conditions.add(qlBuilderFactory.get().addCaseInsensitiveLikeCondition("df." + fieldName + ".name", criterion).getQLCondition());
        conditions.add(qlBuilderFactory.get().addCaseInsensitiveLikeCondition("df." + fieldName + "Name", criterion).getQLCondition());

        // match the linked user's name if a user is linked, otherwise the stored user name
        return QLUtils.combine("(NOT 1 AND 2) OR (1 AND 3)", conditions);
    }

    @Override
    public QLCondition createQL(DataFilterSearchCriteria searchCriteria) {
        QLBuilder ql = qlBuilderFactory.get();
        ql.addEqualsCondition("df.id", searchCriteria.getId());
        ql.addCaseInsensitiveLikeCondition("df.name", searchCriteria.getName());
        ql.addCaseInsensitiveLikeCondition("df.ejbName", searchCriteria.getEjbName());
        ql.addDateBetweenCondition("df.createdAt", searchCriteria.getCreatedAtFrom(), searchCriteria.getCreatedAtTo());
        ql.addDateBetweenCondition("df.modifiedAt", searchCriteria.getModifiedAtFrom(), searchCriteria.getModifiedAtTo());
        List<QLCondition> conditions = new ArrayList<>();
        // The builder's condition is kept only if it exists and is not empty, so criteria with no
        // plain fields add no empty first term.
        if (Optional.ofNullable(ql.getQLCondition()).map(c -> !c.isEmpty()).orElse(false)) {
            conditions.add(ql.getQLCondition());
        }
        conditions.add(filterByUserName("modifiedByUser", searchCriteria.getModifiedByUserName()));
        conditions.add(filterByUserName("createdByUser", searchCriteria.getCreatedByUserName()));
        // Removing the nulls from blank user-name criteria keeps list positions matched to the
        // numbers in the grouping expression.
        conditions.removeIf(Objects::isNull);

        // With three conditions this yields "1 AND 2 AND 3"; with one or none it stays "1".
        StringBuilder groupingExpression = new StringBuilder("1");
        for (int i = 1; i < conditions.size(); i++) {
            groupingExpression.append(" AND " + (i + 1));
        }

        return QLUtils.combine(groupingExpression.toString(), conditions);
    }
}
