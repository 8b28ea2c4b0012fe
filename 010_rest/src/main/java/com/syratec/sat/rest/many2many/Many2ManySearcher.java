/*
 * Runs paged searches over a many-to-many link table and returns each row as a REST item holding
 * both keys and a combined id. Request parameters become search criteria. Each criterion is mapped
 * through the REST item class to a column name and value, and the order-by list is mapped the same
 * way. These feed a SQL SELECT with equality filters, ORDER BY and LIMIT. init must run before any
 * search, since every later step reads the permission target, item class, table name and id
 * converter it sets. Callers either pass their own connection or let the class open one from the
 * injected factory.
 */
package com.syratec.sat.rest.many2many;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.DbConnectionFactory;
import com.syratec.sat.crud.Many2ManyId;
import com.syratec.sat.rest.ReflectionUtils;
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
 * Seam creates this component on first lookup and fills the injected fields, while the search
 * settings come only from init.
 */
@Name("many2ManySearcher")
@AutoCreate
public class Many2ManySearcher<TRestItem extends IMany2ManyRestItem<TMasterKey, TSlaveKey>, TMasterKey, TSlaveKey>
{
    private static final Logger LOG = new Logger(Many2ManySearcher.class);
    
    @In
    private LoggedInUser loggedInUser;
    @In
    private DbConnectionFactory dbConnection;
    @In
    private SearchCriteriaProvider searchCriteriaProvider;
    
    private SearchFieldInfoProvider searchFieldInfoProvider = new SearchFieldInfoProvider();
    private OrderByFieldInfoProvider orderByFieldInfoProvider = new OrderByFieldInfoProvider();
    private QueryParamsToRestItemConverter paramsToItemConverter = new QueryParamsToRestItemConverter();
    
    /**
     * These stay null until init sets them.
     */
    private SatPermissionTarget permissionTarget;
    private Class<TRestItem> restItemClass;
    private Many2ManyIdConverter<TMasterKey, TSlaveKey> idConverter;
    private String dbTableName;

    /**
     * Call once before searching; the id converter is built from the same item class that supplies
     * the column mappings.
     */
    public void init(SatPermissionTarget permissionTarget, Class<TRestItem> restItemClass, String dbTableName)
    {
        this.permissionTarget = permissionTarget;
        this.restItemClass = restItemClass;
        this.dbTableName = dbTableName;
        
        idConverter = new Many2ManyIdConverter<>(restItemClass);
    }

    /**
     * Search entity(entities) according to query parameters
     * @param conn database connection to run the query on
     * @param params parameters from request, turned into search criteria, paging and ordering
     * @return QueryResultItem with result items for the requested offset and limit
     * @throws KnownException 
     */
    public QueryResultItem<TRestItem> search(Connection conn, MultivaluedMap<String, String> params) throws KnownException
    {
        LOG.entering(Level.INFO, "select", new Object[]{ dbTableName, params });
        // The permission check runs before any parsing or database access.
        loggedInUser.checkPermission(permissionTarget, SatPermissionAction.VIEW);

        SearchCriteria searchCriteria = searchCriteriaProvider.getSearchCriteria(params);

        // Criteria are first applied to a REST item, so each field's own mapping supplies both the
        // column name and the converted value; a criterion on id1, for example, becomes a filter
        // on id1's mapped column.
        TRestItem restItem = paramsToItemConverter.convertToRestItem(restItemClass, searchCriteria.getCriteria());
        Collection<FilterItem> filterItems = new ArrayList<>();
        // The same filter collection later binds the parameters in the same iteration order, so
        // each placeholder gets the value of its own column.
        for (String field : searchCriteria.getCriteria().keySet())
        {
            SearchFieldInfo info = searchFieldInfoProvider.getSearchFieldInfo(restItem, field);
            filterItems.add(new FilterItem(info.getEjbName(), info.getValue()));
        }
        
        int offset = searchCriteria.getOffset();
        int limit = searchCriteria.getLimit();
        // An empty order list gives an empty string, and the ORDER BY clause is then left out.
        String orderBy = parseOrderByFields(searchCriteria.getOrderBy());

        try (PreparedStatement stmt = createStatement(conn, filterItems, offset, limit, orderBy))
        {
            try (ResultSet rs = stmt.executeQuery())
            {
                Collection<TRestItem> items = new ArrayList<>();
                while (rs.next())
                {
                    // The key columns are found through the EjbMapping annotations on the item
                    // class's id1 and id2 fields, and the values are cast without a check.
                    @SuppressWarnings("unchecked")
                    TMasterKey masterId = (TMasterKey)rs.getObject(getFieldDbName("id1"));
                    @SuppressWarnings("unchecked")
                    TSlaveKey slaveId = (TSlaveKey)rs.getObject(getFieldDbName("id2"));
                    items.add(createRestItem(masterId, slaveId));
                }

                // The result repeats the requested offset and limit rather than a total row count.
                return new QueryResultItem<>(offset, limit, items);
            }
        }
        catch (SQLException e)
        {
            // SQLException is rethrown unchecked, so KnownException remains the only checked
            // exception callers see.
            throw new RuntimeException(e);
        }
    }
    
    /**
     * Opens an application connection, runs the search on it, and closes it whether the search
     * returns or throws.
     */
    public QueryResultItem<TRestItem> search(MultivaluedMap<String, String> params) throws KnownException
    {
        LOG.entering(Level.INFO, "search", new Object[]{ params });
        
        try (Connection conn = dbConnection.getAppConnection())
        {
            return search(conn, params);
        }
        catch (SQLException e)
        {
            throw new RuntimeException(e);
        }
    }
    
    /**
     * getDeclaredField sees only fields declared directly on the item class, not inherited ones,
     * and a missing field becomes a RuntimeException.
     */
    private String getFieldDbName(String fieldJavaName)
    {
        try
        {
            return restItemClass.getDeclaredField(fieldJavaName).getAnnotation(EjbMapping.class).ejbName();
        }
        catch (NoSuchFieldException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the ORDER BY body from mapped column names; for example, a descending field on id1
     * followed by an ascending field gives "id1col DESC, othercol". A fresh item instance is made
     * for each field lookup.
     */
    private String parseOrderByFields(List<OrderByItem> fields) throws KnownException
    {
        StringBuilder result = new StringBuilder();
        for (OrderByItem orderByItem : fields)
        {
            String ejbFieldName = orderByFieldInfoProvider.getOrderByFieldInfo(ReflectionUtils.newInstance(restItemClass), orderByItem.getField());
            if (result.length() > 0)
                result.append(", ");
            result.append(ejbFieldName);
            if (orderByItem.isDesc())
                result.append(" ").append("DESC");
        }
        return result.toString();
    }

    /**
     * Example: two filters on columns a and b, order "x DESC", offset 20 and limit 10 give "SELECT
     * * FROM t WHERE a=? AND b=? ORDER BY x DESC LIMIT 20,10".
     */
    private PreparedStatement createStatement(Connection conn, Collection<FilterItem> filterItems, int offset, int limit, String orderBy) throws SQLException
    {
        StringBuilder query = new StringBuilder();
        query.append("SELECT * FROM ").append(dbTableName);
        if (!filterItems.isEmpty())
        {
            query.append(" WHERE ");
            int index = 0;
            for (FilterItem filterItem : filterItems)
            {
                // The post-increment test puts AND before every filter except the first.
                if (index++ > 0)
                    query.append(" AND ");
                query.append(filterItem.getFieldName()).append("=?");
            }
        }
        if (StrUtils.isNotEmpty(orderBy))
            query.append(" ORDER BY ").append(orderBy);
        // LIMIT is always added, in the offset,count form, so every search is paged.
        query.append(" LIMIT ").append(offset).append(",").append(limit);
        PreparedStatement stmt = conn.prepareStatement(query.toString());
        int index = 0;
        for (FilterItem filterItem : filterItems)
        {
            // JDBC parameter indexes start at 1, hence the pre-increment.
            stmt.setObject(++index, filterItem.getFildValue());
        }
        return stmt;
    }

    private TRestItem createRestItem(TMasterKey masterKey, TSlaveKey slaveKey)
    {
        // The item gets the combined id built from both keys as well as each key on its own.
        TRestItem restItem = ReflectionUtils.newInstance(restItemClass);
        
        restItem.setId(idConverter.convertToRest(new Many2ManyId<TMasterKey, TSlaveKey>(masterKey, slaveKey)));
        restItem.setId1(masterKey);
        restItem.setId2(slaveKey);

        return restItem;
    }
    
    interface SeamComponentFactory
    {
        <T> T create(Class<T> componentClass);
    }
    
    /**
     * Pairs a column name with the value bound to that column's placeholder.
     */
    @Getter
    @ToString
    @RequiredArgsConstructor
    private static class FilterItem
    {
        private final String fieldName;
        private final Object fildValue;
    }
}
