/*
 * Holds a load balancer record as a flat bean for the "loadBalancer" resource. The no-argument
 * constructor gives an empty item to fill through setters. The second constructor copies the
 * values of a LoadBalancerLocal and looks up its data center and stored password. Hibernate
 * validator annotations on the fields declare the input rules, and trimStringFields passes most
 * text fields through StrUtils.nullTrimStr. The password lives in two fields: userPassword, which
 * a copied item fills with a fixed marker rather than the stored value, and clearUserPassword,
 * read through CustomerVaultUtils.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.sat.crud.CRUDItemLongKey;
import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.util.FieldAppender;
import com.syratec.util.StrUtils;

import org.hibernate.validator.Length;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;

@FreedomResource("loadBalancer")
public class LoadBalancerCRUDItem implements CRUDItemLongKey {

    /**
     * Copied from the entity and handed back through the getter; nothing in this class reads or
     * changes it otherwise.
     */
    private String entityVersion;

    private Long id;

    /**
     * The pattern demands at least one non-whitespace character anywhere in the value, so "   " is
     * rejected while " a " passes; the length must be 1 to 250.
     */
    @FreedomField("name")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 250, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String name;

    @FreedomField("state")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @NotNull(message = "{0} {validator.notNull}")
    private String state;

    @FreedomField("version")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 25, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String version;

    /**
     * Primitive boolean, like externalTraffic, so an empty item starts with both traffic flags
     * false.
     */
    private boolean internalTraffic;

    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 80, message = "{0} {validator.length}")
    private String internalHost;

    @Range(min = 0L, max = 65535L, message = "{0} {validator.range}")
    private Integer internalPort;

    private boolean externalTraffic;

    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 80, message = "{0} {validator.length}")
    private String externalHost;

    @Range(min = 0L, max = 65535L, message = "{0} {validator.range}")
    private Integer externalPort;

    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 250, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String apiUrl;

    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 250, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String host;

    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 250, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    private String userName;

    /**
     * At most 48 characters; for an item copied from an entity this holds the fixed marker, not
     * the stored password.
     */
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @Length(min = 1, max = 48, message = "{0} {validator.length}")
    @NotNull(message = "{0} {validator.notNull}")
    @FieldAppender.Pwd
    private String userPassword;

    /**
     * Holds the password read through CustomerVaultUtils; it has no validation annotations and
     * trimStringFields does not touch it.
     */
    @FieldAppender.Ignore
    private String clearUserPassword;

    @Length(min = 1, max = 128, message = "{0} {validator.length}")
    private String failoverGroup;

    /**
     * Filled only by the copying constructor or its setter and carries no validation; dataCenterId
     * is the required reference.
     */
    private String dataCenterName;

    @FreedomField("dataCenterId")
    @NotNull(message = "{0} {validator.notNull}")
    private Long dataCenterId;

    public LoadBalancerCRUDItem() {
    }

    /**
     * Copies the entity's fields one by one; a null item fails with a NullPointerException at the
     * first getter.
     */
    public LoadBalancerCRUDItem(LoadBalancerLocal item) {
        this.entityVersion = item.getEntityVersion();
        this.id = item.getId();
        this.name = item.getName();
        this.version = item.getVersion();
        this.state = item.getState();
        this.apiUrl = item.getApiUrl();
        this.failoverGroup = item.getFailoverGroup();
        this.internalTraffic = item.getInternalTraffic();
        this.internalHost = item.getInternalHost();
        this.internalPort = item.getInternalPort();
        this.externalTraffic = item.getExternalTraffic();
        this.externalHost = item.getExternalHost();
        this.externalPort = item.getExternalPort();
        this.host = item.getHost();
        this.userName = item.getUserName();
        // The vault lookup runs before userPassword is set because the marker depends on its
        // result: a null password gives a null userPassword, and any other value gives the marker.
        this.clearUserPassword = CustomerVaultUtils.getLoadBalancerPassword(item, true);
        // the real password is never exposed; a fixed marker stands in for it
        this.userPassword = (this.clearUserPassword == null)? null: "5fdbef2f-5e8b-4783-9d81-8fae4418f0a8";
        // A balancer without a data center yields null for both id and name instead of failing;
        // such an item then breaks the @NotNull rule on dataCenterId if validated.
        this.dataCenterId = (item.getDataCenter() == null) ? null : item.getDataCenter().getId();
        this.dataCenterName = (item.getDataCenter() == null) ? null : item.getDataCenter().getName();
    }

    /**
     * Passes name, version, both traffic hosts, host, userName, userPassword and failoverGroup
     * through StrUtils.nullTrimStr; state, apiUrl and clearUserPassword are left as given.
     */
    @Override
    public void trimStringFields() {
        name = StrUtils.nullTrimStr(name);
        version = StrUtils.nullTrimStr(version);
        internalHost = StrUtils.nullTrimStr(internalHost);
        externalHost = StrUtils.nullTrimStr(externalHost);
        host = StrUtils.nullTrimStr(host);
        userName = StrUtils.nullTrimStr(userName);
        userPassword = StrUtils.nullTrimStr(userPassword);
        failoverGroup = StrUtils.nullTrimStr(failoverGroup);
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getState()
    {
        return state;
    }

    public void setState(String state)
    {
        this.state = state;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public boolean getInternalTraffic()
    {
        return internalTraffic;
    }

    public void setInternalTraffic(boolean internalTraffic)
    {
        this.internalTraffic = internalTraffic;
    }

    public String getInternalHost()
    {
        return internalHost;
    }

    public void setInternalHost(String internalHost)
    {
        this.internalHost = internalHost;
    }

    public Integer getInternalPort()
    {
        return internalPort;
    }

    public void setInternalPort(Integer internalPort)
    {
        this.internalPort = internalPort;
    }

    public boolean getExternalTraffic()
    {
        return externalTraffic;
    }

    public void setExternalTraffic(boolean externalTraffic)
    {
        this.externalTraffic = externalTraffic;
    }

    public String getExternalHost()
    {
        return externalHost;
    }

    public void setExternalHost(String externalHost)
    {
        this.externalHost = externalHost;
    }

    public Integer getExternalPort()
    {
        return externalPort;
    }

    public void setExternalPort(Integer externalPort)
    {
        this.externalPort = externalPort;
    }

    public String getApiUrl()
    {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl)
    {
        this.apiUrl = apiUrl;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * For items built from an entity this returns the marker, not the stored password.
     */
    public String getUserPassword()
    {
        return userPassword;
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

    /**
     * Returns the password read from the vault, or whatever the setter last stored.
     */
    public String getClearUserPassword()
    {
        return clearUserPassword;
    }

    public void setClearUserPassword(String clearUserPassword)
    {
        this.clearUserPassword = clearUserPassword;
    }

    public String getFailoverGroup() {
        return failoverGroup;
    }

    public void setFailoverGroup(String failoverGroup) {
        this.failoverGroup = failoverGroup;
    }

    public String getDataCenterName() {
        return dataCenterName;
    }

    public void setDataCenterName(String dataCenterName) {
        this.dataCenterName = dataCenterName;
    }

    public Long getDataCenterId() {
        return dataCenterId;
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }

    /**
     * The output format and the handling of the annotated password fields are left to
     * FieldAppender.objectToString.
     */
    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }

}
