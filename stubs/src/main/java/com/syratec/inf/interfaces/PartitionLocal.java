// Stand-in for the platform's EJB module (zion-ejb-sat): local interface of the Partition entity (an account/tenant: table tenant, its domain in partition_domains).
package com.syratec.inf.interfaces;

import com.syratec.util.FlagsUtil;
import com.syratec.inf.DBInfo;
import com.syratec.inf.DSInfo;
import com.syratec.inf.acct.interfaces.AccountLocal;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.inf.ejb.container.CascadeDelete;
import com.syratec.inf.ejb.container.DbSettings;
import com.syratec.inf.ejb.container.JoinTable;
import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.ejb.container.Table;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

@Table("tenant")
public interface PartitionLocal extends EJBLocalObject, NamedIdObject<Long> {

    @Override
    Long getId();

    String getEntityVersion();

    @Override
    String getName();

    void setName(String name);

    /** wiki page of the account */
    String getDocumentationRef();

    void setDocumentationRef(String documentationRef);

    /** the partition flags (QL name flagsInternal); bit 0 disabled, bit 5 removed, bit 19 key account */
    long getFlagsInternal();

    void setFlagsInternal(long flagsInternal);

    default long getFlags() {
        return getFlagsInternal();
    }

    default void setFlags(long flags) {
        setFlagsInternal(flags);
    }

    ProviderLocal getProvider();

    /** removed with the partition, as its domain */
    @CascadeDelete
    AccountLocal getAccount();

    @CascadeDelete
    @JoinTable(value = "partition_domains", column = "partition_fk", inverseColumn = "domain_fk")
    DomainLocal getDomain();

    CompanyLocal getCompany();

    void setCompany(CompanyLocal company);

    PartitionGroupLocal getPartitionGroup();

    void setPartitionGroup(PartitionGroupLocal partitionGroup);

    AnalyticsSpaceLocal getAnalyticsSpace();

    void setAnalyticsSpace(AnalyticsSpaceLocal analyticsSpace);

    CodecProfileLocal getCodecProfile();

    void setCodecProfile(CodecProfileLocal codecProfile);

    RegionLocal getPrimaryRegion();

    void setPrimaryRegion(RegionLocal primaryRegion);

    RegionLocal getSecondaryRegion();

    void setSecondaryRegion(RegionLocal secondaryRegion);

    Long getSoftphoneTypeId();

    void setSoftphoneTypeId(Long softphoneTypeId);

    /** an RTCPXRConfig id */
    Long getRTCPXRConfig();

    void setRTCPXRConfig(Long rtcpxrConfig);

    Integer getRTCPXRPeriod();

    void setRTCPXRPeriod(Integer rtcpxrPeriod);

    /** data source of the tenant's database; null until the database exists */
    String getDsName();

    void setDsName(String dsName);

    /** name of the tenant's database; null until the database exists */
    String getDbName();

    void setDbName(String dbName);

    @MappedBy("partition")
    Collection<DNISLocal> getDNISs();

    @MappedBy("partition")
    Collection<StationGroupLocal> getStationGroups();

    Collection<TenantFeatureLocal> getTenantFeatures();

    /** the tenant's database; null until {@link #prepareForFirstUse(DBInfo)} created it */
    default DBInfo getDBInfo() {
        return getDbName() == null ? null : new DBInfo(getDsName(), getDbName());
    }

    /** the data source of the tenant's database */
    default DSInfo getDSInfo() {
        return new DSInfo(getDsName());
    }

    default boolean isCustomerDBCreated() {
        return getDbName() != null;
    }

    /**
     * Creates the tenant's database (a database of the server the domain host's data source points to) and enables the
     * partition.
     */
    default void prepareForFirstUse(DBInfo domainHostDbInfo) throws InfException {
        String dbName = String.valueOf(getId());
        try {
            DbSettings.dataSource(DbSettings.customerDb(dbName));
        } catch (RuntimeException e) {
            throw new InfException("Cannot create the database of partition " + getName() + ": " + e.getMessage(), e);
        }
        setDsName(domainHostDbInfo == null ? null : domainHostDbInfo.getDsName());
        setDbName(dbName);
        // bit 0 of the partition flags: disabled until the tenant's database exists
        setFlags(FlagsUtil.unset(getFlags(), 0));
    }

    default void addTenantFeature(TenantFeatureLocal feature) {
        getTenantFeatures().add(feature);
    }

    /** the tenant features of the partition as TenantFeature constants (matched by id) */
    default Set<TenantFeature> getTenantFeaturesSet() {
        Set<Long> ids = new HashSet<>();
        for (TenantFeatureLocal feature : getTenantFeatures()) {
            ids.add(feature.getId());
        }
        Set<TenantFeature> result = EnumSet.noneOf(TenantFeature.class);
        for (TenantFeature feature : TenantFeature.values()) {
            if (ids.contains(feature.getId())) {
                result.add(feature);
            }
        }
        return result;
    }

    default boolean hasTenantFeature(TenantFeature feature) {
        return getTenantFeaturesSet().contains(feature);
    }

    /** the DNIS of this partition named {@code name}; ObjectNotFoundException when there is none */
    default DNISLocal findDNISByName(String name) throws FinderException {
        for (DNISLocal dnis : getDNISs()) {
            if (dnis.getName() != null && dnis.getName().equals(name)) {
                return dnis;
            }
        }
        throw new javax.ejb.ObjectNotFoundException("No DNIS " + name + " in partition " + getName());
    }

    /** the partition's do-not-call numbers; emptied first when {@code clear} */
    default NumberTable getDNCTable(boolean clear) throws InfException {
        return new NumberTable("DNC", getId(), clear);
    }
}
