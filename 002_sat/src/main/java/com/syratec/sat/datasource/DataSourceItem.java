/*
 * Carries one data source through the UI, used as form, search criteria and result row. It holds
 * the version, id, name, chosen DB server id, display server name and database name. Name and
 * server id carry validator annotations and freedom field markings. The empty constructor serves
 * new items and searches. The entity constructor copies values from a DataSourceLocal and takes
 * the server id and name from its primary DB server record's DB server.
 */
package com.syratec.sat.datasource;

import com.syratec.inf.interfaces.DataSourceLocal;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@FreedomResource("dataSource")
public class DataSourceItem implements CRUDItemLongKey {

    public DataSourceItem() {
        // Must be assigned here because dbServerName is final; items built this way never carry a
        // server name.
        this.dbServerName = null;
    }

    public DataSourceItem(DataSourceLocal ds) {
        this.entityVersion = ds.getEntityVersion();
        this.id = ds.getId();
        this.name = ds.getName();
        // When there is no primary record, both the server id and the server name become null.
        this.dbServerId = (ds.getPrimaryDBServer() == null ? null : ds.getPrimaryDBServer().getDBServer().getId());
        this.dbServerName = (ds.getPrimaryDBServer() == null ? null : ds.getPrimaryDBServer().getDBServer().getName());
        this.dbName = ds.getDbName();
    }

    @Override
    public void trimStringFields() {
        // Only the name goes through nullTrimStr; the database name is kept as entered.
        this.name = StrUtils.nullTrimStr(name);
    }

    /**
     * Copied from the entity and compared with the stored version by the handler's update check.
     */
    private String entityVersion;

    public String getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(String data_sourceEntityVersion) {
        this.entityVersion = data_sourceEntityVersion;
    }

    private Long id;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Rules for the name: it must not be null, it must contain at least one non-whitespace
     * character (so "  " fails the pattern), and its length must be 1 to 250 under LengthTrim.
     */
    @NotNull(message = "{0} {validator.notNull}")
    @FreedomField(value = "name")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(min = 1, max = 250)
    private String name;

    @NotNull(message = "{0} {validator.notNull}")
    @FreedomField(value = "dbServerId")
    private Long dbServerId;
    /**
     * Read-only display value with no setter, set only from an entity.
     */
    private final String dbServerName;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDbServerId(Long dbServerId) {
        this.dbServerId = dbServerId;
    }

    public Long getDbServerId() {
        return dbServerId;
    }

    public String getDbServerName() {
        return dbServerName;
    }

    /**
     * Optional field with no NotNull check, limited to 250 characters.
     */
    @Length(min = 0, max = 250, message = "{0} {validator.length}")
    private String dbName;

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbName() {
        return dbName;
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
