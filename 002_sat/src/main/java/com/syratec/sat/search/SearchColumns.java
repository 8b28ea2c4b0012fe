package com.syratec.sat.search;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SatUserColumnsLocal;
import com.syratec.inf.interfaces.SatUserColumnsLocalHome;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.ql.QLBuilder;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.dynamiccolumns.ColumnsSet;
import com.syratec.sat.seam.Components;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import lombok.Generated;
import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Level;

@AutoCoverage
public class SearchColumns {
    private static final Logger LOG = new Logger(SearchColumns.class);
    private static final String ALL_COLUMNS = "[ ALL COLUMNS ]";
    private Components components = new Components();

    private VccConfig vccConfig = new VccConfig("dynamic-columns");
    private final String viewName;
    @Getter
    private final List<SearchColumn> columns;
    private Map<String, SearchColumn> columnsByNameMap;
    private Collection<String> selectedColumns;
    @Getter
    private List<SearchColumn> dynamicColumns;
    @Getter
    private final boolean dynamic;
    private final Map<String, SearchColumn> columnsMap;
    @Getter
    @Setter
    private String selectedColumnsSet;
    private Map<String, ColumnsSet> columnsSetsMap;

    public SearchColumns(boolean dynamic, Collection<SearchColumn> columns) {
        this(null, dynamic, columns);
    }

    public SearchColumns(String viewName, boolean dynamic, Collection<SearchColumn> columns) {
        LOG.entering("<init>", viewName, dynamic, columns);
        this.viewName = viewName;
        this.dynamic = dynamic;
        this.columns = Collections.unmodifiableList(columns == null ? Collections.EMPTY_LIST : new ArrayList<>(columns));
        columnsMap = new LinkedHashMap<>();
        columnsByNameMap = new HashMap<>();
        for (SearchColumn column : this.columns) {
            columnsMap.put(column.getId(), column);
            columnsByNameMap.put(column.getTitle(), column);
        }
        setSelectedColumns(this.columns.stream().map(SearchColumn::getTitle).collect(Collectors.toList()));
        Collection<ColumnsSet> columnsSets = viewName == null
                ? Collections.emptyList()
                : vccConfig.getMultiStringProperty(viewName).stream().map(ColumnsSet::create).filter(Objects::nonNull).collect(Collectors.toList());
        columnsSetsMap = new TreeMap<>(columnsSets.stream().collect(Collectors.toMap(ColumnsSet::getName, set -> set)));
        LOG.debug("columnsSetsMap: " + columnsSetsMap);
    }

    //region configuration
    public boolean isAnyVisible(String... columnIds) {
        return Stream.of(columnIds).anyMatch(this::isVisible);
    }

    public boolean isVisible(String columnId) {
        SearchColumn searchColumn = columnsMap.get(columnId);
        return searchColumn == null || searchColumn.isVisible() || selectedColumns.contains(searchColumn.getTitle());
    }

    public List<String> getAvailableColumns() {
        return columns.stream().map(SearchColumn::getTitle).filter(c -> !selectedColumns.contains(c)).sorted().collect(Collectors.toList());
    }

    public void setAvailableColumns(List<String> columns) {
    }

    public Collection<String> getSelectedColumns() {
        return selectedColumns;
    }

    public void setSelectedColumns(Collection<String> selectedColumns) {
        this.selectedColumns = selectedColumns;
        dynamicColumns = selectedColumns.stream().map(columnsByNameMap::get).collect(Collectors.toList());
    }

    public List<String> getColumnsSets() {
        List<String> result = new ArrayList<>(columnsSetsMap.keySet());
        result.add(0, ALL_COLUMNS);
        return result;
    }

    public void applySelectedColumnsSet(String columnsSetName) {
        this.selectedColumnsSet = columnsSetName;
        applySelectedColumnsSet();
    }

    public void applySelectedColumnsSet() {
        LOG.entering("applySelectedColumnsSet", selectedColumnsSet);
        if (!columnsSetsMap.containsKey(selectedColumnsSet)) {
            selectedColumnsSet = ALL_COLUMNS;
        }
        if (ALL_COLUMNS.equals(selectedColumnsSet)) {
            applySelectedColumnsSet(columns.stream().map(SearchColumn::getId));
        } else {
            applySelectedColumnsSet(columnsSetsMap.get(selectedColumnsSet).getColumnIds().stream());
        }
    }

    private void applySelectedColumnsSet(Stream<String> columnsIds) {
        List<String> columnsNames = columnsIds.map(columnsMap::get).filter(Objects::nonNull).map(SearchColumn::getTitle).collect(Collectors.toList());
        setSelectedColumns(columnsNames);
    }
    //endregion

    //region last session
    public void saveSelectedColumns() {
        LOG.entering(Level.INFO, "saveSelectedColumns", components.loggedInUser().getUser());
        try (Transaction tx = components.transactionManager().beginJoinableTransaction()) {
            SatUserColumnsLocalHome home = components.localHomesFactory().createSatUserColumnsHome();
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("c.user.id", components.loggedInUser().getUserId());
            ql.addEqualsCondition("c.viewName", viewName);
            Collection<SatUserColumnsLocal> items = home.executeQL(ql.getSelectQuery("SatUserColumns", "c"), ql.getParamsArray());
            SatUserColumnsLocal dbItem;
            if (items.isEmpty()) {
                dbItem = home.create(components.loggedInUser().getUser(), viewName, "");
            } else {
                dbItem = items.iterator().next();
            }
            dbItem.setColumns(StrUtils.join(dynamicColumns.stream().map(SearchColumn::getId).iterator(), ","));
            tx.commit();
        } catch (FinderException | CreateException | RuntimeException e) {
            LOG.error(e);
        }
    }

    public void loadLastColumns(String defaultColumnsSet) {
        LOG.entering("loadLastColumns", defaultColumnsSet);
        try {
            loadLastColumnsFromDB();
        } catch (KnownException e) {
            LOG.debug(e.getMessage());
            applySelectedColumnsSet(defaultColumnsSet == null ? ALL_COLUMNS : defaultColumnsSet);
        } catch (RuntimeException e) {
            LOG.error(e);
            applySelectedColumnsSet(defaultColumnsSet == null ? ALL_COLUMNS : defaultColumnsSet);
        }
    }

    private void loadLastColumnsFromDB() throws KnownException {
        try (Transaction tx = components.transactionManager().beginJoinableTransaction()) {
            SatUserColumnsLocalHome home = components.localHomesFactory().createSatUserColumnsHome();
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("c.user.id", components.loggedInUser().getUserId());
            ql.addEqualsCondition("c.viewName", viewName);
            Collection<SatUserColumnsLocal> items = home.executeQL(ql.getSelectQuery("SatUserColumns", "c"), ql.getParamsArray());
            if (items.isEmpty()) {
                throw new KnownException("there is no saved 'last columns'");
            }
            String lastColumns = items.iterator().next().getColumns();
            LOG.debug("apply last columns from DB: " + lastColumns);
            applySelectedColumnsSet(Stream.of(lastColumns.split(",")));
        } catch (FinderException e) {
            throw new RuntimeException(e);
        }
    }
    //endregion

    //region ToString
    @Override
    @Generated
    public String toString() {
        return "SearchColumns(components=" + components + ", vccConfig=" + vccConfig + ", viewName=" + viewName + ", columns=" + getColumns() + ", selectedColumns=" + getSelectedColumns() + ", dynamicColumns=" + getDynamicColumns() + ", dynamic=" + isDynamic() + ", selectedColumnsSet=" + getSelectedColumnsSet() + ", columnsSetsMap=" + columnsSetsMap + ")";
    }
    //endregion

    public interface SearchColumnsFactory {
        SearchColumns create(String viewName, boolean dynamic, Collection<SearchColumn> columns);
    }
}
