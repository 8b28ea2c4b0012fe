/*
 * Runs paged, filtered and sorted queries over a many-to-many link table and returns each row as a
 * rest item. After init supplies the permission target, item class, key converters and table name,
 * search checks VIEW permission and turns request parameters into search criteria. It maps each
 * criterion to a column and value through an item built from the criteria, then builds a prepared
 * SELECT with equality filters, ORDER BY and LIMIT. Each row's two keys become a new rest item
 * with a combined id. The two key columns are named by the EjbMapping annotation on the item
 * class's id1 and id2 fields.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.rest.ReflectionUtils;
import com.syratec.sat.rest.RestFieldConverter;
import com.syratec.sat.rest.query.OrderByFieldInfoProvider;
import com.syratec.sat.rest.query.OrderByItem;
import com.syratec.sat.rest.query.QueryParamsToRestItemConverter;
import com.syratec.sat.rest.query.QueryResultItem;
import com.syratec.sat.rest.query.SearchCriteria;
import com.syratec.sat.rest.query.SearchCriteriaProvider;
import com.syratec.sat.rest.query.SearchFieldInfo;
import com.syratec.sat.rest.query.SearchFieldInfoProvider;
import com.syratec.sat.rest.query.mappers.EjbMapping;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

import org.apache.log4j.Level;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * Implements query for many2many classes.
 */
@Name("many2ManySearcher")
@AutoCreate
public class Many2ManySearcher<TRestItem  extends IMany2ManyRestItem, TMasterCRUDKey, TSlaveCRUDKey> {

    private static final Logger LOG = new Logger(Many2ManySearcher.class);

    //CHECKSTYLE:OFF
    @In private LoggedInUser loggedInUser;
    /**
     * Injected by Seam; the overload of search without a connection opens and closes its own
     * connection from dbConnection.
     */
    @In private DbConnectionFactory dbConnection;
    @In private SearchCriteriaProvider searchCriteriaProvider;
    //CHECKSTYLE:ON
    private SearchFieldInfoProvider searchFieldInfoProvider = new SearchFieldInfoProvider();
    private OrderByFieldInfoProvider orderByFieldInfoProvider = new OrderByFieldInfoProvider();
    private QueryParamsToRestItemConverter paramsToItemConverter = new QueryParamsToRestItemConverter();

    /**
     * Checked with the VIEW action at the start of every search.
     */
    private SatPermissionTarget permissionTarget;
    //database table with many2many data
    private String dbTableName;
    //classes that keeps many2many data
    private Class<TRestItem> restItemClass;
    //converts ids between CRUD keys and their rest form
    private Many2ManyIdConverter<TMasterCRUDKey, TSlaveCRUDKey> idConverter;

    /**
     * Must be called before search, which reads all four fields set here; the id converter built
     * from both side converters gives each returned item its combined id.
     */
    public void init(SatPermissionTarget permissionTarget, Class<TRestItem> restItemClass,
                     RestFieldConverter<TMasterCRUDKey, String> side1KeyConverter,
                     RestFieldConverter<TSlaveCRUDKey, String> side2KeyConverter, String dbTableName) {
        this.permissionTarget = permissionTarget;
        this.restItemClass = restItemClass;
        this.dbTableName = dbTableName;
        idConverter = new Many2ManyIdConverter<TMasterCRUDKey,TSlaveCRUDKey>(restItemClass, side1KeyConverter, side2KeyConverter);
    }

    public QueryResultItem<TRestItem> search(Connection conn, MultivaluedMap<String, String> params) throws KnownException {
        LOG.entering(Level.INFO, "select", new Object[]{ dbTableName, params});

        // Checked before any parameter parsing or database access, so a caller without VIEW
        // permission gets no query run.
        loggedInUser.checkPermission(permissionTarget, SatPermissionAction.VIEW);

        SearchCriteria searchCriteria = searchCriteriaProvider.getSearchCriteria(params);

        // The criteria values are bound into an instance of the rest item, so that each field's
        // column name and typed value can be read back from it below.
        TRestItem restItem = paramsToItemConverter.convertToRestItem(restItemClass, searchCriteria.getCriteria());

        Collection<FilterItem> filterItems = new ArrayList<>();
        // One equality filter per criterion key, joined with AND in createStatement; with no
        // criteria the select is unfiltered but still paged.
        for (String field : searchCriteria.getCriteria().keySet()) {
            SearchFieldInfo info = searchFieldInfoProvider.getSearchFieldInfo(restItem, field);
            filterItems.add(new FilterItem(info.getEjbName(), info.getValue()));
        }

        int offset = searchCriteria.getOffset();
        int limit = searchCriteria.getLimit();
        // An empty order list yields an empty string, which createStatement treats as no ORDER BY
        // clause.
        String orderBy = parseOrderByFields(searchCriteria.getOrderBy());

        // Try-with-resources closes the result set and statement, but not conn, which stays with
        // the caller.
        try (PreparedStatement stmt = createStatement(conn, filterItems, offset, limit, orderBy);
             ResultSet rs = stmt.executeQuery()) {
            Collection<TRestItem> items = new ArrayList<>();
            while (rs.next()) {
                // The column name comes from the EjbMapping annotation on id1, and the raw column
                // object is cast to the master key type without conversion.
                TMasterCRUDKey masterId = (TMasterCRUDKey)rs.getObject(getFieldDbName("id1"));
                TSlaveCRUDKey slaveId = (TSlaveCRUDKey)rs.getObject(getFieldDbName("id2"));
                items.add(createRestItem(masterId, slaveId));
            }

            // The result carries the requested offset and limit, not the number of rows actually
            // read.
            return new QueryResultItem<>(offset, limit, items);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the application connection for this one search and closes it afterwards; SQL errors
     * become unchecked exceptions.
     */
    public QueryResultItem<TRestItem> search(MultivaluedMap<String, String> params) throws KnownException {
        LOG.entering(Level.INFO, "search", new Object[]{ params});

        try(Connection conn = dbConnection.getAppConnection()) {
           return search(conn, params);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Only fields declared directly on restItemClass are found, not inherited ones; a missing
     * field becomes a RuntimeException.
     */
    private String getFieldDbName(String fieldJavaName) {
        try {
            return restItemClass.getDeclaredField(fieldJavaName).getAnnotation(EjbMapping.class).ejbName();
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Example: fields a ascending and b descending, mapped to columns A and B, give "A, B DESC"; a
     * fresh item instance is created for each entry to resolve its column.
     */
    private String parseOrderByFields(List<OrderByItem> fields) throws KnownException {
        StringBuilder result = new StringBuilder();
        for (OrderByItem orderByItem : fields) {
            String ejbFieldName = orderByFieldInfoProvider.getOrderByFieldInfo(ReflectionUtils.newInstance(restItemClass), orderByItem.getField());
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(ejbFieldName);
            if (orderByItem.isDesc()) {
                result.append(" ").append("DESC");
            }
        }
        return result.toString();
    }

    private PreparedStatement createStatement(Connection conn, Collection<FilterItem> filterItems,
                                              int offset, int limit, String orderBy) throws SQLException {
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append(dbTableName);

        if (!filterItems.isEmpty()) {
            query.append(" WHERE ");
        }
        // The counter puts " AND " before every filter after the first.
        int i = 0;
        for (FilterItem filterItem : filterItems) {
            if (i++ > 0) {
                query.append(" AND ");
            }
            query.append(filterItem.getFieldName()).append("=?");
        }

        if (StrUtils.isNotEmpty(orderBy)) {
            query.append(" ORDER BY ").append(orderBy);
        }

        // Example: offset 20 and limit 10 give "LIMIT 20,10", the two-argument offset, count form,
        // which skips 20 rows and returns at most 10.
        query.append(" LIMIT ").append(offset).append(",").append(limit);

        PreparedStatement stmt = conn.prepareStatement(query.toString());
        // Placeholders are 1-based and bound in the same iteration order used to write them, so
        // filters on X and Y in "SELECT * FROM t WHERE X=? AND Y=? LIMIT 0,25" bind X's value at 1
        // and Y's at 2.
        i = 0;
        for (FilterItem filterItem : filterItems) {
            i++;
            stmt.setObject(i, filterItem.getFildValue());
        }

        return stmt;
    }

    /**
     * Sets the combined id built from both keys and also each side's key in its rest string form.
     */
    private TRestItem createRestItem(TMasterCRUDKey masterKey, TSlaveCRUDKey slaveKey) {
        TRestItem restItem = ReflectionUtils.newInstance(restItemClass);
        restItem.setId(idConverter.convertToRest(new Many2ManyId<>(masterKey, slaveKey)));
        restItem.setId1(idConverter.getSide1KeyConverter().convertToRest(masterKey));
        restItem.setId2(idConverter.getSide2KeyConverter().convertToRest(slaveKey));
        return restItem;
    }

    interface SeamComponentFactory {
        <T> T create(Class<T> clazz);
    }

    /**
     * A column name and value pair for one "column=?" condition.
     */
    @Getter
    @RequiredArgsConstructor
    @ToString
    private static class FilterItem {
        private final String fieldName;
        private final Object fildValue;
    }
}
