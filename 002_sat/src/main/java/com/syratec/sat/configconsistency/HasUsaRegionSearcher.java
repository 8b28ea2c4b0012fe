/*
 * Generic check that reports records of a given entity whose primary or secondary region is
 * flagged as USA. The factories build one searcher for each region relation, so every call yields
 * two entries. The short form filters by the name column and passes ids unchanged, while the long
 * form lets the caller choose the name column and convert the id. createQL requires the region's
 * isUsa to be true and adds the criteria's id and name filters.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.QLExecutor;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.IEntity;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.ejb.EJBLocalObject;

final class HasUsaRegionSearcher<
            TLocalHome extends QLExecutor, TLocalObject extends EJBLocalObject & NamedObject
        > extends QLSearcherLongKey<TLocalHome, TLocalObject, ConfigConsistencyItem, ConfigConsistencySearchCriteria>
        implements NamedSearcher {

    private static final String MSG = "\"%1$s\" of %2$s can't be \"USA\" Region.";

    public static <
                TLocalHome extends QLExecutor, TLocalObject extends EJBLocalObject & NamedObject
            > List<ConfigConsistencyBean.EntitySearcher> create(IEntity<TLocalHome, TLocalObject, Long> entity) {
        // Defaults to the name column and an unchanged id.
        return create(entity, "name", id -> id);
    }

    public static <
                TLocalHome extends QLExecutor, TLocalObject extends EJBLocalObject & NamedObject
            > List<ConfigConsistencyBean.EntitySearcher> create(IEntity<TLocalHome, TLocalObject, Long> entity, String nameField, Function<Long, Object> idTyper) {
        List<ConfigConsistencyBean.EntitySearcher> result = new ArrayList<>();
        result.add(new ConfigConsistencyBean.EntitySearcher(
                entity.getSatEntity(),
                new HasUsaRegionSearcher<>(entity, RegionRelation.PRIMARY, nameField, idTyper)));
        result.add(new ConfigConsistencyBean.EntitySearcher(
                entity.getSatEntity(),
                new HasUsaRegionSearcher<>(entity, RegionRelation.SECONDARY, nameField, idTyper)));
        return result;
    }

    private final String searcherName;
    private final RegionRelation regionRelation;
    private final Function<Long, Object> idTyper;
    private final String nameField;

    private HasUsaRegionSearcher(IEntity<TLocalHome, TLocalObject, Long> entity, RegionRelation regionRelation, String nameField, Function<Long, Object> idTyper) {
        super(entity,
              "o",
              o -> new ConfigConsistencyItem(o, entity.getSatEntity(), String.format(MSG, regionRelation.getUiName(), entity.getObjectType()))
        );
        // For example, HasUsaRegion-<entity>-SECONDARY, so the two relations always give distinct
        // names.
        this.searcherName = "HasUsaRegion-" + entity.getSatEntity() + "-" + regionRelation;
        this.regionRelation = regionRelation;
        this.idTyper = idTyper;
        this.nameField = nameField;
    }

    @Override
    public String getSearcherName() {
        return searcherName;
    }

    @Override
    public QLCondition createQL(ConfigConsistencySearchCriteria searchCriteria) {
        QLBuilder ql = new QLBuilder();
        // Builds a path such as o.primaryRegion.isUsa.
        ql.addEqualsCondition("o." + regionRelation.getEjbField() + ".isUsa", true);

        // The converter runs only for a non-null id; for stations, 42 becomes "42".
        ql.addEqualsCondition("o.id", searchCriteria.getId() == null ? null : idTyper.apply(searchCriteria.getId()));
        // For stations the name filter applies to o.id.
        ql.addCaseInsensitiveLikeCondition("o." + nameField, searchCriteria.getName());
        return ql.getQLCondition();
    }

    /**
     * uiName feeds the message and ejbField the query path.
     */
    private static enum RegionRelation {
        PRIMARY("Primary Region", "primaryRegion"), SECONDARY("Secondary Region", "secondaryRegion");

        private final String uiName;
        private final String ejbField;

        private RegionRelation(String uiName, String ejbField) {
            this.uiName = uiName;
            this.ejbField = ejbField;
        }

        public String getUiName() {
            return uiName;
        }

        public String getEjbField() {
            return ejbField;
        }

    }

}
