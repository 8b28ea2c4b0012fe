/*
 * Looks up EJB local home interfaces through JNDI for callers that need to create or find beans.
 * Each public getter passes one home interface class to the private get. get builds a portable
 * global JNDI name from that class with getJNDIName, hands the name to the shared static
 * JNDI_FINDER, and casts the returned object to the requested type. The finder is process-wide
 * state: by default it calls JndiUtils.lookup, and setJndiFinder can swap it, after which every
 * getter resolves through the replacement. Nothing is cached, so each getter call triggers a fresh
 * finder call, and naming failures surface as unchecked EJBException.
 */
package com.syratec.sat.ejb;

import com.syratec.filerepl.interfaces.NASFileReplicationLocalHome;
import com.syratec.ha.interfaces.HAOperationLocalHome;
import com.syratec.ha.interfaces.HAStatusLocalHome;
import com.syratec.helper.FunctionEx;
import com.syratec.inf.acct.interfaces.AccountLocalHome;
import com.syratec.inf.acct.interfaces.AccountProfileLocalHome;
import com.syratec.inf.acct.interfaces.AcctLogEntryLocalHome;
import com.syratec.inf.acct.interfaces.AcctStmtEntryLocalHome;
import com.syratec.inf.acct.interfaces.AcctStmtLocalHome;
import com.syratec.inf.acct.interfaces.BillRateLocalHome;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.CarrierLocalHome;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.acct.interfaces.IntlBillRateLocalHome;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.inf.acct.interfaces.RoutingPriorityLocalHome;
import com.syratec.inf.interfaces.AnalyticsSpaceLocalHome;
import com.syratec.inf.interfaces.AreaCodeLocalHome;
import com.syratec.inf.interfaces.BackupGroupLocalHome;
import com.syratec.inf.interfaces.BlacklistedPasswordLocalHome;
import com.syratec.inf.interfaces.CloudAuthTypeLocalHome;
import com.syratec.inf.interfaces.CloudClientLocalHome;
import com.syratec.inf.interfaces.CloudClientTypeLocalHome;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.CloudEnvPropertyLocalHome;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.ClusterPropertiesLocalHome;
import com.syratec.inf.interfaces.ClusterRoleLocalHome;
import com.syratec.inf.interfaces.CodecProfileLocalHome;
import com.syratec.inf.interfaces.CompanyLocalHome;
import com.syratec.inf.interfaces.CompanyPropertyLocalHome;
import com.syratec.inf.interfaces.ContactLocalHome;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.DBServerLocalHome;
import com.syratec.inf.interfaces.DBServerReplLocalHome;
import com.syratec.inf.interfaces.DBServerRoleLocalHome;
import com.syratec.inf.interfaces.DNISInfoLocalHome;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.DataFilterLocalHome;
import com.syratec.inf.interfaces.DataRetentionTypeLocalHome;
import com.syratec.inf.interfaces.DataSourceLocalHome;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainNASLocalHome;
import com.syratec.inf.interfaces.DomainNasAddlLocalHome;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocalHome;
import com.syratec.inf.interfaces.DomainRetentionPeriodLocalHome;
import com.syratec.inf.interfaces.DomainTypeLocalHome;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.FarmHealthMonitorLocalHome;
import com.syratec.inf.interfaces.FarmLocalHome;
import com.syratec.inf.interfaces.FtpLocalHome;
import com.syratec.inf.interfaces.GeoDatasetLocalHome;
import com.syratec.inf.interfaces.HeartbeatConfigLocalHome;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.HostRoleLocalHome;
import com.syratec.inf.interfaces.ITSPTrunkLocalHome;
import com.syratec.inf.interfaces.LoadBalancerLocalHome;
import com.syratec.inf.interfaces.LoggingProjectLocalHome;
import com.syratec.inf.interfaces.LoggingProviderLocalHome;
import com.syratec.inf.interfaces.MediaHostRankLocalHome;
import com.syratec.inf.interfaces.MessagingClusterLocalHome;
import com.syratec.inf.interfaces.MigrationBatchDomainLocalHome;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocalHome;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.NoticeLocalHome;
import com.syratec.inf.interfaces.NumberCategoryLocalHome;
import com.syratec.inf.interfaces.OlsonTzLocalHome;
import com.syratec.inf.interfaces.PartitionGroupLocalHome;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.PhoneRegionCorrLocalHome;
import com.syratec.inf.interfaces.PhoneTzCorrLocalHome;
import com.syratec.inf.interfaces.PostcodeRegionCorrLocalHome;
import com.syratec.inf.interfaces.PostcodeTzCorrLocalHome;
import com.syratec.inf.interfaces.PrimaryDBServerLocalHome;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.PstnNetCauseLocalHome;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocalHome;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.interfaces.RegionTzCorrLocalHome;
import com.syratec.inf.interfaces.RegisterGroupLocalHome;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.RoleLocalHome;
import com.syratec.inf.interfaces.RouteSetLocalHome;
import com.syratec.inf.interfaces.SBCEntityEndpointLocalHome;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocalHome;
import com.syratec.inf.interfaces.SatPermissionLocalHome;
import com.syratec.inf.interfaces.SatSpecialPermissionLocalHome;
import com.syratec.inf.interfaces.SipEntityLocalHome;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.inf.interfaces.SipProviderAliasesLocalHome;
import com.syratec.inf.interfaces.SipProviderCodesLocalHome;
import com.syratec.inf.interfaces.SipProviderGroupsLocalHome;
import com.syratec.inf.interfaces.SipProviderHostsLocalHome;
import com.syratec.inf.interfaces.SipProviderInboundPatternsLocalHome;
import com.syratec.inf.interfaces.SipProviderInboundTrunksLocalHome;
import com.syratec.inf.interfaces.SipProviderLocalHome;
import com.syratec.inf.interfaces.SipProviderPatternsLocalHome;
import com.syratec.inf.interfaces.SipRegistrationLocalHome;
import com.syratec.inf.interfaces.StationGroupLocalHome;
import com.syratec.inf.interfaces.StationLocalHome;
import com.syratec.inf.interfaces.SumHostRankLocalHome;
import com.syratec.inf.interfaces.TenantFeatureLocalHome;
import com.syratec.inf.interfaces.TestANILocalHome;
import com.syratec.inf.interfaces.TranscriptApiLocalHome;
import com.syratec.inf.interfaces.TrustedOriginLocalHome;
import com.syratec.inf.interfaces.TtsLanguageLocalHome;
import com.syratec.inf.interfaces.TtsServerLocalHome;
import com.syratec.inf.interfaces.TtsVoiceLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.inf.interfaces.VfeClusterLocalHome;
import com.syratec.inf.interfaces.WebServiceHostLocalHome;
import com.syratec.inf.interfaces.ZipCodeLocalHome;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.logging.interfaces.FieldLogInfoLocalHome;
import com.syratec.logging.interfaces.LogActionLocalHome;
import com.syratec.logging.interfaces.LogAppLocalHome;
import com.syratec.logging.interfaces.MetaFieldLocalHome;
import com.syratec.logging.interfaces.MetaObjectLocalHome;
import com.syratec.logging.interfaces.ObjectLogInfoLocalHome;
import com.syratec.logging.interfaces.OperationLogInfoLocalHome;
import com.syratec.logging.interfaces.RelationLogInfoLocalHome;
import com.syratec.logging.interfaces.TransactionLogInfoLocalHome;
import com.syratec.telecom.interfaces.BoardCfgLocalHome;
import com.syratec.telecom.interfaces.ChannelCfgLocalHome;
import com.syratec.telecom.interfaces.TrunkCfgLocalHome;
import com.syratec.util.JndiUtils;
import com.google.common.annotations.VisibleForTesting;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.naming.NamingException;

/**
 * All members are static, so callers reach each home through LocalHomes.getXxxHome() without an
 * instance. The getters differ only in which home interface class they pass to get, and that class
 * alone decides the JNDI name looked up.
 */
public class LocalHomes {

	/**
	 * Private so the class cannot be instantiated; the only state is static.
	 */
	private LocalHomes() {
	}

	/**
	 * Leading part of every JNDI name that getJNDIName builds. The portable java:global syntax
	 * from EJB 3.1 is java:global/<application>/<module>/<bean>!<interface>, so this prefix fixes
	 * the application as united-services and the module as zion-ejb-sat. Every home, whatever
	 * package its interface is in, is therefore looked up in that one module, and changing this
	 * string redirects all getters at once.
	 */
	private static final String READ_WRITE_JNDI_PREFIX = "java:global/united-services/zion-ejb-sat/";

	/**
	 * Replaces the lookup function used by every getter, so tests can run outside a container. The
	 * replacement receives the full JNDI name, for example
	 * java:global/united-services/zion-ejb-sat/Host!com.syratec.inf.interfaces.HostLocalHome. It
	 * must return an object that implements the requested home, or get throws ClassCastException.
	 * The change is static and lasts until another finder is set, so it affects all later lookups
	 * in the same class loader.
	 */
	@VisibleForTesting
	/* package */ static void setJndiFinder( FunctionEx<String, Object, NamingException> jndiFinder ) {
		// Assigned with no null check; if a null finder is set, the next get fails with
		// NullPointerException from JNDI_FINDER.apply, which is not wrapped in EJBException.
		JNDI_FINDER = jndiFinder;
	}

	/**
	 * Resolves WebServiceHost!com.syratec.inf.interfaces.WebServiceHostLocalHome under the prefix.
	 * getJNDIName cuts the simple name WebServiceHostLocalHome at index 14, where LocalHome
	 * starts, which leaves WebServiceHost as the bean name.
	 */
	public static WebServiceHostLocalHome getWebServiceHostHome() {
		return get( WebServiceHostLocalHome.class );
	}

	/**
	 * Takes no parameter, unlike most getters here, but goes through the same get path and looks
	 * up DataFilter!com.syratec.inf.interfaces.DataFilterLocalHome.
	 */
	public static DataFilterLocalHome getDataFilterHome() {
		return get( DataFilterLocalHome.class );
	}

	/**
	 * The bean name is DBServer, cut from DBServerLocalHome, so the lookup string is the prefix
	 * followed by DBServer!com.syratec.inf.interfaces.DBServerLocalHome.
	 */
	public static DBServerLocalHome getDBServerHome( boolean readWrite ) {
		return get( DBServerLocalHome.class );
	}

	public static DataCenterLocalHome getDataCenterHome( boolean readWrite ) {
		return get( DataCenterLocalHome.class );
	}

	public static PartitionLocalHome getPartitionHome( boolean readWrite ) {
		return get( PartitionLocalHome.class );
	}

	public static NASLocalHome getNASHome( boolean readWrite ) {
		return get( NASLocalHome.class );
	}

	public static DBServerReplLocalHome getDBServerReplHome( boolean readWrite ) {
		return get( DBServerReplLocalHome.class );
	}

	public static DataSourceLocalHome getDataSourceHome( boolean readWrite ) {
		return get( DataSourceLocalHome.class );
	}

	public static BlacklistedPasswordLocalHome getBlacklistedPasswordHome( boolean readWrite ) {
		return get( BlacklistedPasswordLocalHome.class );
	}

	public static CloudEnvLocalHome getCloudEnvHome( boolean readWrite ) {
		return get( CloudEnvLocalHome.class );
	}

	/**
	 * The method name ends in LocalHome, but only the class passed to get matters, so the bean
	 * name is CloudAuthType.
	 */
	public static CloudAuthTypeLocalHome getCloudAuthTypeLocalHome( boolean readWrite ) {
		return get( CloudAuthTypeLocalHome.class );
	}

	public static CloudEnvPropertyLocalHome getCloudEnvPropertyLocalHome( boolean readWrite ) {
		return get( CloudEnvPropertyLocalHome.class );
	}

	public static CloudClientLocalHome getCloudClientLocalHome( boolean readWrite ) {
		return get( CloudClientLocalHome.class );
	}

	public static CloudClientTypeLocalHome getCloudClientTypeLocalHome( boolean readWrite ) {
		return get( CloudClientTypeLocalHome.class );
	}

	/**
	 * Resolves Cluster!com.syratec.inf.interfaces.ClusterLocalHome. Each call performs a new
	 * finder lookup, so callers that need the home repeatedly may hold the returned reference
	 * themselves.
	 */
	public static ClusterLocalHome getClusterHome( boolean readWrite ) {
		return get( ClusterLocalHome.class );
	}

	public static ClusterPropertiesLocalHome getClusterPropertiesHome( boolean readWrite ) {
		return get( ClusterPropertiesLocalHome.class );
	}

	public static MessagingClusterLocalHome getMessagingClusterHome( boolean readWrite ) {
		return get( MessagingClusterLocalHome.class );
	}

	public static VfeClusterLocalHome getVfeClusterHome( boolean readWrite ) {
		return get( VfeClusterLocalHome.class );
	}

	public static ClusterMemberLocalHome getClusterMemberHome( boolean readWrite ) {
		return get( ClusterMemberLocalHome.class );
	}

	public static ClusterRoleLocalHome getClusterRoleHome( boolean readWrite ) {
		return get( ClusterRoleLocalHome.class );
	}

	public static LoadBalancerLocalHome getLoadBalancerHome( boolean readWrite ) {
		return get( LoadBalancerLocalHome.class );
	}

	public static RegionLocalHome getRegionHome( boolean readWrite ) {
		return get( RegionLocalHome.class );
	}

	public static LoggingProjectLocalHome getLoggingProjectHome( boolean readWrite ) {
		return get( LoggingProjectLocalHome.class );
	}

	public static LoggingProviderLocalHome getLoggingProviderHome( boolean readWrite ) {
		return get( LoggingProviderLocalHome.class );
	}

	public static ProviderLocalHome getProviderHome( boolean readWrite ) {
		return get( ProviderLocalHome.class );
	}

	/**
	 * Passes the same class as getSipEntityRankHome, so both methods build the identical name
	 * SipEntityRank!com.syratec.inf.interfaces.SipEntityRankLocalHome and reach the same binding.
	 */
	public static SipEntityRankLocalHome getSipEntityRankLocalHome( boolean readWrite ) {
		return get( SipEntityRankLocalHome.class );
	}

	/**
	 * Passes the same class as getCompanyPropertyHome, so both methods look up
	 * CompanyProperty!com.syratec.inf.interfaces.CompanyPropertyLocalHome.
	 */
	public static CompanyPropertyLocalHome getCompanyPropertyLocalHome( boolean readWrite ) {
		return get( CompanyPropertyLocalHome.class );
	}

	public static FarmHealthMonitorLocalHome getFarmHealthMonitorHome( boolean readWrite ) {
		return get( FarmHealthMonitorLocalHome.class );
	}

	public static HostLocalHome getHostHome( boolean readWrite ) {
		return get( HostLocalHome.class );
	}

	/**
	 * The part after ! is the fully qualified interface name. This home, from
	 * com.syratec.inf.acct.interfaces, therefore resolves to
	 * Carrier!com.syratec.inf.acct.interfaces.CarrierLocalHome, still under the zion-ejb-sat
	 * module prefix.
	 */
	public static CarrierLocalHome getCarrierHome( boolean readWrite ) {
		return get( CarrierLocalHome.class );
	}
	public static CarrierGroupLocalHome getCarrierGroupHome( boolean readWrite ) {
		return get( CarrierGroupLocalHome.class );
	}

	/**
	 * A home from com.syratec.telecom.interfaces follows the same rule: the bean name is BoardCfg
	 * and the interface part is com.syratec.telecom.interfaces.BoardCfgLocalHome.
	 */
	public static BoardCfgLocalHome getBoardCfgHome( boolean readWrite ) {
		return get( BoardCfgLocalHome.class );
	}

	public static RegisterGroupLocalHome getRegisterGroupHome( boolean readWrite ){
		return get( RegisterGroupLocalHome.class );
	}

	public static TtsLanguageLocalHome getTtsLanguageHome( boolean readWrite ){
		return get( TtsLanguageLocalHome.class );
	}

	public static TtsVoiceLocalHome getTtsVoiceHome( boolean readWrite ){
		return get( TtsVoiceLocalHome.class );
	}

	public static ZipCodeLocalHome getZipCodeHome( boolean readWrite ){
		return get( ZipCodeLocalHome.class );
	}

	public static TestANILocalHome getTestANIHome( boolean readWrite ){
		return get( TestANILocalHome.class );
	}

	public static TtsServerLocalHome getTtsServerHome( boolean readWrite ){
		return get( TtsServerLocalHome.class );
	}

	/**
	 * The method spells Nas, but the class is DomainNASLocalHome, so the bean name is DomainNAS.
	 * The name keeps the class's capitalization, not the method's.
	 */
	public static DomainNASLocalHome getDomainNasHome( boolean readWrite ){
		return get( DomainNASLocalHome.class );
	}

	/**
	 * Here the class itself spells Nas, giving the bean name DomainNasAddl, which differs in case
	 * from the DomainNAS used by getDomainNasHome.
	 */
	public static DomainNasAddlLocalHome getDomainNasAddlHome( boolean readWrite ){
		return get( DomainNasAddlLocalHome.class );
	}

	public static DomainWSLimitLocalHome getDomainWSLimitHome( boolean readWrite ){
		return get( DomainWSLimitLocalHome.class );
	}

	public static TrustedOriginLocalHome getTrustedOriginHome( boolean readWrite ){
		return get( TrustedOriginLocalHome.class );
	}

    /**
     * Resolves UnifiedCommunication, while getUnifiedCommunicationFieldHome resolves
     * UnifiedCommunicationField. Each cut stops at the start of LocalHome, so the two names never
     * overlap.
     */
    public static UnifiedCommunicationLocalHome getUnifiedCommunicationHome( boolean readWrite ) {
        return get( UnifiedCommunicationLocalHome.class );
    }

    public static UnifiedCommunicationFieldLocalHome getUnifiedCommunicationFieldHome( boolean readWrite ) {
        return get( UnifiedCommunicationFieldLocalHome.class );
    }

	/**
	 * A home from com.syratec.logging.interfaces, looked up as
	 * LogAction!com.syratec.logging.interfaces.LogActionLocalHome in the same module as the
	 * infrastructure homes.
	 */
	public static LogActionLocalHome getLogActionHome( boolean readWrite ){
		return get( LogActionLocalHome.class );
	}

	public static LogAppLocalHome getLogAppHome( boolean readWrite ){
			return get( LogAppLocalHome.class );
	}

	public static TransactionLogInfoLocalHome getTransactionLogInfoHome( boolean readWrite ){
		return get( TransactionLogInfoLocalHome.class );
	}

	public static RelationLogInfoLocalHome getRelationLogInfoHome( boolean readWrite ){
		return get( RelationLogInfoLocalHome.class );
	}

	public static MetaObjectLocalHome getMetaObjectHome( boolean readWrite ){
		return get( MetaObjectLocalHome.class );
	}

	public static MetaFieldLocalHome getMetaFieldHome( boolean readWrite ){
		return get( MetaFieldLocalHome.class );
	}

	/**
	 * Resolves SipProvider. The related SipProvider* getters below each pass their own interface,
	 * so each gets a distinct bean name.
	 */
	public static SipProviderLocalHome getSipProviderHome( boolean readWrite ){
		return get( SipProviderLocalHome.class );
	}

    public static SipProviderHostsLocalHome getSipProviderHostsHome( boolean readWrite ) {
        return get( SipProviderHostsLocalHome.class );
    }

	/**
	 * The method name is singular, but the class is SipProviderAliasesLocalHome, so the bean name
	 * is SipProviderAliases.
	 */
	public static SipProviderAliasesLocalHome getSipProviderAliasHome( boolean readWrite ){
		return get( SipProviderAliasesLocalHome.class );
	}

    public static SipRegistrationLocalHome getSipRegistrationHome( boolean readWrite ) {
        return get( SipRegistrationLocalHome.class );
    }

    public static SipProviderCodesLocalHome getSipProviderCodesHome( boolean readWrite ) {
        return get( SipProviderCodesLocalHome.class );
    }

    public static SipProviderInboundTrunksLocalHome getSipProviderInboundTrunksHome( boolean readWrite ) {
        return get( SipProviderInboundTrunksLocalHome.class );
    }

	/**
	 * As with the alias getter, the plural class name gives the bean name SipProviderGroups.
	 */
	public static SipProviderGroupsLocalHome getSipProviderGroupHome( boolean readWrite ) {
		return get( SipProviderGroupsLocalHome.class );
	}
    public static SipEntityLocalHome getSipEntityHome( boolean readWrite ) {
		 return get( SipEntityLocalHome.class );
	 }
	 /**
	  * Resolves SBCEntity!com.syratec.inf.interfaces.SBCEntityLocalHome; the uppercase prefix is
	  * kept exactly as it appears in the class name.
	  */
	 public static SBCEntityLocalHome getSBCEntityHome( boolean readWrite ) {
		return get( SBCEntityLocalHome.class );
	}
	public static SBCEntityEndpointLocalHome getSBCEntityEndpointHome( boolean readWrite ) {
		return get( SBCEntityEndpointLocalHome.class );
	}
	 public static SBCEntityTrunkGroupLocalHome getSBCEntityTrunkGroupHome( boolean readWrite ) {
		 return get( SBCEntityTrunkGroupLocalHome.class );
	 }
	 public static ITSPTrunkLocalHome getITSPTrunkHome( boolean readWrite ) {
		return get( ITSPTrunkLocalHome.class );
	}

	/**
	 * A home from com.syratec.inf.acct.interfaces, resolved as AccountProfile with that package
	 * after the !.
	 */
	public static AccountProfileLocalHome getAccountProfileHome( boolean readWrite ) {
		return get( AccountProfileLocalHome.class );
	}

	public static ContactLocalHome getContactHome( boolean readWrite ) {
		return get( ContactLocalHome.class );
	}

	public static DialPlanLocalHome getDialPlanHome( boolean readWrite ) {
		return get( DialPlanLocalHome.class );
	}

	public static BillRateLocalHome getBillRateHome( boolean readWrite ) {
		return get( BillRateLocalHome.class );
	}

	public static IntlBillRateLocalHome getIntlBillRateHome( boolean readWrite ) {
		return get( IntlBillRateLocalHome.class );
	}

	public static LocationLocalHome getLocationHome( boolean readWrite ) {
		return get( LocationLocalHome.class );
	}

	public static RoutingPriorityLocalHome getRoutingPriorityHome( boolean readWrite ) {
		return get( RoutingPriorityLocalHome.class );
	}

	public static CountryCodeLocalHome getCountryCodeHome( boolean readWrite ) {
		return get( CountryCodeLocalHome.class );
	}

	public static AreaCodeLocalHome getAreaCodeHome( boolean readWrite ) {
		return get( AreaCodeLocalHome.class );
	}

	public static PartitionGroupLocalHome getPartitionGroupHome( boolean readWrite ) {
		return get( PartitionGroupLocalHome.class );
	}

	public static AcctStmtLocalHome getAcctStmtHome( boolean readWrite ) {
		return get( AcctStmtLocalHome.class );
	}

	/**
	 * Resolves Domain. getDomainTypeHome, getDomainHostHome and the other Domain* getters each cut
	 * their own class name, so each reaches a separate binding.
	 */
	public static DomainLocalHome getDomainHome( boolean readWrite ) {
		return get( DomainLocalHome.class );
	}

	public static DomainTypeLocalHome getDomainTypeHome( boolean readWrite ) {
		return get( DomainTypeLocalHome.class );
	}

	public static RouteSetLocalHome getRouteSetHome( boolean readWrite ) {
		return get( RouteSetLocalHome.class );
	}

	 /**
	  * DNISLocalHome gives the bean name DNIS; getDNISInfoHome uses DNISInfoLocalHome and gets
	  * DNISInfo.
	  */
	 public static DNISLocalHome getDNISHome( boolean readWrite ) {
			return get( DNISLocalHome.class );
	 }

	 public static StationGroupLocalHome getStationGroupHome( boolean readWrite ) {
					return get( StationGroupLocalHome.class );
	 }

	 public static StationLocalHome getStationHome( boolean readWrite ) {
					return get( StationLocalHome.class );
	 }

	 public static CodecProfileLocalHome getCodecProfileHome( boolean readWrite ) {
					return get( CodecProfileLocalHome.class );
	 }

	 public static NoticeLocalHome getNoticeHome( boolean readWrite ) {
		return get( NoticeLocalHome.class );
	 }

	 public static UserMainLocalHome getUserMainHome( boolean readWrite ) {
		return get( UserMainLocalHome.class );
	}

	/**
	 * A home from com.syratec.inf.maintenance.interfaces, resolved as
	 * MaintenanceGroup!com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome.
	 */
	public static MaintenanceGroupLocalHome getMaintenanceGroupHome( boolean readWrite ) {
		return get( MaintenanceGroupLocalHome.class );
	}

	/**
	 * Takes no parameter; it looks up MigrationBatch through the same get call as the others.
	 */
	public static MigrationBatchLocalHome getMigrationBatchHome() {
		return get( MigrationBatchLocalHome.class );
	}

	 /**
	  * A home from com.syratec.filerepl.interfaces; the bean name is NASFileReplication, the
	  * simple name up to index 18, where LocalHome begins.
	  */
	 public static NASFileReplicationLocalHome getNASFileReplicationHome(boolean readWrite) {
		 return get( NASFileReplicationLocalHome.class );
	 }

	public static GeoDatasetLocalHome getGeoDatasetHome( boolean readWrite ) {
		return get( GeoDatasetLocalHome.class );
	}

	/**
	 * Resolves PhoneRegionCorr. The four correlation getters that follow work the same way and
	 * differ only in the class passed.
	 */
	public static PhoneRegionCorrLocalHome getPhoneRegionCorrHome( boolean readWrite ){
		return get( PhoneRegionCorrLocalHome.class );
	}

	public static RegionTzCorrLocalHome getRegionTzCorrHome( boolean readWrite ) {
		return get( RegionTzCorrLocalHome.class );
	}
	public static PostcodeTzCorrLocalHome getPostcodeTzCorrHome( boolean readWrite ){
		return get( PostcodeTzCorrLocalHome.class );
	}
	public static PostcodeRegionCorrLocalHome getPostcodeRegionCorrHome( boolean readWrite ){
		return get( PostcodeRegionCorrLocalHome.class );
	}
	public static PhoneTzCorrLocalHome getPhoneTzCorrHome( boolean readWrite ){
		return get( PhoneTzCorrLocalHome.class );
	}

	/**
	 * A logging home, resolved as
	 * ObjectLogInfo!com.syratec.logging.interfaces.ObjectLogInfoLocalHome.
	 */
	public static ObjectLogInfoLocalHome getObjectLogInfoHome( boolean readWrite ){
		return get( ObjectLogInfoLocalHome.class );
	}
	public static FieldLogInfoLocalHome getFieldLogInfoHome( boolean readWrite ){
		return get( FieldLogInfoLocalHome.class );
	}
	public static OperationLogInfoLocalHome getOperationLogInfoHome( boolean readWrite ){
		return get( OperationLogInfoLocalHome.class );
	}

	/**
	 * A home from com.syratec.ha.interfaces, resolved as
	 * HAOperation!com.syratec.ha.interfaces.HAOperationLocalHome.
	 */
	public static HAOperationLocalHome getHAOperationHome( boolean readWrite ) {
		return get( HAOperationLocalHome.class );
	}
	/**
	 * Builds the same name as getCompanyPropertyLocalHome, because both pass
	 * CompanyPropertyLocalHome.class.
	 */
	public static CompanyPropertyLocalHome getCompanyPropertyHome( boolean readWrite ) {
		return get( CompanyPropertyLocalHome.class );
	}
	public static VccConfigLocalHome getVccConfigHome( boolean readWrite ){
		return get( VccConfigLocalHome.class );
	}
	public static MediaHostRankLocalHome getMediaHostRankHome( boolean readWrite ){
		return get( MediaHostRankLocalHome.class );
	}
	public static SumHostRankLocalHome getSumHostRankHome( boolean readWrite ){
		return get( SumHostRankLocalHome.class );
	}
	/**
	 * A telecom home, resolved as TrunkCfg!com.syratec.telecom.interfaces.TrunkCfgLocalHome.
	 */
	public static TrunkCfgLocalHome getTrunkCfgHome( boolean readWrite ){
		return get( TrunkCfgLocalHome.class );
	}
    public static TenantFeatureLocalHome getTenantFeatureHome( boolean readWrite ) {
        return get( TenantFeatureLocalHome.class );
    }
	/**
	 * Resolves SipProviderPatterns!com.syratec.inf.interfaces.SipProviderPatternsLocalHome.
	 */
	public static SipProviderPatternsLocalHome getSipProviderPatternsHome( boolean readWrite ) {
		return get( SipProviderPatternsLocalHome.class );
	}
	/**
	 * Passes SipProviderPatternsLocalHome.class, like getSipProviderPatternsHome, so it builds the
	 * identical JNDI name and returns a home from the same binding.
	 */
	public static SipProviderPatternsLocalHome getSipProviderOutboundPatternsHome( boolean readWrite ) {
		return get( SipProviderPatternsLocalHome.class );
	}
    public static FarmLocalHome getFarmHome( boolean readWrite ) {
        return get( FarmLocalHome.class );
    }
    /**
     * Takes no parameter; it resolves HAStatus!com.syratec.ha.interfaces.HAStatusLocalHome.
     */
    public static HAStatusLocalHome getHAStatusHome(){
        return get(HAStatusLocalHome.class);
    }

	/**
	 * Resolves Account!com.syratec.inf.acct.interfaces.AccountLocalHome. The bean name is the
	 * whole simple name before LocalHome, here Account.
	 */
	public static AccountLocalHome getAccountHome( boolean readWrite ){
		return get( AccountLocalHome.class );
	}
	public static FtpLocalHome getFtpHome( boolean readWrite ){
		return get( FtpLocalHome.class );
	}
	public static DomainHostLocalHome getDomainHostHome( boolean readWrite ){
		return get( DomainHostLocalHome.class );
	}
	public static OlsonTzLocalHome getOlsonTzHome( boolean readWrite ){
		return get( OlsonTzLocalHome.class );
	}
	/**
	 * Same class as getSipEntityRankLocalHome, so both calls look up one name.
	 */
	public static SipEntityRankLocalHome getSipEntityRankHome( boolean readWrite ){
		return get( SipEntityRankLocalHome.class );
	}

	/**
	 * Resolves SatSpecialPermission, while getSatPermissionHome resolves SatPermission. The cut
	 * depends only on where LocalHome occurs, so the shared prefix Sat does not matter.
	 */
	public static SatSpecialPermissionLocalHome getSatSpecialPermissionHome( boolean readWrite ) {
		return get( SatSpecialPermissionLocalHome.class );
	}

	public static SatPermissionLocalHome getSatPermissionHome( boolean readWrite ) {
		return get( SatPermissionLocalHome.class );
	}

	public static RoleLocalHome getRoleHome( boolean readWrite ) {
		return get( RoleLocalHome.class );
	}

	public static DomainRetentionPeriodLocalHome getDomainRetentionPeriodHome( boolean readWrite ) {
		return get( DomainRetentionPeriodLocalHome.class );
	}

	public static DataRetentionTypeLocalHome getDataRetentionTypeHome( boolean readWrite ) {
		return get( DataRetentionTypeLocalHome.class );
	}

	public static DomainPurgeScheduleLocalHome getDomainPurgeScheduleHome( boolean readWrite ) {
		return get( DomainPurgeScheduleLocalHome.class );
	}

	public static PurgeScheduleTypeLocalHome getPurgeScheduleTypeHome( boolean readWrite ) {
		return get( PurgeScheduleTypeLocalHome.class );
	}

	public static DBServerRoleLocalHome getDBServerRoleHome( boolean readWrite ){
		return get( DBServerRoleLocalHome.class );
	}

	public static DNISInfoLocalHome getDNISInfoHome( boolean readWrite ) {
		return get( DNISInfoLocalHome.class );
	}

	/**
	 * Resolves Company. CompanyPropertyLocalHome gives CompanyProperty, a distinct bean name.
	 */
	public static CompanyLocalHome getCompanyHome( boolean readWrite ) {
		return get( CompanyLocalHome.class );
	}

	public static AnalyticsSpaceLocalHome getAnalyticsSpaceHome( boolean readWrite ) {
		return get( AnalyticsSpaceLocalHome.class );
	}

	public static HostRoleLocalHome getHostRoleHome( boolean readWrite ) {
		return get( HostRoleLocalHome.class );
	}

	public static ChannelCfgLocalHome getChannelCfgHome( boolean readWrite ) {
		return get( ChannelCfgLocalHome.class );
	}

	/**
	 * lastIndexOf finds the last LocalHome, which here is at the end, so the bean name is
	 * SipProviderInboundPatterns.
	 */
	public static SipProviderInboundPatternsLocalHome getSipProviderInboundPatternsHome( boolean readWrite ) {
		return get( SipProviderInboundPatternsLocalHome.class );
	}

	public static PstnNetCauseLocalHome getPstnNetCauseHome( boolean readWrite ) {
		return get( PstnNetCauseLocalHome.class );
	}

	/**
	 * Resolves PrimaryDBServer, a different bean name from the DBServer used by getDBServerHome.
	 */
	public static PrimaryDBServerLocalHome getPrimaryDBServerHome( boolean readWrite ){
		return get( PrimaryDBServerLocalHome.class );
	}

	public static NumberCategoryLocalHome getNumberCategoryHome( boolean readWrite ){
		return get( NumberCategoryLocalHome.class );
	}

	public static HeartbeatConfigLocalHome getHeartbeatConfigHome( boolean readWrite ){
		return get( HeartbeatConfigLocalHome.class );
	}

	public static BackupGroupLocalHome getBackupGroupHome( boolean readWrite ) {
		return get( BackupGroupLocalHome.class );
	}

	/**
	 * Takes no parameter; it resolves VerintEnv!com.syratec.inf.interfaces.VerintEnvLocalHome.
	 */
	public static VerintEnvLocalHome getVerintEnvHome(){
		return get(VerintEnvLocalHome.class);
	}

	public static RisPairLocalHome getRisPairHome(){
		return get( RisPairLocalHome.class );
	}

	/**
	 * Takes no parameter; it resolves TranscriptApi.
	 */
	public static TranscriptApiLocalHome getTranscriptApiHome() {
		return get( TranscriptApiLocalHome.class );
	}

	public static MigrationBatchDomainLocalHome getMigrationBatchDomainHome() {
		return get( MigrationBatchDomainLocalHome.class );
	}

	/**
	 * The bean name is MigrationBatchMaintenanceGroup, 30 characters cut from the 39-character
	 * simple name.
	 */
	public static MigrationBatchMaintenanceGroupLocalHome getMigrationBatchMaintenanceGroupHome() {
		return get( MigrationBatchMaintenanceGroupLocalHome.class );
	}

	/**
	 * An account-package home with no parameter, resolved as
	 * AcctStmtEntry!com.syratec.inf.acct.interfaces.AcctStmtEntryLocalHome.
	 */
	public static AcctStmtEntryLocalHome getAcctStmtEntryHome() {
		return get( AcctStmtEntryLocalHome.class );
	}
	
	/**
	 * Resolves AcctLogEntry in the same way; no getter follows it.
	 */
	public static AcctLogEntryLocalHome getAcctLogEntryHome() {
		return get( AcctLogEntryLocalHome.class );
	}

	/**
	 * Default finder for get. It passes the full JNDI name to JndiUtils.lookup and lets that
	 * call's NamingException reach get, which wraps it. Static initialization sets this field
	 * before any getter can be called from another class, even though it is declared after them.
	 */
	private static FunctionEx<String, Object, NamingException> JNDI_FINDER = jndiName -> JndiUtils.lookup( jndiName );

	/**
	 * Builds the JNDI name, asks the current finder for the object bound there, and casts it to
	 * homeClass. Class.cast passes null through, so a finder that returns null makes the getter
	 * return null. An object that does not implement the interface causes an uncaught
	 * ClassCastException.
	 */
	private static <T extends EJBLocalHome> T  get( Class<T> homeClass ) {
		try {
			// Reads JNDI_FINDER on every call, so a finder set through setJndiFinder applies from
			// the next lookup; the result is not stored.
			return homeClass.cast( JNDI_FINDER.apply( getJNDIName( homeClass ) ) );
		}
		catch( NamingException e ) {
			// A NamingException, for example when nothing is bound under the name, is rethrown as
			// EJBException with the original as its cause. EJBException is a RuntimeException, so
			// no getter has to declare a checked exception.
			throw new EJBException( e );
		}
	}

	// JNDI name is "<prefix><bean name>!<home interface>", the bean name being the home's simple name without "LocalHome"
	private static <T extends EJBLocalHome> String getJNDIName( Class<T> homeClass ) {
		// getSimpleName drops the package, so the bean name uses only the simple name; the package
		// appears only after the !, through getName.
		String name = homeClass.getSimpleName();
		// Keeps everything before the last occurrence of LocalHome. For TtsVoiceLocalHome,
		// lastIndexOf returns 8 and the name becomes TtsVoice. If the simple name lacks LocalHome,
		// lastIndexOf returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException,
		// which get does not catch. Every class passed here must therefore contain LocalHome in
		// its simple name.
		name = name.substring( 0, name.lastIndexOf( "LocalHome" ) );

		// Joins the prefix, the bean name, ! and the fully qualified interface name. For
		// AccountLocalHome this yields
		// java:global/united-services/zion-ejb-sat/Account!com.syratec.inf.acct.interfaces.AccountLocalHome.
		// The ! form names one specific interface view of the bean.
		return READ_WRITE_JNDI_PREFIX + name + "!" + homeClass.getName();
	}
}
