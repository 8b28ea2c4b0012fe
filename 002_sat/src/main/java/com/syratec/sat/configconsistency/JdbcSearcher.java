/*
 * Runs a configurable SQL consistency check straight over JDBC and turns each row into a
 * consistency item. The query template gets either a COUNT(*) or the data selector put in its
 * "%1$s" spot. Optional id and name filters are then added with AND. The statement's parameters
 * are bound in the same order the filters were added, which keeps placeholders and values aligned.
 * Each row's message comes from a MessageProducer that can read that row.
 */
package com.syratec.sat.configconsistency;

import com.syratec.inf.interfaces.DBCon;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.SatEntity;
import com.syratec.util.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import javax.naming.NamingException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;

/**
 * Implements {@link NamedSearcher} to get data by simple JDBC query.
 */
final class JdbcSearcher implements NamedSearcher {

    private static final Logger LOG = new Logger(JdbcSearcher.class);
    /**
     * Fills the selector placeholder for getCount, so the count query returns a single integer
     * column.
     */
    private static final String COUNT_SELECTOR = "COUNT(*)";
    private final String searcherName;
    private final SatEntity entity;
    /**
     * Complete SQL:
     * 1. should contain "%1$s" as "selector" placeholder
     * 2. should end with a WHERE clause condition, as further conditions are appended with AND
     */
    private final String queryFmt;
    /**
     * Query field(s) to be used for data selection/searching.
     */
    private final String dataSelector;
    /**
     * Called once per data row while the ResultSet sits on that row, so it may read extra columns
     * the query selects.
     */
    private final MessageProducer errorMessage;

    public JdbcSearcher(String searcherName, SatEntity entity, String queryFmt, String dataSelector, String errorMessage) {
        // Wraps a fixed text in a producer that ignores the row, so every item gets the same
        // message.
        this(searcherName, entity, queryFmt, dataSelector, rs -> errorMessage);
    }

    public JdbcSearcher(String searcherName, SatEntity entity, String queryFmt, String dataSelector, MessageProducer errorMessage) {
        this.searcherName = searcherName;
        this.entity = entity;
        this.queryFmt = queryFmt;
        this.dataSelector = dataSelector;
        this.errorMessage = errorMessage;
    }

    @Override
    public String getSearcherName() {
        return searcherName;
    }

    @Override
    public Collection<ConfigConsistencyItem> search(ConfigConsistencySearchCriteria searchCriteria, int offset, int limit, Collection<AdvancedDataModel.SortField> sortFields) {
        LOG.entering("search", searchCriteria, offset, limit, sortFields);
        // Try-with-resources closes the result set, statement and connection in reverse order,
        // even when building an item fails.
        try (Connection c = DBCon.getAppConnection(true);
             PreparedStatement stmt = createDataStatement(c, searchCriteria, offset, limit);
             ResultSet rs = stmt.executeQuery()) {
            Collection<ConfigConsistencyItem> result = new ArrayList<>();
            while (rs.next()) {
                // The data selector must alias its columns as "id" and "name", or these reads
                // fail.
                Long id = rs.getLong("id");
                String name = rs.getString("name");
                result.add(new ConfigConsistencyItem(NamedIdObject.Factory.create(id, name), entity, errorMessage.getMessage(rs)));
            }
            return result;

        } catch (SQLException | NamingException e) {
            // Checked SQL and JNDI failures come back as unchecked exceptions, so callers see no
            // checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getCount(ConfigConsistencySearchCriteria searchCriteria) {
        LOG.entering("getCount", searchCriteria);
        try (Connection c = DBCon.getAppConnection(true);
             PreparedStatement stmt = createCountStatement(c, searchCriteria);
             ResultSet rs = stmt.executeQuery()) {
            // COUNT(*) without GROUP BY yields exactly one row, so the result of next() isn't
            // checked.
            rs.next();
            return rs.getInt(1);

        } catch (SQLException | NamingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ConfigConsistencyItem searchById(Long id) throws DBObjectNotFoundException {
        throw new UnsupportedOperationException();
    }

    private PreparedStatement createCountStatement(Connection conn, ConfigConsistencySearchCriteria criteria) throws SQLException {
        return createStatement(buildWhere(String.format(queryFmt, COUNT_SELECTOR), criteria), conn, criteria);
    }

    private PreparedStatement createDataStatement(Connection conn, ConfigConsistencySearchCriteria criteria, int offset, int limit) throws SQLException {
        return createStatement(addLimit(buildWhere(String.format(queryFmt, dataSelector), criteria), offset, limit), conn, criteria);
    }

    private static PreparedStatement createStatement(String query, Connection conn, ConfigConsistencySearchCriteria criteria) throws SQLException {
        final PreparedStatement stmt = conn.prepareStatement(query);
        // Binding must follow the order of buildWhere's appends, id first and then name, because
        // both use positional "?" marks.
        int paramIndex = 1;
        if (criteria.getId() != null) {
            stmt.setLong(paramIndex++, criteria.getId());
        }
        if (!StringUtils.isBlank(criteria.getName())) {
            // The name is trimmed but gets no wildcards, so the caller's text is the LIKE pattern
            // as given.
            stmt.setString(paramIndex++, criteria.getName().trim());
        }
        return stmt;
    }

    private static String buildWhere(String query, ConfigConsistencySearchCriteria criteria) {
        final StringBuilder sb = new StringBuilder(query);
        if (criteria.getId() != null) {
            // Added with AND, which is why the template must already end in a WHERE condition.
            sb.append(" AND (o.id = ?)");
        }
        if (!StringUtils.isBlank(criteria.getName())) {
            sb.append(" AND (UCASE(o.name) LIKE UCASE(?))");
        }
        // Logs the finished query at INFO level and hands it back unchanged.
        return LOG.exitAndReturn(Level.INFO, "buildWhere", sb.toString());
    }

    private static String addLimit(String query, int offset, int limit) {
        // With offset 20 and limit 10 this appends " LIMIT 20,10", meaning skip 20 rows and return
        // up to 10.
        return query + " LIMIT " + offset + "," + limit;
    }

    public interface MessageProducer {
        String getMessage(ResultSet rs) throws SQLException;
    }
}
