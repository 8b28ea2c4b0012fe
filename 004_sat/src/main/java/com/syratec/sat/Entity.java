/*
 * Builds a fixed catalogue of persistent-entity descriptors, with one public constant per entity.
 * Each descriptor ties together an EJB name, an ISatEntity tag, a SatResource, a supplier for the
 * entity's local home, a function that reads a bean's key, a lookup by key and an optional audit
 * logger definition. Most constants come from the static create method, which turns a two-argument
 * (home, key) finder into a one-argument finder that fetches the home from its supplier at lookup
 * time. Four constants use nested EntityImpl subclasses that add their own queries and checks.
 * Every find goes through EJBFinders.find, and none of the home suppliers runs while the constants
 * are being built.
 */
package com.syratec.sat;

import com.syratec.filerepl.interfaces.NASFileReplicationBeanLoggerFactory;
import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.filerepl.interfaces.NASFileReplicationLocalHome;
import com.syratec.ha.interfaces.HAOperationLocal;
import com.syratec.ha.interfaces.HAOperationLocalHome;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.acct.interfaces.AccountProfileBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.AccountProfileLocal;
import com.syratec.inf.acct.interfaces.AccountProfileLocalHome;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocal;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocalHome;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocal;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocalHome;
import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.inf.acct.interfaces.AcctStmtLocalHome;
import com.syratec.inf.acct.interfaces.BillRateBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.BillRateLocalHome;
import com.syratec.inf.acct.interfaces.CarrierBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.CarrierGroupBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.inf.acct.interfaces.CarrierLocalHome;
import com.syratec.inf.acct.interfaces.DialPlanBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.acct.interfaces.IntlBillRateBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.IntlBillRateLocal;
import com.syratec.inf.acct.interfaces.IntlBillRateLocalHome;
import com.syratec.inf.acct.interfaces.LocationBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.LocationLocal;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.inf.acct.interfaces.RoutingPriorityBeanLoggerFactory;
import com.syratec.inf.acct.interfaces.RoutingPriorityLocal;
import com.syratec.inf.acct.interfaces.RoutingPriorityLocalHome;
import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.inf.interfaces.AreaCodeLocalHome;
import com.syratec.inf.interfaces.BlacklistedPasswordBeanLoggerFactory;
import com.syratec.inf.interfaces.BlacklistedPasswordLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordLocalHome;
import com.syratec.inf.interfaces.CloudAuthTypeLocal;
import com.syratec.inf.interfaces.CloudAuthTypeLocalHome;
import com.syratec.inf.interfaces.CloudClientBeanLoggerFactory;
import com.syratec.inf.interfaces.CloudClientLocal;
import com.syratec.inf.interfaces.CloudClientLocalHome;
import com.syratec.inf.interfaces.CloudClientTypeLocal;
import com.syratec.inf.interfaces.CloudClientTypeLocalHome;
import com.syratec.inf.interfaces.CloudEnvBeanLoggerFactory;
import com.syratec.inf.interfaces.CloudEnvLocal;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.CloudEnvPropertyBeanLoggerFactory;
import com.syratec.inf.interfaces.CloudEnvPropertyLocal;
import com.syratec.inf.interfaces.CloudEnvPropertyLocalHome;
import com.syratec.inf.interfaces.ClusterBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.ClusterPropertiesBeanLoggerFactory;
import com.syratec.inf.interfaces.ClusterPropertiesLocal;
import com.syratec.inf.interfaces.ClusterPropertiesLocalHome;
import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.CodecProfileLocalHome;
import com.syratec.inf.interfaces.CompanyBeanLoggerFactory;
import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.CompanyLocalHome;
import com.syratec.inf.interfaces.CompanyPropertyBeanLoggerFactory;
import com.syratec.inf.interfaces.CompanyPropertyLocal;
import com.syratec.inf.interfaces.CompanyPropertyLocalHome;
import com.syratec.inf.interfaces.CountryCodeBeanLoggerFactory;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.DBServerBeanLoggerFactory;
import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerLocalHome;
import com.syratec.inf.interfaces.DBServerReplBeanLoggerFactory;
import com.syratec.inf.interfaces.DBServerReplLocal;
import com.syratec.inf.interfaces.DBServerReplLocalHome;
import com.syratec.inf.interfaces.DNISBeanLoggerFactory;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.DataCenterBeanLoggerFactory;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.DataFilterBeanLoggerFactory;
import com.syratec.inf.interfaces.DataFilterLocal;
import com.syratec.inf.interfaces.DataFilterLocalHome;
import com.syratec.inf.interfaces.DataSourceBeanLoggerFactory;
import com.syratec.inf.interfaces.DataSourceLocal;
import com.syratec.inf.interfaces.DataSourceLocalHome;
import com.syratec.inf.interfaces.DomainBeanLoggerFactory;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainNASLocal;
import com.syratec.inf.interfaces.DomainNASLocalHome;
import com.syratec.inf.interfaces.DomainNasAddlLocal;
import com.syratec.inf.interfaces.DomainNasAddlLocalHome;
import com.syratec.inf.interfaces.DomainNasPK;
import com.syratec.inf.interfaces.DomainTypeBeanLoggerFactory;
import com.syratec.inf.interfaces.DomainTypeLocal;
import com.syratec.inf.interfaces.DomainTypeLocalHome;
import com.syratec.inf.interfaces.DomainWSLimitBeanLoggerFactory;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.FarmBeanLoggerFactory;
import com.syratec.inf.interfaces.FarmHealthMonitorBeanLoggerFactory;
import com.syratec.inf.interfaces.FarmHealthMonitorLocal;
import com.syratec.inf.interfaces.FarmHealthMonitorLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmLocalHome;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.GeoDatasetBeanLoggerFactory;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.GeoDatasetLocalHome;
import com.syratec.inf.interfaces.HostBeanLoggerFactory;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.ITSPTrunkBeanLoggerFactory;
import com.syratec.inf.interfaces.ITSPTrunkLocal;
import com.syratec.inf.interfaces.ITSPTrunkLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerBeanLoggerFactory;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.LoadBalancerLocalHome;
import com.syratec.inf.interfaces.LoggingProjectBeanLoggerFactory;
import com.syratec.inf.interfaces.LoggingProjectLocal;
import com.syratec.inf.interfaces.LoggingProjectLocalHome;
import com.syratec.inf.interfaces.LoggingProviderLocal;
import com.syratec.inf.interfaces.LoggingProviderLocalHome;
import com.syratec.inf.interfaces.MediaHostRankLocal;
import com.syratec.inf.interfaces.MediaHostRankLocalHome;
import com.syratec.inf.interfaces.MigrationBatchBeanLoggerFactory;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.inf.interfaces.NASBeanLoggerFactory;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.NoticeBeanLoggerFactory;
import com.syratec.inf.interfaces.NoticeLocal;
import com.syratec.inf.interfaces.NoticeLocalHome;
import com.syratec.inf.interfaces.OlsonTzLocal;
import com.syratec.inf.interfaces.OlsonTzLocalHome;
import com.syratec.inf.interfaces.PartitionBeanLoggerFactory;
import com.syratec.inf.interfaces.PartitionGroupBeanLoggerFactory;
import com.syratec.inf.interfaces.PartitionGroupLocal;
import com.syratec.inf.interfaces.PartitionGroupLocalHome;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.PhoneRegionCorrBeanLoggerFactory;
import com.syratec.inf.interfaces.PhoneRegionCorrLocal;
import com.syratec.inf.interfaces.PhoneRegionCorrLocalHome;
import com.syratec.inf.interfaces.PhoneTzCorrBeanLoggerFactory;
import com.syratec.inf.interfaces.PhoneTzCorrLocal;
import com.syratec.inf.interfaces.PhoneTzCorrLocalHome;
import com.syratec.inf.interfaces.PostcodeRegionCorrBeanLoggerFactory;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocal;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocalHome;
import com.syratec.inf.interfaces.PostcodeTzCorrBeanLoggerFactory;
import com.syratec.inf.interfaces.PostcodeTzCorrLocal;
import com.syratec.inf.interfaces.PostcodeTzCorrLocalHome;
import com.syratec.inf.interfaces.ProviderBeanLoggerFactory;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.PstnNetCauseBeanLoggerFactory;
import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.inf.interfaces.PstnNetCauseLocalHome;
import com.syratec.inf.interfaces.RegionBeanLoggerFactory;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.interfaces.RegionTzCorrBeanLoggerFactory;
import com.syratec.inf.interfaces.RegionTzCorrLocal;
import com.syratec.inf.interfaces.RegionTzCorrLocalHome;
import com.syratec.inf.interfaces.RegisterGroupBeanLoggerFactory;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.inf.interfaces.RegisterGroupLocalHome;
import com.syratec.inf.interfaces.RisPairBeanLoggerFactory;
import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.inf.interfaces.RouteSetLocalHome;
import com.syratec.inf.interfaces.SBCEntityBeanLoggerFactory;
import com.syratec.inf.interfaces.SBCEntityEndpointBeanLoggerFactory;
import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.inf.interfaces.SBCEntityEndpointLocalHome;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupBeanLoggerFactory;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocalHome;
import com.syratec.inf.interfaces.SipEntityBeanLoggerFactory;
import com.syratec.inf.interfaces.SipEntityLocal;
import com.syratec.inf.interfaces.SipEntityLocalHome;
import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.inf.interfaces.SipProviderAliasesBeanLoggerFactory;
import com.syratec.inf.interfaces.SipProviderAliasesLocal;
import com.syratec.inf.interfaces.SipProviderAliasesLocalHome;
import com.syratec.inf.interfaces.SipProviderBeanLoggerFactory;
import com.syratec.inf.interfaces.SipProviderCodesLocal;
import com.syratec.inf.interfaces.SipProviderCodesLocalHome;
import com.syratec.inf.interfaces.SipProviderGroupsBeanLoggerFactory;
import com.syratec.inf.interfaces.SipProviderGroupsLocal;
import com.syratec.inf.interfaces.SipProviderGroupsLocalHome;
import com.syratec.inf.interfaces.SipProviderHostsBeanLoggerFactory;
import com.syratec.inf.interfaces.SipProviderHostsLocal;
import com.syratec.inf.interfaces.SipProviderHostsLocalHome;
import com.syratec.inf.interfaces.SipProviderInboundTrunksBeanLoggerFactory;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocal;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocalHome;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.inf.interfaces.SipRegistrationBeanLoggerFactory;
import com.syratec.inf.interfaces.SipRegistrationLocal;
import com.syratec.inf.interfaces.SipRegistrationLocalHome;
import com.syratec.inf.interfaces.StationBeanLoggerFactory;
import com.syratec.inf.interfaces.StationGroupBeanLoggerFactory;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationGroupLocalHome;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.inf.interfaces.StationLocalHome;
import com.syratec.inf.interfaces.SumHostRankLocal;
import com.syratec.inf.interfaces.SumHostRankLocalHome;
import com.syratec.inf.interfaces.TestANIBeanLoggerFactory;
import com.syratec.inf.interfaces.TestANILocal;
import com.syratec.inf.interfaces.TestANILocalHome;
import com.syratec.inf.interfaces.TranscriptApiBeanLoggerFactory;
import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.inf.interfaces.TranscriptApiLocalHome;
import com.syratec.inf.interfaces.TrustedOriginBeanLoggerFactory;
import com.syratec.inf.interfaces.TrustedOriginLocal;
import com.syratec.inf.interfaces.TrustedOriginLocalHome;
import com.syratec.inf.interfaces.TtsLanguageBeanLoggerFactory;
import com.syratec.inf.interfaces.TtsLanguageLocal;
import com.syratec.inf.interfaces.TtsLanguageLocalHome;
import com.syratec.inf.interfaces.TtsServerBeanLoggerFactory;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.inf.interfaces.TtsServerLocalHome;
import com.syratec.inf.interfaces.TtsVoiceBeanLoggerFactory;
import com.syratec.inf.interfaces.TtsVoiceLocal;
import com.syratec.inf.interfaces.TtsVoiceLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationBeanLoggerFactory;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldBeanLoggerFactory;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.inf.interfaces.UserMainBeanLoggerFactory;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.interfaces.VccConfigBeanLoggerFactory;
import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.inf.interfaces.VerintEnvBeanLoggerFactory;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.inf.interfaces.WebServiceHostBeanLoggerFactory;
import com.syratec.inf.interfaces.WebServiceHostLocal;
import com.syratec.inf.interfaces.WebServiceHostLocalHome;
import com.syratec.inf.interfaces.ZipCodeBeanLoggerFactory;
import com.syratec.inf.interfaces.ZipCodeLocal;
import com.syratec.inf.interfaces.ZipCodeLocalHome;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupBeanLoggerFactory;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.logging.BeanLoggerDefinition;
import com.syratec.logging.interfaces.FieldLogInfoLocal;
import com.syratec.logging.interfaces.FieldLogInfoLocalHome;
import com.syratec.logging.interfaces.ObjectLogInfoLocal;
import com.syratec.logging.interfaces.ObjectLogInfoLocalHome;
import com.syratec.logging.interfaces.OperationLogInfoLocal;
import com.syratec.logging.interfaces.OperationLogInfoLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocal;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocalHome;
import com.syratec.sat.sipprovider.pattern.inbound.SipProviderInboundPatternLocalHome;
import com.syratec.sat.sipprovider.pattern.outbound.SipProviderOutboundPatternLocalHome;
import com.syratec.telecom.interfaces.BoardCfgBeanLoggerFactory;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardCfgLocalHome;
import com.syratec.util.FlagsUtil;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

/**
 * Serves only as a holder: every member is static, and the private constructor below stops anyone
 * from creating an instance.
 */
public class Entity {

    /**
     * Private, so Entity is never instantiated and callers reach the descriptors only through the
     * static constants.
     */
    private Entity() {
    }

    /**
     * DB_SERVER shows the form most constants follow. The arguments are the EJB name, the two SAT
     * tags, and a lambda that asks LocalHomes for the home each time it runs. Next come the getter
     * that reads the key off a bean and an unbound home method reference that fits BiFinder as
     * (home, key). Last is the definition that getLoggerDefinition later returns.
     */
    public static final IEntity<DBServerLocalHome, DBServerLocal, Long> DB_SERVER = create(
            ejbName("DBServer"),
            SatEntity.DB_SERVER,
            SatResource.DB_SERVER,
            () -> LocalHomes.getDBServerHome(true),
            primaryKey(DBServerLocal::getId),
            DBServerLocalHome::findByPrimaryKey,
            DBServerBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Looks beans up through findByIdOptimized rather than findByPrimaryKey. Any home method that
     * takes the key and throws at most FinderException or unchecked exceptions fits the BiFinder
     * slot.
     */
    public static final IEntity<DBServerReplLocalHome, DBServerReplLocal, Long> DB_REPLICATION = create(
            ejbName("DBServerRepl"),
            SatEntity.DB_REPLICATION,
            SatResource.DB_REPLICATION,
            () -> LocalHomes.getDBServerReplHome(true),
            primaryKey(DBServerReplLocal::getId),
            DBServerReplLocalHome::findByIdOptimized,
            DBServerReplBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Also uses findByIdOptimized. As with every constant built by create, the home is reached
     * only when find runs, because the supplier is called inside the finder lambda.
     */
    public static final IEntity<DataSourceLocalHome, DataSourceLocal, Long> DATA_SOURCE = create(ejbName("DataSource"),
            SatEntity.DATA_SOURCE,
            SatResource.DATA_SOURCE,
            () -> LocalHomes.getDataSourceHome(true),
            primaryKey(DataSourceLocal::getId),
            DataSourceLocalHome::findByIdOptimized,
            DataSourceBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form: a SatEntity tag, findByPrimaryKey and its own logger definition.
     */
    public static final IEntity<FarmHealthMonitorLocalHome, FarmHealthMonitorLocal, Long> FARM_HEALTH_MONITOR = create(
            ejbName("FarmHealthMonitor"),
            SatEntity.FARM_HEALTH_MONITOR,
            SatResource.FARM_HEALTH_MONITOR,
            () -> LocalHomes.getFarmHealthMonitorHome(true),
            primaryKey(FarmHealthMonitorLocal::getId),
            FarmHealthMonitorLocalHome::findByPrimaryKey,
            FarmHealthMonitorBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Built by the FarmEntity constructor instead of create, so it also offers findByIdAndType.
     * Its declared type is FarmEntity rather than IEntity, which is what lets callers reach that
     * extra method.
     */
    public static final FarmEntity FARM = new FarmEntity();

    /**
     * Follows the standard form with a Long key read by getId and the lookup done through
     * findByPrimaryKey.
     */
    public static final IEntity<BlacklistedPasswordLocalHome, BlacklistedPasswordLocal, Long> BLACKLIST_PASSWORD = create(
            ejbName("BlacklistedPassword"),
            SatEntity.BLACKLIST_PASSWORD,
            SatResource.BLACKLIST_PASSWORD,
            () -> LocalHomes.getBlacklistedPasswordHome(true),
            primaryKey(BlacklistedPasswordLocal::getId),
            BlacklistedPasswordLocalHome::findByPrimaryKey,
            BlacklistedPasswordBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form and is tagged with a SatEntity constant.
     */
    public static final IEntity<CloudEnvLocalHome, CloudEnvLocal, Long> CLOUD_ENV = create(
            ejbName("CloudEnv"),
            SatEntity.CLOUD_ENV,
            SatResource.CLOUD_ENV,
            () -> LocalHomes.getCloudEnvHome(true),
            primaryKey(CloudEnvLocal::getId),
            CloudEnvLocalHome::findByPrimaryKey,
            CloudEnvBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Tagged with a VirtualSatEntity constant instead of a SatEntity one. Both kinds are accepted
     * because create takes any ISatEntity, and getObjectType reads the item name from whichever
     * one was given.
     */
    public static final IEntity<CloudEnvPropertyLocalHome, CloudEnvPropertyLocal, Long> CLOUD_ENV_PROPERTY = create(
            ejbName("CloudEnvProperty"),
            VirtualSatEntity.CLOUD_ENV_PROPERTY,
            SatResource.CLOUD_ENV_PROPERTY,
            () -> LocalHomes.getCloudEnvPropertyLocalHome(true),
            primaryKey(CloudEnvPropertyLocal::getId),
            CloudEnvPropertyLocalHome::findByPrimaryKey,
            CloudEnvPropertyBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Carries a virtual tag together with a real logger definition, which shows that the tag kind
     * and the audit definition are chosen independently.
     */
    public static final IEntity<CloudClientLocalHome, CloudClientLocal, Long> CLOUD_CLIENT = create(
            ejbName("CloudClient"),
            VirtualSatEntity.CLOUD_CLIENT,
            SatResource.CLOUD_CLIENT,
            () -> LocalHomes.getCloudClientLocalHome(true),
            primaryKey(CloudClientLocal::getId),
            CloudClientLocalHome::findByPrimaryKey,
            CloudClientBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * auditDefinition(null) yields null, so getLoggerDefinition returns null here. Code that
     * audits through this descriptor has to handle a missing definition.
     */
    public static final IEntity<CloudClientTypeLocalHome, CloudClientTypeLocal, Long> CLOUD_CLIENT_TYPE = create(
            ejbName("CloudClientType"),
            VirtualSatEntity.CLOUD_CLIENT_TYPE,
            SatResource.CLOUD_CLIENT_TYPE,
            () -> LocalHomes.getCloudClientTypeLocalHome(true),
            primaryKey(CloudClientTypeLocal::getId),
            CloudClientTypeLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * Like the constant above, it has a virtual tag and a null logger definition.
     */
    public static final IEntity<CloudAuthTypeLocalHome, CloudAuthTypeLocal, Long> CLOUD_AUTH_TYPE = create(
            ejbName("CloudAuthType"),
            VirtualSatEntity.CLOUD_AUTH_TYPE,
            SatResource.CLOUD_AUTH_TYPE,
            () -> LocalHomes.getCloudAuthTypeLocalHome(true),
            primaryKey(CloudAuthTypeLocal::getId),
            CloudAuthTypeLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * CLUSTER and the two constants after it all use SatEntity tags, findByPrimaryKey and their
     * own logger definitions.
     */
    public static final IEntity<ClusterLocalHome, ClusterLocal, Long> CLUSTER = create(
            ejbName("Cluster"),
            SatEntity.CLUSTER,
            SatResource.CLUSTER,
            () -> LocalHomes.getClusterHome(true),
            primaryKey(ClusterLocal::getId),
            ClusterLocalHome::findByPrimaryKey,
            ClusterBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long> CLUSTER_MEMBER = create(
            ejbName("ClusterMember"),
            SatEntity.CLUSTER_MEMBER,
            SatResource.CLUSTER_MEMBER,
            () -> LocalHomes.getClusterMemberHome(true),
            primaryKey(ClusterMemberLocal::getId),
            ClusterMemberLocalHome::findByPrimaryKey,
            ClusterMemberBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Pairs SatEntity.CLUSTER_PROPERTIES with SatResource.CLUSTER_PROPERTY. The two tags are
     * stored in separate fields, so getSatEntity and getSatResource each return exactly the one
     * given here.
     */
    public static final IEntity<ClusterPropertiesLocalHome, ClusterPropertiesLocal, Long> CLUSTER_PROPERTIES = create(
            ejbName("ClusterProperties"),
            SatEntity.CLUSTER_PROPERTIES,
            SatResource.CLUSTER_PROPERTY,
            () -> LocalHomes.getClusterPropertiesHome(true),
            primaryKey(ClusterPropertiesLocal::getId),
            ClusterPropertiesLocalHome::findByPrimaryKey,
            ClusterPropertiesBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form, getting its home from LocalHomes with the argument true on every
     * call.
     */
    public static final IEntity<LoadBalancerLocalHome, LoadBalancerLocal, Long> LOAD_BALANCER = create(
            ejbName("LoadBalancer"),
            SatEntity.LOAD_BALANCER,
            SatResource.LOAD_BALANCER,
            () -> LocalHomes.getLoadBalancerHome(true),
            primaryKey(LoadBalancerLocal::getId),
            LoadBalancerLocalHome::findByPrimaryKey,
            LoadBalancerBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form with a SatEntity tag and its own logger definition.
     */
    public static final IEntity<RegionLocalHome, RegionLocal, Long> REGION = create(
            ejbName("Region"),
            SatEntity.REGION,
            SatResource.REGION,
            () -> LocalHomes.getRegionHome(true),
            primaryKey(RegionLocal::getId),
            RegionLocalHome::findByPrimaryKey,
            RegionBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form; its key is read by LoggingProjectLocal.getId.
     */
    public static final IEntity<LoggingProjectLocalHome, LoggingProjectLocal, Long> LOGGING_PROJECT = create(
            ejbName("LoggingProject"),
            SatEntity.LOGGING_PROJECT,
            SatResource.LOGGING_PROJECT,
            () -> LocalHomes.getLoggingProjectHome(true),
            primaryKey(LoggingProjectLocal::getId),
            LoggingProjectLocalHome::findByPrimaryKey,
            LoggingProjectBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Has a virtual tag and a null logger definition passed through auditDefinition.
     */
    public static final IEntity<LoggingProviderLocalHome, LoggingProviderLocal, Long> LOGGING_PROVIDER = create(
            ejbName("LoggingProvider"),
            VirtualSatEntity.LOGGING_PROVIDER,
            SatResource.LOGGING_PROVIDER,
            () -> LocalHomes.getLoggingProviderHome(true),
            primaryKey(LoggingProviderLocal::getId),
            LoggingProviderLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * Follows the standard form with a SatEntity tag.
     */
    public static final IEntity<DataCenterLocalHome, DataCenterLocal, Long> DATA_CENTER = create(
            ejbName("DataCenter"),
            SatEntity.DATA_CENTER,
            SatResource.DATA_CENTER,
            () -> LocalHomes.getDataCenterHome(true),
            primaryKey(DataCenterLocal::getId),
            DataCenterLocalHome::findByPrimaryKey,
            DataCenterBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form. The constant two places below shares the name prefix but uses a
     * different EJB.
     */
    public static final IEntity<ProviderLocalHome, ProviderLocal, Long> PROVIDER = create(
            ejbName("Provider"),
            SatEntity.PROVIDER,
            SatResource.PROVIDER,
            () -> LocalHomes.getProviderHome(true),
            primaryKey(ProviderLocal::getId),
            ProviderLocalHome::findByPrimaryKey,
            ProviderBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the SipEntityRank EJB. getEjbName returns "SipEntityRank", and lookups go to that
     * EJB's home with a null logger definition.
     */
    public static final IEntity<SipEntityRankLocalHome, SipEntityRankLocal, Long> PROVIDER_SIP_ENTITY = create(
            ejbName("SipEntityRank"),
            VirtualSatEntity.PROVIDER_SIP_ENTITY,
            SatResource.PROVIDER_SIP_ENTITY,
            () -> LocalHomes.getSipEntityRankLocalHome(true),
            primaryKey(SipEntityRankLocal::getId),
            SipEntityRankLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * Backed by the "Host" EJB and found through findById rather than findByPrimaryKey. The key
     * that getPrimaryKey reads back is HostLocal.getId.
     */
    public static final IEntity<HostLocalHome, HostLocal, Long> SERVER = create(
            ejbName("Host"),
            SatEntity.SERVER,
            SatResource.SERVER,
            () -> LocalHomes.getHostHome(true),
            primaryKey(HostLocal::getId),
            HostLocalHome::findById,
            HostBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * CARRIER and CARRIER_GROUP both follow the standard form with their own logger definitions.
     */
    public static final IEntity<CarrierLocalHome, CarrierLocal, Long> CARRIER = create(
            ejbName("Carrier"),
            SatEntity.CARRIER,
            SatResource.CARRIER,
            () -> LocalHomes.getCarrierHome(true),
            primaryKey(CarrierLocal::getId),
            CarrierLocalHome::findByPrimaryKey,
            CarrierBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<CarrierGroupLocalHome, CarrierGroupLocal, Long> CARRIER_GROUP = create(
            ejbName("CarrierGroup"),
            SatEntity.CARRIER_GROUP,
            SatResource.CARRIER_GROUP,
            () -> LocalHomes.getCarrierGroupHome(true),
            primaryKey(CarrierGroupLocal::getId),
            CarrierGroupLocalHome::findByPrimaryKey,
            CarrierGroupBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Has a virtual tag but a real logger definition, so auditing still has a definition to use.
     */
    public static final IEntity<PstnNetCauseLocalHome, PstnNetCauseLocal, Long> PSTN_NET_CAUSE = create(
            ejbName("PstnNetCause"),
            VirtualSatEntity.PSTN_NET_CAUSE,
            SatResource.PSTN_NET_CAUSE,
            () -> LocalHomes.getPstnNetCauseHome(true),
            primaryKey(PstnNetCauseLocal::getId),
            PstnNetCauseLocalHome::findByPrimaryKey,
            PstnNetCauseBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "BoardCfg" EJB under the BOARD tags.
     */
    public static final IEntity<BoardCfgLocalHome, BoardCfgLocal, Long> BOARD = create(
            ejbName("BoardCfg"),
            SatEntity.BOARD,
            SatResource.BOARD,
            () -> LocalHomes.getBoardCfgHome(true),
            primaryKey(BoardCfgLocal::getId),
            BoardCfgLocalHome::findByPrimaryKey,
            BoardCfgBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form with a SatEntity tag.
     */
    public static final IEntity<RegisterGroupLocalHome, RegisterGroupLocal, Long> REGISTER_GROUP = create(
            ejbName("RegisterGroup"),
            SatEntity.REGISTER_GROUP,
            SatResource.REGISTER_GROUP,
            () -> LocalHomes.getRegisterGroupHome(true),
            primaryKey(RegisterGroupLocal::getId),
            RegisterGroupLocalHome::findByPrimaryKey,
            RegisterGroupBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * TTS_LANGUAGE and the two constants after it all follow the standard form, each with its own
     * home getter and logger definition.
     */
    public static final IEntity<TtsLanguageLocalHome, TtsLanguageLocal, Long> TTS_LANGUAGE = create(
            ejbName("TtsLanguage"),
            SatEntity.TTS_LANGUAGE,
            SatResource.TTS_LANGUAGE,
            () -> LocalHomes.getTtsLanguageHome(true),
            primaryKey(TtsLanguageLocal::getId),
            TtsLanguageLocalHome::findByPrimaryKey,
            TtsLanguageBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<TtsVoiceLocalHome, TtsVoiceLocal, Long> TTS_VOICE = create(
            ejbName("TtsVoice"),
            SatEntity.TTS_VOICE,
            SatResource.TTS_VOICE,
            () -> LocalHomes.getTtsVoiceHome(true),
            primaryKey(TtsVoiceLocal::getId),
            TtsVoiceLocalHome::findByPrimaryKey,
            TtsVoiceBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<TtsServerLocalHome, TtsServerLocal, Long> TTS_SERVER = create(
            ejbName("TtsServer"),
            SatEntity.TTS_SERVER,
            SatResource.TTS_SERVER,
            () -> LocalHomes.getTtsServerHome(true),
            primaryKey(TtsServerLocal::getId),
            TtsServerLocalHome::findByPrimaryKey,
            TtsServerBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Built by NasEntity, which adds findNasForVerint, a lookup that also checks a flag on the NAS
     * bean.
     */
    public static final NasEntity NAS = new NasEntity();

    /**
     * Keyed by DomainNasPK, the only key type in this catalogue that is neither Long nor String.
     * find therefore takes that object, getPrimaryKey returns it, and the logger definition is
     * null.
     */
    public static final IEntity<DomainNASLocalHome, DomainNASLocal, DomainNasPK> DOMAIN_NAS = create(
            ejbName("DomainNAS"),
            VirtualSatEntity.DOMAIN_NAS,
            SatResource.DOMAIN_NAS,
            () -> LocalHomes.getDomainNasHome(true),
            primaryKey(DomainNASLocal::getId),
            DomainNASLocalHome::findByPrimaryKey,
            null);

    /**
     * Has a Long key, a virtual tag and a null logger definition.
     */
    public static final IEntity<DomainNasAddlLocalHome, DomainNasAddlLocal, Long> DOMAIN_ADDITIONAL_NAS = create(
            ejbName("DomainNasAddl"),
            VirtualSatEntity.DOMAIN_ADDITIONAL_NAS,
            SatResource.DOMAIN_ADDITIONAL_NAS,
            () -> LocalHomes.getDomainNasAddlHome(true),
            primaryKey(DomainNasAddlLocal::getId),
            DomainNasAddlLocalHome::findByPrimaryKey,
            null);

    /**
     * Its home supplier is the no-argument getter referenced directly, unlike the lambdas passing
     * true that most constants use. The same form is used by RIS_PAIR, TRANSCRIPT_API,
     * ACCOUNT_STATEMENT_ENTRY, ACCOUNT_LOG_ENTRY, DATA_FILTER and WEB_SERVICE_HOST.
     */
    public static final IEntity<VerintEnvLocalHome, VerintEnvLocal, Long> VERINT_ENV = create(
            ejbName("VerintEnv"),
            SatEntity.VERINT_ENV,
            SatResource.VERINT_ENV,
            LocalHomes::getVerintEnvHome,
            primaryKey(VerintEnvLocal::getId),
            VerintEnvLocalHome::findByPrimaryKey,
            VerintEnvBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Uses the no-argument home getter, a virtual tag and a real logger definition.
     */
    public static final IEntity<RisPairLocalHome, RisPairLocal, Long> RIS_PAIR = create(
            ejbName("RisPair"),
            VirtualSatEntity.RIS_PAIR,
            SatResource.RIS_PAIR,
            LocalHomes::getRisPairHome,
            primaryKey(RisPairLocal::getId),
            RisPairLocalHome::findByPrimaryKey,
            RisPairBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Same shape as the constant above: a no-argument getter, a virtual tag and a logger
     * definition.
     */
    public static final IEntity<TranscriptApiLocalHome, TranscriptApiLocal, Long> TRANSCRIPT_API = create(
            ejbName("TranscriptApi"),
            VirtualSatEntity.TRANSCRIPT_API,
            SatResource.TRANSCRIPT_API,
            LocalHomes::getTranscriptApiHome,
            primaryKey(TranscriptApiLocal::getId),
            TranscriptApiLocalHome::findByPrimaryKey,
            TranscriptApiBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form with a SatEntity tag.
     */
    public static final IEntity<TestANILocalHome, TestANILocal, Long> TEST_ANI = create(
            ejbName("TestANI"),
            SatEntity.TEST_ANI,
            SatResource.TEST_ANI,
            () -> LocalHomes.getTestANIHome(true),
            primaryKey(TestANILocal::getId),
            TestANILocalHome::findByPrimaryKey,
            TestANIBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Built by WebServiceLimitEntity, which adds findByDomainIdDbName to look a bean up by domain
     * id and name instead of by key.
     */
    public static final WebServiceLimitEntity WEB_SERVICE_LIMIT = new WebServiceLimitEntity();

    /**
     * Follows the standard form with findByPrimaryKey.
     */
    public static final IEntity<TrustedOriginLocalHome, TrustedOriginLocal, Long> TRUSTED_ORIGIN = create(
            ejbName("TrustedOrigin"),
            SatEntity.TRUSTED_ORIGIN,
            SatResource.TRUSTED_ORIGIN,
            () -> LocalHomes.getTrustedOriginHome(true),
            primaryKey(TrustedOriginLocal::getId),
            TrustedOriginLocalHome::findByPrimaryKey,
            TrustedOriginBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * UNIFIED_COMMUNICATION carries a SatEntity tag. The field constant that follows carries a
     * virtual tag, and both have logger definitions.
     */
    public static final IEntity<UnifiedCommunicationLocalHome, UnifiedCommunicationLocal, Long> UNIFIED_COMMUNICATION = create(
            ejbName("UnifiedCommunication"),
            SatEntity.UNIFIED_COMMUNICATION,
            SatResource.UNIFIED_COMMUNICATION,
            () -> LocalHomes.getUnifiedCommunicationHome(true),
            primaryKey(UnifiedCommunicationLocal::getId),
            UnifiedCommunicationLocalHome::findByPrimaryKey,
            UnifiedCommunicationBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<UnifiedCommunicationFieldLocalHome, UnifiedCommunicationFieldLocal, Long> UNIFIED_COMMUNICATION_FIELD = create(
            ejbName("UnifiedCommunicationField"),
            VirtualSatEntity.UNIFIED_COMMUNICATION_FIELD,
            SatResource.UNIFIED_COMMUNICATION_FIELD,
            () -> LocalHomes.getUnifiedCommunicationFieldHome(true),
            primaryKey(UnifiedCommunicationFieldLocal::getId),
            UnifiedCommunicationFieldLocalHome::findByPrimaryKey,
            UnifiedCommunicationFieldBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * SIP_PROVIDER carries a SatEntity tag. Most of the sip-provider constants after it carry
     * virtual tags instead.
     */
    public static final IEntity<SipProviderLocalHome, SipProviderLocal, Long> SIP_PROVIDER = create(
            ejbName("SipProvider"),
            SatEntity.SIP_PROVIDER,
            SatResource.SIP_PROVIDER,
            () -> LocalHomes.getSipProviderHome(true),
            primaryKey(SipProviderLocal::getId),
            SipProviderLocalHome::findByPrimaryKey,
            SipProviderBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "SipProviderHosts" EJB under the endpoint tags.
     */
    public static final IEntity<SipProviderHostsLocalHome, SipProviderHostsLocal, Long> SIP_PROVIDER_ENDPOINT = create(
            ejbName("SipProviderHosts"),
            VirtualSatEntity.SIP_PROVIDER_ENDPOINT,
            SatResource.SIP_PROVIDER_ENDPOINT,
            () -> LocalHomes.getSipProviderHostsHome(true),
            primaryKey(SipProviderHostsLocal::getId),
            SipProviderHostsLocalHome::findByPrimaryKey,
            SipProviderHostsBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Its home comes from getSipProviderAliasHome, and its bean type is SipProviderAliasesLocal.
     */
    public static final IEntity<SipProviderAliasesLocalHome, SipProviderAliasesLocal, Long> SIP_PROVIDER_ALIAS = create(
            ejbName("SipProviderAliases"),
            VirtualSatEntity.SIP_PROVIDER_ALIAS,
            SatResource.SIP_PROVIDER_ALIAS,
            () -> LocalHomes.getSipProviderAliasHome(true),
            primaryKey(SipProviderAliasesLocal::getId),
            SipProviderAliasesLocalHome::findByPrimaryKey,
            SipProviderAliasesBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * The supplier is the constructor reference SipProviderInboundPatternLocalHome::new, so each
     * getHome call and each find builds a new home object. The finder is declared on
     * SipProviderPatternLocalHome, the home type this constant shares with the outbound one.
     */
    public static final IEntity<SipProviderPatternLocalHome, SipProviderPatternLocal, Long> SIP_PROVIDER_INBOUND_PATTERNS = create(
            ejbName("SipProviderInboundPatterns"),
            VirtualSatEntity.SIP_PROVIDER_INBOUND_PATTERNS,
            SatResource.SIP_PROVIDER_INBOUND_PATTERNS,
            SipProviderInboundPatternLocalHome::new,
            primaryKey(SipProviderPatternLocal::getId),
            SipProviderPatternLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * This outbound counterpart shares its home and bean types with the inbound constant. The two
     * differ only in the class constructed, the EJB name and the two tags, and both have null
     * logger definitions.
     */
    public static final IEntity<SipProviderPatternLocalHome, SipProviderPatternLocal, Long> SIP_PROVIDER_OUTBOUND_PATTERNS = create(
            ejbName("SipProviderPatterns"),
            VirtualSatEntity.SIP_PROVIDER_OUTBOUND_PATTERNS,
            SatResource.SIP_PROVIDER_OUTBOUND_PATTERNS,
            SipProviderOutboundPatternLocalHome::new,
            primaryKey(SipProviderPatternLocal::getId),
            SipProviderPatternLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * Passes null directly as the logger definition, which has the same effect as
     * auditDefinition(null).
     */
    public static final IEntity<SipProviderCodesLocalHome, SipProviderCodesLocal, Long> SIP_CODE_MAPPING = create(
            ejbName("SipProviderCodes"),
            VirtualSatEntity.SIP_CODE_MAPPING,
            SatResource.SIP_CODE_MAPPING,
            () -> LocalHomes.getSipProviderCodesHome(true),
            primaryKey(SipProviderCodesLocal::getId),
            SipProviderCodesLocalHome::findByPrimaryKey,
            null);

    /**
     * Has a virtual tag and its own logger definition.
     */
    public static final IEntity<SipProviderInboundTrunksLocalHome, SipProviderInboundTrunksLocal, Long> SIP_PROVIDER_INBOUND_TRUNK = create(
            ejbName("SipProviderInboundTrunks"),
            VirtualSatEntity.SIP_PROVIDER_INBOUND_TRUNK,
            SatResource.SIP_PROVIDER_INBOUND_TRUNK,
            () -> LocalHomes.getSipProviderInboundTrunksHome(true),
            primaryKey(SipProviderInboundTrunksLocal::getId),
            SipProviderInboundTrunksLocalHome::findByPrimaryKey,
            SipProviderInboundTrunksBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "SipProviderGroups" EJB, whose home comes from getSipProviderGroupHome.
     */
    public static final IEntity<SipProviderGroupsLocalHome, SipProviderGroupsLocal, Long> SIP_PROVIDER_OUTBOUND_CARRIER_GROUP = create(
            ejbName("SipProviderGroups"),
            VirtualSatEntity.SIP_PROVIDER_OUTBOUND_CARRIER_GROUP,
            SatResource.SIP_PROVIDER_OUTBOUND_CARRIER_GROUP,
            () -> LocalHomes.getSipProviderGroupHome(true),
            primaryKey(SipProviderGroupsLocal::getId),
            SipProviderGroupsLocalHome::findByPrimaryKey,
            SipProviderGroupsBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * SIP_REGISTRATION and SIP_ENTITY both follow the standard form with SatEntity tags.
     */
    public static final IEntity<SipRegistrationLocalHome, SipRegistrationLocal, Long> SIP_REGISTRATION = create(
            ejbName("SipRegistration"),
            SatEntity.SIP_REGISTRATION,
            SatResource.SIP_REGISTRATION,
            () -> LocalHomes.getSipRegistrationHome(true),
            primaryKey(SipRegistrationLocal::getId),
            SipRegistrationLocalHome::findByPrimaryKey,
            SipRegistrationBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<SipEntityLocalHome, SipEntityLocal, Long> SIP_ENTITY = create(
            ejbName("SipEntity"),
            SatEntity.SIP_ENTITY,
            SatResource.SIP_ENTITY,
            () -> LocalHomes.getSipEntityHome(true),
            primaryKey(SipEntityLocal::getId),
            SipEntityLocalHome::findByPrimaryKey,
            SipEntityBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * SBC_ENTITY carries a SatEntity tag. Its endpoint and trunk-group constants below carry
     * virtual tags, and all three have logger definitions.
     */
    public static final IEntity<SBCEntityLocalHome, SBCEntityLocal, Long> SBC_ENTITY = create(
            ejbName("SBCEntity"),
            SatEntity.SBC_ENTITY,
            SatResource.SBC_ENTITY,
            () -> LocalHomes.getSBCEntityHome(true),
            primaryKey(SBCEntityLocal::getId),
            SBCEntityLocalHome::findByPrimaryKey,
            SBCEntityBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<SBCEntityEndpointLocalHome, SBCEntityEndpointLocal, Long> SBC_ENTITY_ENDPOINT = create(
            ejbName("SBCEntityEndpoint"),
            VirtualSatEntity.SBC_ENTITY_ENDPOINT,
            SatResource.SBC_ENTITY_ENDPOINT,
            () -> LocalHomes.getSBCEntityEndpointHome(true),
            primaryKey(SBCEntityEndpointLocal::getId),
            SBCEntityEndpointLocalHome::findByPrimaryKey,
            SBCEntityEndpointBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<SBCEntityTrunkGroupLocalHome, SBCEntityTrunkGroupLocal, Long> SBC_ENTITY_TRUNK_GROUP = create(
            ejbName("SBCEntityTrunkGroup"),
            VirtualSatEntity.SBC_ENTITY_TRUNK_GROUP,
            SatResource.SBC_ENTITY_TRUNK_GROUP,
            () -> LocalHomes.getSBCEntityTrunkGroupHome(true),
            primaryKey(SBCEntityTrunkGroupLocal::getId),
            SBCEntityTrunkGroupLocalHome::findByPrimaryKey,
            SBCEntityTrunkGroupBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "ITSPTrunk" EJB under its own SatEntity and SatResource tags.
     */
    public static final IEntity<ITSPTrunkLocalHome, ITSPTrunkLocal, Long> NOVATEL_SIP_TRUNK_GROUP = create(
            ejbName("ITSPTrunk"),
            SatEntity.NOVATEL_SIP_TRUNK_GROUP,
            SatResource.NOVATEL_SIP_TRUNK_GROUP,
            () -> LocalHomes.getITSPTrunkHome(true),
            primaryKey(ITSPTrunkLocal::getId),
            ITSPTrunkLocalHome::findByPrimaryKey,
            ITSPTrunkBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * ACCOUNT_PROFILE and the constants after it up to LOCATION use the account interfaces
     * package, each with its own logger definition.
     */
    public static final IEntity<AccountProfileLocalHome, AccountProfileLocal, Long> ACCOUNT_PROFILE = create(
            ejbName("AccountProfile"),
            SatEntity.ACCOUNT_PROFILE,
            SatResource.ACCOUNT_PROFILE,
            () -> LocalHomes.getAccountProfileHome(true),
            primaryKey(AccountProfileLocal::getId),
            AccountProfileLocalHome::findByPrimaryKey,
            AccountProfileBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "DialPlan" EJB under the RATE_PLAN tags.
     */
    public static final IEntity<DialPlanLocalHome, DialPlanLocal, Long> RATE_PLAN = create(
            ejbName("DialPlan"),
            SatEntity.RATE_PLAN,
            SatResource.RATE_PLAN,
            () -> LocalHomes.getDialPlanHome(true),
            primaryKey(DialPlanLocal::getId),
            DialPlanLocalHome::findByPrimaryKey,
            DialPlanBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "IntlBillRate" EJB with findByPrimaryKey.
     */
    public static final IEntity<IntlBillRateLocalHome, IntlBillRateLocal, Long> INTERNATIONAL_RATE = create(
            ejbName("IntlBillRate"),
            SatEntity.INTERNATIONAL_RATE,
            SatResource.INTERNATIONAL_RATE,
            () -> LocalHomes.getIntlBillRateHome(true),
            primaryKey(IntlBillRateLocal::getId),
            IntlBillRateLocalHome::findByPrimaryKey,
            IntlBillRateBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Carries a virtual tag but keeps a real logger definition.
     */
    public static final IEntity<BillRateLocalHome, BillRateLocal, Long> BILL_RATE = create(
            ejbName("BillRate"),
            VirtualSatEntity.BILL_RATE,
            SatResource.BILL_RATE,
            () -> LocalHomes.getBillRateHome(true),
            primaryKey(BillRateLocal::getId),
            BillRateLocalHome::findByPrimaryKey,
            BillRateBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<LocationLocalHome, LocationLocal, Long> LOCATION = create(
            ejbName("Location"),
            SatEntity.LOCATION,
            SatResource.LOCATION,
            () -> LocalHomes.getLocationHome(true),
            primaryKey(LocationLocal::getId),
            LocationLocalHome::findByPrimaryKey,
            LocationBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "RoutingPriority" EJB under the ROUTING_RULE tags.
     */
    public static final IEntity<RoutingPriorityLocalHome, RoutingPriorityLocal, Long> ROUTING_RULE = create(
            ejbName("RoutingPriority"),
            SatEntity.ROUTING_RULE,
            SatResource.ROUTING_RULE,
            () -> LocalHomes.getRoutingPriorityHome(true),
            primaryKey(RoutingPriorityLocal::getId),
            RoutingPriorityLocalHome::findByPrimaryKey,
            RoutingPriorityBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Keyed by String and found through findById, so find expects the code as text and
     * getPrimaryKey returns CountryCodeLocal.getId.
     */
    public static final IEntity<CountryCodeLocalHome, CountryCodeLocal, String> COUNTRY_CODE = create(
            ejbName("CountryCode"),
            SatEntity.COUNTRY_CODE,
            SatResource.COUNTRY_CODE,
            () -> LocalHomes.getCountryCodeHome(true),
            primaryKey(CountryCodeLocal::getId),
            CountryCodeLocalHome::findById,
            CountryCodeBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Has a String key and a null logger definition passed through auditDefinition.
     */
    public static final IEntity<AreaCodeLocalHome, AreaCodeLocal, String> AREA_CODE = create(
            ejbName("AreaCode"),
            SatEntity.AREA_CODE,
            SatResource.AREA_CODE,
            () -> LocalHomes.getAreaCodeHome(true),
            primaryKey(AreaCodeLocal::getId),
            AreaCodeLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * Has a String key and a real logger definition.
     */
    public static final IEntity<ZipCodeLocalHome, ZipCodeLocal, String> ZIP_CODE = create(
            ejbName("ZipCode"),
            SatEntity.ZIP_CODE,
            SatResource.ZIP_CODE,
            () -> LocalHomes.getZipCodeHome(true),
            primaryKey(ZipCodeLocal::getId),
            ZipCodeLocalHome::findByPrimaryKey,
            ZipCodeBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "PartitionGroup" EJB under the ACCOUNT_GROUP tags.
     */
    public static final IEntity<PartitionGroupLocalHome, PartitionGroupLocal, Long> ACCOUNT_GROUP = create(
            ejbName("PartitionGroup"),
            SatEntity.ACCOUNT_GROUP,
            SatResource.ACCOUNT_GROUP,
            () -> LocalHomes.getPartitionGroupHome(true),
            primaryKey(PartitionGroupLocal::getId),
            PartitionGroupLocalHome::findByPrimaryKey,
            PartitionGroupBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "Partition" EJB and found through findById.
     */
    public static final IEntity<PartitionLocalHome, PartitionLocal, Long> ACCOUNT = create(
            ejbName("Partition"),
            SatEntity.ACCOUNT,
            SatResource.ACCOUNT,
            () -> LocalHomes.getPartitionHome(true),
            primaryKey(PartitionLocal::getId),
            PartitionLocalHome::findById,
            PartitionBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * ACCOUNT_STATEMENT and the two constants after it all pass null as the logger definition. Of
     * the three, only this one uses a lambda passing true for its home.
     */
    public static final IEntity<AcctStmtLocalHome, AcctStmtLocal, Long> ACCOUNT_STATEMENT = create(
            ejbName("AcctStmt"),
            VirtualSatEntity.ACCOUNT_STATEMENT,
            SatResource.ACCOUNT_STATEMENT,
            () -> LocalHomes.getAcctStmtHome(true),
            primaryKey(AcctStmtLocal::getId),
            AcctStmtLocalHome::findByPrimaryKey,
            null);

    public static final IEntity<AcctStmtEntryLocalHome, AcctStmtEntryLocal, Long> ACCOUNT_STATEMENT_ENTRY = create(
            ejbName("AcctStmtEntry"),
            VirtualSatEntity.ACCOUNT_STATEMENT_ENTRY,
            SatResource.ACCOUNT_STATEMENT_ENTRY,
            LocalHomes::getAcctStmtEntryHome,
            primaryKey(AcctStmtEntryLocal::getId),
            AcctStmtEntryLocalHome::findByPrimaryKey,
            null);

    public static final IEntity<AcctLogEntryLocalHome, AcctLogEntryLocal, Long> ACCOUNT_LOG_ENTRY = create(
            ejbName("AcctLogEntry"),
            VirtualSatEntity.ACCOUNT_LOG_ENTRY,
            SatResource.ACCOUNT_LOG_ENTRY,
            LocalHomes::getAcctLogEntryHome,
            primaryKey(AcctLogEntryLocal::getId),
            AcctLogEntryLocalHome::findByPrimaryKey,
            null);

    /**
     * Found through findByIdOptimized, like DB_REPLICATION, DATA_SOURCE and DNIS.
     */
    public static final IEntity<DomainLocalHome, DomainLocal, Long> DOMAIN = create(
            ejbName("Domain"),
            SatEntity.DOMAIN,
            SatResource.DOMAIN,
            () -> LocalHomes.getDomainHome(true),
            primaryKey(DomainLocal::getId),
            DomainLocalHome::findByIdOptimized,
            DomainBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form with findByPrimaryKey.
     */
    public static final IEntity<DomainTypeLocalHome, DomainTypeLocal, Long> DOMAIN_TYPE = create(
            ejbName("DomainType"),
            SatEntity.DOMAIN_TYPE,
            SatResource.DOMAIN_TYPE,
            () -> LocalHomes.getDomainTypeHome(true),
            primaryKey(DomainTypeLocal::getId),
            DomainTypeLocalHome::findByPrimaryKey,
            DomainTypeBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "RouteSet" EJB with a virtual tag and a null logger definition.
     */
    public static final IEntity<RouteSetLocalHome, RouteSetLocal, Long> DOMAIN_ROUTE_SET = create(
            ejbName("RouteSet"),
            VirtualSatEntity.DOMAIN_ROUTE_SET,
            SatResource.DOMAIN_ROUTE_SET,
            () -> LocalHomes.getRouteSetHome(true),
            primaryKey(RouteSetLocal::getId),
            RouteSetLocalHome::findByPrimaryKey,
            null);

    /**
     * Found through findByIdOptimized.
     */
    public static final IEntity<DNISLocalHome, DNISLocal, Long> DNIS = create(
            ejbName("DNIS"),
            SatEntity.DNIS,
            SatResource.DNIS,
            () -> LocalHomes.getDNISHome(true),
            primaryKey(DNISLocal::getId),
            DNISLocalHome::findByIdOptimized,
            DNISBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Found through findById.
     */
    public static final IEntity<StationGroupLocalHome, StationGroupLocal, Long> STATION_GROUP = create(
            ejbName("StationGroup"),
            SatEntity.STATION_GROUP,
            SatResource.STATION_GROUP,
            () -> LocalHomes.getStationGroupHome(true),
            primaryKey(StationGroupLocal::getId),
            StationGroupLocalHome::findById,
            StationGroupBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * The key is exposed as Long while the home's findById takes a String. getPrimaryKey converts
     * the bean's id with Long.valueOf, and the finder converts back with String.valueOf, so
     * find(42L) calls home.findById("42").
     */
    public static final IEntity<StationLocalHome, StationLocal, Long> STATION = create(
            ejbName("Station"),
            SatEntity.STATION,
            SatResource.STATION,
            () -> LocalHomes.getStationHome(true),
            primaryKey(s -> Long.valueOf(s.getId())),
            (home, id) -> home.findById(String.valueOf(id)),
            StationBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Has a virtual tag and a null logger definition.
     */
    public static final IEntity<CodecProfileLocalHome, CodecProfileLocal, Long> CODEC_PROFILE = create(
            ejbName("CodecProfile"),
            VirtualSatEntity.CODEC_PROFILE,
            SatResource.CODEC_PROFILE,
            () -> LocalHomes.getCodecProfileHome(true),
            primaryKey(CodecProfileLocal::getId),
            CodecProfileLocalHome::findByPrimaryKey,
            null);

    /**
     * Backed by the "Notice" EJB under the MAINTENANCE_NOTICE tags.
     */
    public static final IEntity<NoticeLocalHome, NoticeLocal, Long> MAINTENANCE_NOTICE = create(
            ejbName("Notice"),
            SatEntity.MAINTENANCE_NOTICE,
            SatResource.MAINTENANCE_NOTICE,
            () -> LocalHomes.getNoticeHome(true),
            primaryKey(NoticeLocal::getId),
            NoticeLocalHome::findByPrimaryKey,
            NoticeBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * USER and CUSTOMER_USER share the EJB name, home, key function, finder and logger definition
     * and differ only in their SatEntity and SatResource. The same UserMain bean can therefore be
     * reached under two identities, each with its own getObjectType.
     */
    public static final IEntity<UserMainLocalHome, UserMainLocal, Long> USER = create(
            ejbName("UserMain"),
            SatEntity.USER,
            SatResource.USER,
            () -> LocalHomes.getUserMainHome(true),
            primaryKey(UserMainLocal::getId),
            UserMainLocalHome::findByPrimaryKey,
            UserMainBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<UserMainLocalHome, UserMainLocal, Long> CUSTOMER_USER = create(
            ejbName("UserMain"),
            SatEntity.CUSTOMER_USER,
            SatResource.CUSTOMER_USER,
            () -> LocalHomes.getUserMainHome(true),
            primaryKey(UserMainLocal::getId),
            UserMainLocalHome::findByPrimaryKey,
            UserMainBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Uses the maintenance interfaces package but otherwise follows the standard form.
     */
    public static final IEntity<MaintenanceGroupLocalHome, MaintenanceGroupLocal, Long> MAINTENANCE_GROUP = create(
            ejbName("MaintenanceGroup"),
            SatEntity.MAINTENANCE_GROUP,
            SatResource.MAINTENANCE_GROUP,
            () -> LocalHomes.getMaintenanceGroupHome(true),
            primaryKey(MaintenanceGroupLocal::getId),
            MaintenanceGroupLocalHome::findByPrimaryKey,
            MaintenanceGroupBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Built by MigrationBatchEntity, which adds findMgrBatchesByTargetDataCenterId.
     */
    public static final MigrationBatchEntity MIGRATION_BATCH = new MigrationBatchEntity();

    /**
     * Follows the standard form with the file-replication interfaces.
     */
    public static final IEntity<NASFileReplicationLocalHome, NASFileReplicationLocal, Long> FILE_REPLICATION = create(
            ejbName("NASFileReplication"),
            SatEntity.FILE_REPLICATION,
            SatResource.FILE_REPLICATION,
            () -> LocalHomes.getNASFileReplicationHome(true),
            primaryKey(NASFileReplicationLocal::getId),
            NASFileReplicationLocalHome::findByPrimaryKey,
            NASFileReplicationBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form with a SatEntity tag.
     */
    public static final IEntity<GeoDatasetLocalHome, GeoDatasetLocal, Long> GEO_DATASET = create(
            ejbName("GeoDataset"),
            SatEntity.GEO_DATASET,
            SatResource.GEO_DATASET,
            () -> LocalHomes.getGeoDatasetHome(true),
            primaryKey(GeoDatasetLocal::getId),
            GeoDatasetLocalHome::findByPrimaryKey,
            GeoDatasetBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * PHONE_TZ_CORR and the four constants after it, through REGION_TZ_CORR, all follow the
     * standard form with findByPrimaryKey and their own logger definitions.
     */
    public static final IEntity<PhoneTzCorrLocalHome, PhoneTzCorrLocal, Long> PHONE_TZ_CORR = create(
            ejbName("PhoneTzCorr"),
            SatEntity.PHONE_TZ_CORR,
            SatResource.PHONE_TZ_CORR,
            () -> LocalHomes.getPhoneTzCorrHome(true),
            primaryKey(PhoneTzCorrLocal::getId),
            PhoneTzCorrLocalHome::findByPrimaryKey,
            PhoneTzCorrBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<PhoneRegionCorrLocalHome, PhoneRegionCorrLocal, Long> PHONE_REGION_CORR = create(
            ejbName("PhoneRegionCorr"),
            SatEntity.PHONE_REGION_CORR,
            SatResource.PHONE_REGION_CORR,
            () -> LocalHomes.getPhoneRegionCorrHome(true),
            primaryKey(PhoneRegionCorrLocal::getId),
            PhoneRegionCorrLocalHome::findByPrimaryKey,
            PhoneRegionCorrBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<PostcodeTzCorrLocalHome, PostcodeTzCorrLocal, Long> POSTCODE_TZ_CORR = create(
            ejbName("PostcodeTzCorr"),
            SatEntity.POSTCODE_TZ_CORR,
            SatResource.POSTCODE_TZ_CORR,
            () -> LocalHomes.getPostcodeTzCorrHome(true),
            primaryKey(PostcodeTzCorrLocal::getId),
            PostcodeTzCorrLocalHome::findByPrimaryKey,
            PostcodeTzCorrBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<PostcodeRegionCorrLocalHome, PostcodeRegionCorrLocal, Long> POSTCODE_REGION_CORR = create(
            ejbName("PostcodeRegionCorr"),
            SatEntity.POSTCODE_REGION_CORR,
            SatResource.POSTCODE_REGION_CORR,
            () -> LocalHomes.getPostcodeRegionCorrHome(true),
            primaryKey(PostcodeRegionCorrLocal::getId),
            PostcodeRegionCorrLocalHome::findByPrimaryKey,
            PostcodeRegionCorrBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<RegionTzCorrLocalHome, RegionTzCorrLocal, Long> REGION_TZ_CORR = create(
            ejbName("RegionTzCorr"),
            SatEntity.REGION_TZ_CORR,
            SatResource.REGION_TZ_CORR,
            () -> LocalHomes.getRegionTzCorrHome(true),
            primaryKey(RegionTzCorrLocal::getId),
            RegionTzCorrLocalHome::findByPrimaryKey,
            RegionTzCorrBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * SAT_OBJECT and the three constants after it, through HA_OPERATION, all carry SatEntity tags
     * and null logger definitions passed through auditDefinition.
     */
    public static final IEntity<ObjectLogInfoLocalHome, ObjectLogInfoLocal, Long> SAT_OBJECT = create(
            ejbName("ObjectLogInfo"),
            SatEntity.SAT_OBJECT,
            SatResource.SAT_OBJECT,
            () -> LocalHomes.getObjectLogInfoHome(true),
            primaryKey(ObjectLogInfoLocal::getId),
            ObjectLogInfoLocalHome::findByPrimaryKey,
            auditDefinition(null));

    public static final IEntity<FieldLogInfoLocalHome, FieldLogInfoLocal, Long> SAT_OBJECT_FIELD = create(
            ejbName("FieldLogInfo"),
            SatEntity.SAT_OBJECT_FIELD,
            SatResource.SAT_OBJECT_FIELD,
            () -> LocalHomes.getFieldLogInfoHome(true),
            primaryKey(FieldLogInfoLocal::getId),
            FieldLogInfoLocalHome::findByPrimaryKey,
            auditDefinition(null));

    public static final IEntity<OperationLogInfoLocalHome, OperationLogInfoLocal, Long> SAT_OPERATIONS = create(
            ejbName("OperationLogInfo"),
            SatEntity.SAT_OPERATIONS,
            SatResource.SAT_OPERATIONS,
            () -> LocalHomes.getOperationLogInfoHome(true),
            primaryKey(OperationLogInfoLocal::getId),
            OperationLogInfoLocalHome::findByPrimaryKey,
            auditDefinition(null));

    public static final IEntity<HAOperationLocalHome, HAOperationLocal, Long> HA_OPERATION = create(
            ejbName("HAOperation"),
            SatEntity.HA_OPERATION,
            SatResource.HA_OPERATION,
            () -> LocalHomes.getHAOperationHome(true),
            primaryKey(HAOperationLocal::getId),
            HAOperationLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * COMPANY and COMPANY_PROPERTIES follow the standard form. The second pairs
     * SatEntity.COMPANY_PROPERTIES with SatResource.COMPANY_PROPERTY.
     */
    public static final IEntity<CompanyLocalHome, CompanyLocal, Long> COMPANY = create(
            ejbName("Company"),
            SatEntity.COMPANY,
            SatResource.COMPANY,
            () -> LocalHomes.getCompanyHome(true),
            primaryKey(CompanyLocal::getId),
            CompanyLocalHome::findByPrimaryKey,
            CompanyBeanLoggerFactory.LOGGER_DEFINITION);

    public static final IEntity<CompanyPropertyLocalHome, CompanyPropertyLocal, Long> COMPANY_PROPERTIES = create(
            ejbName("CompanyProperty"),
            SatEntity.COMPANY_PROPERTIES,
            SatResource.COMPANY_PROPERTY,
            () -> LocalHomes.getCompanyPropertyHome(true),
            primaryKey(CompanyPropertyLocal::getId),
            CompanyPropertyLocalHome::findByPrimaryKey,
            CompanyPropertyBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Follows the standard form with a SatEntity tag.
     */
    public static final IEntity<VccConfigLocalHome, VccConfigLocal, Long> VCC_CONFIG_ENTRIES = create(
            ejbName("VccConfig"),
            SatEntity.VCC_CONFIG_ENTRIES,
            SatResource.VCC_CONFIG_ENTRIES,
            () -> LocalHomes.getVccConfigHome(true),
            primaryKey(VccConfigLocal::getId),
            VccConfigLocalHome::findByPrimaryKey,
            VccConfigBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Uses the no-argument home getter with a SatEntity tag.
     */
    public static final IEntity<DataFilterLocalHome, DataFilterLocal, Long> DATA_FILTER = create(
            ejbName("DataFilter"),
            SatEntity.DATA_FILTER,
            SatResource.DATA_FILTER,
            LocalHomes::getDataFilterHome,
            primaryKey(DataFilterLocal::getId),
            DataFilterLocalHome::findByPrimaryKey,
            DataFilterBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * SERVER_MEDIA_HOST and SERVER_SUM_HOST both carry virtual tags and null logger definitions.
     */
    public static final IEntity<MediaHostRankLocalHome, MediaHostRankLocal, Long> SERVER_MEDIA_HOST = create(
            ejbName("MediaHostRank"),
            VirtualSatEntity.SERVER_MEDIA_HOST,
            SatResource.SERVER_MEDIA_HOST,
            () -> LocalHomes.getMediaHostRankHome(true),
            primaryKey(MediaHostRankLocal::getId),
            MediaHostRankLocalHome::findByPrimaryKey,
            auditDefinition(null));

    public static final IEntity<SumHostRankLocalHome, SumHostRankLocal, Long> SERVER_SUM_HOST = create(
            ejbName("SumHostRank"),
            VirtualSatEntity.SERVER_SUM_HOST,
            SatResource.SERVER_SUM_HOST,
            () -> LocalHomes.getSumHostRankHome(true),
            primaryKey(SumHostRankLocal::getId),
            SumHostRankLocalHome::findByPrimaryKey,
            auditDefinition(null));

    /**
     * Uses the no-argument home getter and keeps a logger definition.
     */
    public static final IEntity<WebServiceHostLocalHome, WebServiceHostLocal, Long> WEB_SERVICE_HOST = create(
            ejbName("WebServiceHost"),
            VirtualSatEntity.WEB_SERVICE_HOST,
            SatResource.WEB_SERVICE_HOST,
            LocalHomes::getWebServiceHostHome,
            primaryKey(WebServiceHostLocal::getId),
            WebServiceHostLocalHome::findByPrimaryKey,
            WebServiceHostBeanLoggerFactory.LOGGER_DEFINITION);

    /**
     * Backed by the "OlsonTz" EJB with a virtual tag and a null logger definition.
     */
    public static final IEntity<OlsonTzLocalHome, OlsonTzLocal, Long> GEO_TIME_ZONE = create(
            ejbName("OlsonTz"),
            VirtualSatEntity.GEO_TIME_ZONE,
            SatResource.GEO_TIME_ZONE,
            () -> LocalHomes.getOlsonTzHome(true),
            primaryKey(OlsonTzLocal::getId),
            OlsonTzLocalHome::findByPrimaryKey,
            null);

    public static class FarmEntity
            extends EntityImpl<FarmLocalHome, FarmLocal, Long> {

        /**
         * Format for the wrong-type error. The arguments at the throw site fill the placeholders
         * in order: farm name, farm id, then the expected type's UI name.
         */
        private static final String MSG_INCORRECT_FARM_TYPE = "Farm \"%s\" (id=%s) isn't a \"%s\" Farm";

        /**
         * No-argument constructor used for the FARM constant.
         */
        public FarmEntity() {
            // Hands a new LocalHomesFactory to the other constructor. Creating the factory does
            // not yet ask it for a home.
            this(new LocalHomesFactory());
        }

        /**
         * Lets tests supply their own factory, so getHome and find reach a home of the test's
         * choosing.
         */
        @VisibleForTesting
        FarmEntity(LocalHomesFactory homesFactory) {
                // The factory's createFarmHome serves both as the home supplier and, inside the
                // finder lambda, once per lookup, so each getHome and each find calls it anew. The
                // one-argument finder goes straight to EntityImpl's constructor without create,
                // but EntityImpl still wraps it with EJBFinders.find.
                super(
                        ejbName("Farm"),
                        SatEntity.FARM,
                        SatResource.FARM,
                        homesFactory::createFarmHome,
                        primaryKey(FarmLocal::getId),
                        key -> homesFactory.createFarmHome().findByPrimaryKey(key),
                        FarmBeanLoggerFactory.LOGGER_DEFINITION);
        }

        /**
         * Returns the farm with this id only when its stored type matches. A null from find is
         * passed through, and a farm of another type raises KnownException. For example, a type
         * whose db value is 2 against farm 7 whose type is 3 throws, naming farm 7 and that type's
         * UI name.
         */
        public FarmLocal findByIdAndType(Long id, FarmType type)
                throws KnownException {

                // Goes through EntityImpl.find, so a failed lookup is handled by EJBFinders.find
                // with this entity's object type and resource before any type check runs.
                FarmLocal farm = find(id);
                // The null guard keeps a missing farm away from getType. type is dereferenced only
                // when a farm was found, so a null type fails only in that case.
                if (farm != null &&
                    farm.getType() != type.getDbValue()) {

                        // Raised only after a farm is found whose type differs from
                        // type.getDbValue(). The object array matches the format's three
                        // placeholders.
                        throw KnownException.createFmt(
                                MSG_INCORRECT_FARM_TYPE,
                                new Object[]{farm.getName(), farm.getId(), type.getUiName()});
                }
                // At this point the result is either null or a farm of the requested type.
                return farm;
        }
    }

    /**
     * EntityImpl for NAS beans that uses a LocalHomesFactory for homes in the same way FarmEntity
     * does, and adds a lookup that checks a flag.
     */
    public static class NasEntity
            extends EntityImpl<NASLocalHome, NASLocal, Long> {

        /**
         * Format for the missing-flag error. The throw site fills it with the NAS name, then its
         * id.
         */
        private static final String MSG_NAS_HAS_NO_FALG = "NAS \"%s\" (id=%s) has no \"NAS for Verint\" flag";

        /**
         * No-argument constructor used for the NAS constant. It creates its own LocalHomesFactory.
         */
        public NasEntity() {
            this(new LocalHomesFactory());
        }

        /**
         * Test constructor that takes the factory supplying every NAS home.
         */
        @VisibleForTesting
        NasEntity(LocalHomesFactory homesFactory) {
            // createNasHome is called on each getHome and on each find, through the finder lambda.
            super(
                    ejbName("NAS"),
                    SatEntity.NAS,
                    SatResource.NAS,
                    homesFactory::createNasHome,
                    primaryKey(NASLocal::getId),
                    key -> homesFactory.createNasHome().findByPrimaryKey(key),
                    NASBeanLoggerFactory.LOGGER_DEFINITION);
        }

        /**
         * Returns the NAS when it exists and the flag is set, and null when find yields null. It
         * throws KnownException when the NAS exists but lacks the flag.
         */
        public NASLocal findNasForVerint(Long id)
                throws KnownException {

            NASLocal nas = find(id);
            // flag 22 marks a NAS usable for Verint
            if (nas != null &&
                FlagsUtil.isNotSet(nas.getFlags(), 22)) {

                // For example, a NAS named "n1" with id 3 and the flag unset produces the message
                // with "n1" and 3 in its placeholders.
                throw KnownException.createFmt(
                        MSG_NAS_HAS_NO_FALG,
                        new Object[]{nas.getName(), nas.getId()});
            }
            // The result is null or a NAS whose flags passed the check.
            return nas;
        }
    }

    /**
     * EntityImpl for domain web-service limits. It adds a lookup by domain id and name that calls
     * the home directly.
     */
    public static class WebServiceLimitEntity
            extends EntityImpl<DomainWSLimitLocalHome, DomainWSLimitLocal, Long> {

        /**
         * Filled with the domain id, then the name. domainId 5 with name "calls" gives "There is
         * no WS Limit with domainId = 5; name = calls".
         */
        private static final String MSG_DOMAIN_WS_LIMIT_NOT_FOUND = "There is no WS Limit with domainId = %s; name = %s";

        /**
         * No-argument constructor used for WEB_SERVICE_LIMIT.
         */
        public WebServiceLimitEntity() {
            this(new LocalHomesFactory());
        }

        /**
         * Test constructor whose factory supplies every DomainWSLimit home.
         */
        @VisibleForTesting
        WebServiceLimitEntity(LocalHomesFactory homesFactory) {
            // createDomainWSLimitHome runs anew on each getHome and on each keyed find.
            super(
                    ejbName("DomainWSLimit"),
                    SatEntity.WEB_SERVICE_LIMIT,
                    SatResource.WEB_SERVICE_LIMIT,
                    homesFactory::createDomainWSLimitHome,
                    primaryKey(DomainWSLimitLocal::getId),
                    key -> homesFactory.createDomainWSLimitHome().findByPrimaryKey(key),
                    DomainWSLimitBeanLoggerFactory.LOGGER_DEFINITION);
        }

        /**
         * Looks a limit up by the (domainId, dbName) pair instead of by key. Because it calls the
         * home's find rather than EntityImpl.find, it bypasses EJBFinders.find and maps the
         * exceptions itself.
         */
        public DomainWSLimitLocal findByDomainIdDbName(long domainId, String dbName)
                throws DBObjectNotFoundException {

            // Both catches below cover only the home lookup. getHome runs the factory before find
            // is reached.
            try {
                // Returns the bean that the home's two-argument find produces.
                return getHome().find(domainId, dbName);

            } catch (ObjectNotFoundException e) {
                // ObjectNotFoundException is a FinderException subclass, so this catch must come
                // before the FinderException one, because the reverse order does not compile. It
                // turns a missing row into DBObjectNotFoundException carrying the formatted
                // message and the original cause.
                throw new DBObjectNotFoundException(
                        String.format(MSG_DOMAIN_WS_LIMIT_NOT_FOUND, domainId, dbName), e);

            } catch (FinderException e) {
                // Any other finder failure becomes an unchecked EJBException, which is why the
                // method declares only DBObjectNotFoundException.
                throw new EJBException(e);
            }
        }
    }

    /**
     * EntityImpl for migration batches that takes a plain Supplier for its home rather than a
     * LocalHomesFactory. It adds a query by target data center.
     */
    public static class MigrationBatchEntity
            extends EntityImpl<MigrationBatchLocalHome, MigrationBatchLocal, Long> {

        /**
         * No-argument constructor used for MIGRATION_BATCH.
         */
        public MigrationBatchEntity() {
            // Passes the method reference itself, so LocalHomes is not called until a home is
            // needed.
            this(LocalHomes::getMigrationBatchHome);
        }

        /**
         * Public test constructor that accepts any supplier, for example one returning a stub
         * home.
         */
        @VisibleForTesting
        public MigrationBatchEntity(Supplier<MigrationBatchLocalHome> homeSupplier) {
            // The same supplier serves getHome and the finder lambda, so both always see the same
            // source of homes.
            super(
                    ejbName("MigrationBatch"),
                    SatEntity.MIGRATION_BATCH,
                    SatResource.MIGRATION_BATCH,
                    homeSupplier,
                    primaryKey(MigrationBatchLocal::getId),
                    key -> homeSupplier.get().findByPrimaryKey(key),
                    MigrationBatchBeanLoggerFactory.LOGGER_DEFINITION);
        }

        /**
         * Returns the batches whose migrationType equals MigrationBatchType.MGR's type and whose
         * mgrTargetDataCenter id equals the argument. It builds the query from two equality
         * conditions and runs it on the home.
         */
        public Collection<MigrationBatchLocal> findMgrBatchesByTargetDataCenterId(long targetDataCenterId) {
            // A fresh builder is created on every call, so conditions from one call never carry
            // over into another.
            QLBuilder ql = new QLBuilder();
            // The "mb." prefix on each path must match the alias given to getSelectQuery below.
            ql.addEqualsCondition("mb.migrationType", MigrationBatchType.MGR.getType());
            ql.addEqualsCondition("mb.mgrTargetDataCenter.id", targetDataCenterId);
            // The condition text and the parameter array are both taken from the builder after the
            // two conditions are added, so they describe the same conditions.
            String query = QLUtils.getSelectQuery("MigrationBatch", "mb", ql.getQLCondition());

            // Only the query execution is inside the try block. Building the query text happens
            // before it.
            try {
                // executeQL receives the query text together with the builder's parameters, and
                // its collection is returned unchanged.
                return getHome().executeQL(
                        query,
                        ql.getParamsArray());

            } catch (FinderException e) {
                // A FinderException is rethrown as an unchecked EJBException with the cause kept,
                // so the method declares no checked exceptions.
                throw new EJBException(e);
            }
        }
    }

    /**
     * The one IEntity implementation in this catalogue. It holds seven settings in final fields
     * and never changes them after construction. The constructor is private, so instances come
     * only from create and from the four nested subclasses.
     */
    @VisibleForTesting
    public static class EntityImpl<TLocalHome, TLocal extends EJBLocalObject, TKey>
            implements IEntity<TLocalHome, TLocal, TKey> {

        /**
         * The EJB name returned by getEjbName. Two constants may share one, as USER and
         * CUSTOMER_USER do.
         */
        private final String ejbName;
        /**
         * The tag whose getItemName supplies getObjectType, which is also passed to
         * EJBFinders.find on every lookup.
         */
        private final ISatEntity satEntity;
        /**
         * The resource tag returned by getSatResource and passed to EJBFinders.find on every
         * lookup.
         */
        private final SatResource satResource;
        /**
         * Called on every getHome, and this class never caches what it returns.
         */
        private final Supplier<TLocalHome> localHome;
        /**
         * The function getPrimaryKey applies to read a bean's key.
         */
        private final Function<TLocal, TKey> primaryKey;
        /**
         * Holds the wrapped finder built in the constructor, not the raw finder passed in.
         */
        private final Finder<TKey, TLocal> finder;
        /**
         * May be null, as it is for the constants created with null or auditDefinition(null).
         */
        private final BeanLoggerDefinition<TLocal> loggerDefinition;

        /**
         * Private, yet Java lets the static methods and nested classes of Entity call it, which is
         * how create and the subclasses build instances.
         */
        private EntityImpl(String ejbName,
                           ISatEntity satEntity,
                           SatResource satResource,
                           Supplier<TLocalHome> localHome,
                           Function<TLocal, TKey> primaryKey,
                           EJBFinders.Finder<TKey, TLocal> finder,
                           BeanLoggerDefinition<TLocal> loggerDefinition) {

            this.ejbName = ejbName;
            this.satEntity = satEntity;
            this.satResource = satResource;
            this.localHome = localHome;
            this.primaryKey = primaryKey;
            // Each lookup calls EJBFinders.find with the object type, the resource, the id and the
            // raw finder. Inside the lambda, finder names the constructor parameter, which shadows
            // the field. Capturing that raw parameter rather than this.finder keeps the wrapper
            // from calling itself.
            this.finder = id -> EJBFinders.find(getObjectType(), satResource, id, finder);
            this.loggerDefinition = loggerDefinition;
        }

        /**
         * Returns the EJB name exactly as given to the constructor.
         */
        @Override
        public String getEjbName() {
            return ejbName;
        }

        /**
         * Returns the SAT tag, which may be a SatEntity or a VirtualSatEntity constant.
         */
        @Override
        public ISatEntity getSatEntity() {
            return satEntity;
        }

        @Override
        public SatResource getSatResource() {
            return satResource;
        }

        /**
         * Each call runs the supplier. For most constants that means a LocalHomes call; for the
         * sip-pattern constants it builds a new home object.
         */
        @Override
        public TLocalHome getHome() {
            return localHome.get();
        }

        /**
         * Returns the stored definition, which is null for many constants, so callers must check
         * it.
         */
        @Override
        public BeanLoggerDefinition<TLocal> getLoggerDefinition() {
            return loggerDefinition;
        }

        /**
         * Derived from the SAT tag on every call rather than stored.
         */
        @Override
        public String getObjectType() {
            return satEntity.getItemName();
        }

        /**
         * Reads the key with the stored function. For STATION this includes the Long.valueOf
         * conversion.
         */
        @Override
        public TKey getPrimaryKey(TLocal local) {
            return primaryKey.apply(local);
        }

        /**
         * Runs the wrapped finder, so how a missing bean is reported depends on EJBFinders.find,
         * called with this entity's object type and resource.
         */
        @Override
        public TLocal find(TKey id)
                throws DBObjectNotFoundException {

            return finder.find(id);
        }

        /**
         * Removes the bean through its own local interface. The home is not involved.
         */
        @Override
        public void remove(TLocal local) {
            try {
                // The bean removes itself through its EJBLocalObject interface.
                local.remove();

            } catch (RemoveException e) {
                // A RemoveException is rethrown as an unchecked EJBException with the cause kept,
                // so callers need no RemoveException handling.
                throw new EJBException(e);
            }
        }
    }

    /**
     * The two-argument lookup shape that create accepts. An unbound reference such as
     * DBServerLocalHome::findByPrimaryKey fits it, with the home as receiver and the key as
     * argument.
     */
    @VisibleForTesting
    interface BiFinder<TLocalHome, TKey, TLocal> {

        /**
         * Finds the bean for key on the given home. Only FinderException or unchecked exceptions
         * may escape.
         */
        TLocal find(TLocalHome home, TKey key)
                throws FinderException;
    }

    /**
     * Adapts a BiFinder and a home supplier into the one-argument finder that EntityImpl expects,
     * then returns the new descriptor as an IEntity.
     */
    @VisibleForTesting
    static <TLocalHome, TLocal extends EJBLocalObject, TKey> IEntity<TLocalHome, TLocal, TKey> create(
            String ejbName,
            ISatEntity satEntity,
            SatResource satResource,
            Supplier<TLocalHome> localHome,
            Function<TLocal, TKey> primaryKey,
            BiFinder<TLocalHome, TKey, TLocal> finder,
            BeanLoggerDefinition<TLocal> loggerDefinition) {

            // The lambda calls localHome.get() when a lookup happens, not when create runs, so
            // building the constants performs no home lookups. getHome and find each obtain their
            // home separately.
            return new EntityImpl<>(
                    ejbName, satEntity, satResource,
                    localHome, primaryKey,
                    key -> finder.find(localHome.get(), key),
                    loggerDefinition);
    }

    /**
     * Returns its argument unchanged, so wrapping the first argument of create in ejbName changes
     * no value.
     */
    private static <T> T ejbName(T value) {
        return value;
    }

    /**
     * Returns the function unchanged, typed as Function from bean to key to match the matching
     * parameter of create.
     */
    private static <TLocal, TKey> Function<TLocal, TKey> primaryKey(Function<TLocal, TKey> primaryKey) {
        return primaryKey;
    }

    /**
     * Returns its argument unchanged. auditDefinition(null) therefore gives the same null
     * definition as passing null directly, as some constants do.
     */
    private static <TLocal> BeanLoggerDefinition<TLocal> auditDefinition(BeanLoggerDefinition<TLocal> loggerDefinition) {
        return loggerDefinition;
    }
}
