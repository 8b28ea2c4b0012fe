/*
 * Registers an application-scoped Seam component named localHomes whose factory methods supply EJB
 * local home interfaces as context variables, each under the name in its @Factory annotation. All
 * but one factory delegate to static getters on LocalHomes, most passing true and a few passing
 * nothing; the satUserColumnsHome factory instead resolves its home itself. That lookup goes
 * through get, which builds a java:global JNDI name with getJNDIName, resolves it with JNDI_FINDER
 * and casts the result to the requested interface. With autoCreate set, Seam runs a factory when
 * its variable is referenced and not yet set.
 */
package com.syratec.sat;

import com.syratec.ha.interfaces.HAStatusLocalHome;
import com.syratec.helper.FunctionEx;
import com.syratec.inf.acct.interfaces.AccountLocalHome;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.CarrierLocalHome;
import com.syratec.inf.acct.interfaces.LocationLocalHome;
import com.syratec.inf.interfaces.BlacklistedPasswordLocalHome;
import com.syratec.inf.interfaces.CloudAuthTypeLocalHome;
import com.syratec.inf.interfaces.CloudClientTypeLocalHome;
import com.syratec.inf.interfaces.CloudEnvLocalHome;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterRoleLocalHome;
import com.syratec.inf.interfaces.CodecProfileLocalHome;
import com.syratec.inf.interfaces.ContactLocalHome;
import com.syratec.inf.interfaces.CountryCodeLocalHome;
import com.syratec.inf.interfaces.DBServerRoleLocalHome;
import com.syratec.inf.interfaces.DNISInfoLocalHome;
import com.syratec.inf.interfaces.DNISLocalHome;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.DataRetentionTypeLocalHome;
import com.syratec.inf.interfaces.DomainHostLocalHome;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.DomainPurgeScheduleLocalHome;
import com.syratec.inf.interfaces.DomainRetentionPeriodLocalHome;
import com.syratec.inf.interfaces.DomainTypeLocalHome;
import com.syratec.inf.interfaces.DomainWSLimitLocalHome;
import com.syratec.inf.interfaces.FarmLocalHome;
import com.syratec.inf.interfaces.FtpLocalHome;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.LoggingProjectLocalHome;
import com.syratec.inf.interfaces.LoggingProviderLocalHome;
import com.syratec.inf.interfaces.MediaHostRankLocalHome;
import com.syratec.inf.interfaces.MessagingClusterLocalHome;
import com.syratec.inf.interfaces.MigrationBatchDomainLocalHome;
import com.syratec.inf.interfaces.MigrationBatchLocalHome;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocalHome;
import com.syratec.inf.interfaces.NASLocalHome;
import com.syratec.inf.interfaces.NumberCategoryLocalHome;
import com.syratec.inf.interfaces.OlsonTzLocalHome;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.PstnNetCauseLocalHome;
import com.syratec.inf.interfaces.PurgeScheduleTypeLocalHome;
import com.syratec.inf.interfaces.RegisterGroupLocalHome;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.RoleLocalHome;
import com.syratec.inf.interfaces.SBCEntityEndpointLocalHome;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocalHome;
import com.syratec.inf.interfaces.SatPermissionLocalHome;
import com.syratec.inf.interfaces.SatSpecialPermissionLocalHome;
import com.syratec.inf.interfaces.SatUserColumnsLocalHome;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.inf.interfaces.SipProviderHostsLocalHome;
import com.syratec.inf.interfaces.StationLocalHome;
import com.syratec.inf.interfaces.SumHostRankLocalHome;
import com.syratec.inf.interfaces.TenantFeatureLocalHome;
import com.syratec.inf.interfaces.TranscriptApiLocalHome;
import com.syratec.inf.interfaces.TtsVoiceLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.inf.interfaces.VfeClusterLocalHome;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.logging.interfaces.TransactionLogInfoLocalHome;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.util.JndiUtils;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.naming.NamingException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Factory;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Application scope with auto-creation means one instance serves every factory call for the
 * application's lifetime, created on first reference without an explicit create request.
 */
@Name("localHomes")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class LocalHomesFactory {

	/**
	 * Each name built by getJNDIName starts with this prefix; being private, it affects only
	 * lookups made through get.
	 */
	private static final String READ_WRITE_JNDI_PREFIX = "java:global/united-services/zion-ejb-sat/";
	
	/**
	 * This field resolves a JNDI name to an object. It is static and not final, so reassigning it
	 * changes what every later call to get resolves against.
	 */
	private static FunctionEx<String, Object, NamingException> JNDI_FINDER = JndiUtils::lookup;

	/**
	 * This factory alone looks its home up directly. It calls get, so the JNDI name is derived
	 * from SatUserColumnsLocalHome itself, and a NamingException surfaces as an EJBException.
	 */
	@Factory(value = "satUserColumnsHome", autoCreate = true)
	public SatUserColumnsLocalHome createSatUserColumnsHome() {
		return get(SatUserColumnsLocalHome.class);
	}
	
	@Factory(value = "dataCenterHome", autoCreate = true)
	public DataCenterLocalHome createDataCenterHome() {
		return LocalHomes.getDataCenterHome(true);
	}

	@Factory(value = "vccConfigHome", autoCreate = true)
	public VccConfigLocalHome createVccConfigHome() {
		return LocalHomes.getVccConfigHome(true);
	}

	@Factory(value = "farmHome", autoCreate = true)
	public FarmLocalHome createFarmHome() {
		return LocalHomes.getFarmHome(true);
	}

	@Factory(value = "vfeClusterHome", autoCreate = true)
	public VfeClusterLocalHome createVfeClusterHome() {
		return LocalHomes.getVfeClusterHome(true);
	}

	/**
	 * haStatusHome is one of the homes taken from a LocalHomes getter that takes no argument,
	 * unlike the flag-passing getters around it.
	 */
	@Factory(value = "haStatusHome", autoCreate = true)
	public HAStatusLocalHome createHAStatusHome() {
		return LocalHomes.getHAStatusHome();
	}

	/**
	 * hostHome, nasHome and accountHome follow the flag-true pattern; accountHome's interface
	 * comes from the acct package rather than the inf interfaces package.
	 */
	@Factory(value = "hostHome", autoCreate = true)
	public HostLocalHome createHostHome() {
		return LocalHomes.getHostHome(true);
	}

	@Factory(value = "nasHome", autoCreate = true)
	public NASLocalHome createNasHome() {
		return LocalHomes.getNASHome(true);
	}

	@Factory(value = "accountHome", autoCreate = true)
	public AccountLocalHome createAccountHome() {
		return LocalHomes.getAccountHome(true);
	}
	
	@Factory(value = "countryCodeHome", autoCreate = true)
	public CountryCodeLocalHome createCountryCodeHome() {
		return LocalHomes.getCountryCodeHome(true);
	}

	/**
	 * The variable ftpHome is produced by createFtpLocalHome. Method and variable names do not
	 * follow one pattern here, so trace a use by the variable name.
	 */
	@Factory(value = "ftpHome", autoCreate = true)
	public FtpLocalHome createFtpLocalHome() {
		return LocalHomes.getFtpHome(true);
	}

	/**
	 * domainHostHome and domainHome are separate variables backed by separate home types. The
	 * domain-related homes further down, for type, web-service limit, retention and purge
	 * schedule, follow the same pattern.
	 */
	@Factory(value = "domainHostHome", autoCreate = true)
	public DomainHostLocalHome createDomainHostHome() {
		return LocalHomes.getDomainHostHome(true);
	}
	
	@Factory(value = "domainHome", autoCreate = true)
	public DomainLocalHome createDomainHome() {
		return LocalHomes.getDomainHome(true);
	}

	@Factory(value = "domainWSLimitHome", autoCreate = true)
	public DomainWSLimitLocalHome createDomainWSLimitHome() {
		return LocalHomes.getDomainWSLimitHome(true);
	}

	@Factory(value = "olsonTzHome", autoCreate = true)
	public OlsonTzLocalHome createOlsonTzHome() {
		return LocalHomes.getOlsonTzHome(true);
	}

	@Factory(value = "loggingProjectHome", autoCreate = true)
	public LoggingProjectLocalHome createLoggingProjectHome() {
		return LocalHomes.getLoggingProjectHome(true);
	}

	@Factory(value = "domainTypeHome", autoCreate = true)
	public DomainTypeLocalHome createDomainTypeHome() {
		return LocalHomes.getDomainTypeHome(true);
	}

	@Factory(value = "clusterRoleHome", autoCreate = true)
	public ClusterRoleLocalHome createClusterRoleHome() {
		return LocalHomes.getClusterRoleHome(true);
	}

	@Factory(value = "unifiedCommunicationFieldHome", autoCreate = true)
	public UnifiedCommunicationFieldLocalHome createUnifiedCommunicationFieldHome() {
		return LocalHomes.getUnifiedCommunicationFieldHome(true);
	}

	/**
	 * sipEntityRankHome, like mediaHostRankHome and sumHostRankHome further down, is a rank home
	 * with its own variable and interface.
	 */
	@Factory(value = "sipEntityRankHome", autoCreate = true)
	public SipEntityRankLocalHome createSipEntityRankHome() {
		return LocalHomes.getSipEntityRankHome(true);
	}

	@Factory(value = "unifiedCommunicationHome", autoCreate = true)
	public UnifiedCommunicationLocalHome createUnifiedCommunicationHome() {
		return LocalHomes.getUnifiedCommunicationHome(true);
	}

	@Factory(value = "codecProfileHome", autoCreate = true)
	public CodecProfileLocalHome createCodecProfileHome() {
		return LocalHomes.getCodecProfileHome(true);
	}

	@Factory(value = "loggingProviderHome", autoCreate = true)
	public LoggingProviderLocalHome createLoggingProviderHome() {
		return LocalHomes.getLoggingProviderHome(true);
	}

	@Factory(value = "clusterHome", autoCreate = true)
	public ClusterLocalHome createClusterHome() {
		return LocalHomes.getClusterHome(true);
	}

	@Factory(value = "messagingClusterHome", autoCreate = true)
	public MessagingClusterLocalHome createMessagingClusterHome() {
		return LocalHomes.getMessagingClusterHome(true);
	}

	/**
	 * The maintenance group home comes from the maintenance interfaces package, yet is still
	 * supplied through a LocalHomes getter called with true.
	 */
	@Factory(value = "maintenanceGroupHome", autoCreate = true)
	public MaintenanceGroupLocalHome createMaintenanceGroupHome() {
		return LocalHomes.getMaintenanceGroupHome(true);
	}

	@Factory(value = "providerHome", autoCreate = true)
	public ProviderLocalHome createProviderHome() {
		return LocalHomes.getProviderHome(true);
	}

	@Factory(value = "userMainHome", autoCreate = true)
	public UserMainLocalHome createUserMainHome() {
		return LocalHomes.getUserMainHome(true);
	}

	/**
	 * verintEnvHome, risPairHome and transcriptApiHome all use LocalHomes getters that take no
	 * argument.
	 */
	@Factory(value = "verintEnvHome", autoCreate = true)
	public VerintEnvLocalHome createVerintEnvHome() {
		return LocalHomes.getVerintEnvHome();
	}

	@Factory(value = "risPairHome", autoCreate = true)
	public RisPairLocalHome createRisPairHome() {
		return LocalHomes.getRisPairHome();
	}

	@Factory(value = "transcriptApiHome", autoCreate = true)
	public TranscriptApiLocalHome createTranscriptApiHome() {
		return LocalHomes.getTranscriptApiHome();
	}

	@Factory(value = "partitionHome", autoCreate = true)
	public PartitionLocalHome createPartitionHome() {
		return LocalHomes.getPartitionHome(true);
	}

	/**
	 * roleHome, clusterRoleHome and dbServerRoleHome are three distinct variables, each backed by
	 * its own home interface.
	 */
	@Factory(value = "roleHome", autoCreate = true)
	public RoleLocalHome createRoleHome() {
		return LocalHomes.getRoleHome(true);
	}

	/**
	 * Special permissions and plain permissions come from different homes and are injected under
	 * different variable names.
	 */
	@Factory(value = "satSpecialPermissionHome", autoCreate = true)
	public SatSpecialPermissionLocalHome createSatSpecialPermissionHome() {
		return LocalHomes.getSatSpecialPermissionHome(true);
	}

	@Factory(value = "satPermissionHome", autoCreate = true)
	public SatPermissionLocalHome createSatPermissionHome() {
		return LocalHomes.getSatPermissionHome(true);
	}

	@Factory(value = "tenantFeatureHome", autoCreate = true)
	public TenantFeatureLocalHome createTenantFeatureHome() {
		return LocalHomes.getTenantFeatureHome(true);
	}

	/**
	 * The variable is named sipProviderHostHome while the home type is SipProviderHostsLocalHome
	 * and its getter is getSipProviderHostsHome, so callers must use the singular variable name.
	 */
	@Factory(value = "sipProviderHostHome", autoCreate = true)
	public SipProviderHostsLocalHome createSipProviderHostHome() {
		return LocalHomes.getSipProviderHostsHome(true);
	}

	@Factory(value = "domainRetentionPeriodHome", autoCreate = true)
	public DomainRetentionPeriodLocalHome createDomainRetentionPeriodHome() {
		return LocalHomes.getDomainRetentionPeriodHome(true);
	}

	@Factory(value = "dataRetentionTypeHome", autoCreate = true)
	public DataRetentionTypeLocalHome createDataRetentionTypeHome() {
		return LocalHomes.getDataRetentionTypeHome(true);
	}

	@Factory(value = "domainPurgeScheduleHome", autoCreate = true)
	public DomainPurgeScheduleLocalHome createDomainPurgeScheduleHome() {
		return LocalHomes.getDomainPurgeScheduleHome(true);
	}

	@Factory(value = "purgeScheduleTypeHome", autoCreate = true)
	public PurgeScheduleTypeLocalHome createPurgeScheduleTypeHome() {
		return LocalHomes.getPurgeScheduleTypeHome(true);
	}

	@Factory(value = "dbServerRoleHome", autoCreate = true)
	public DBServerRoleLocalHome createDBServerRoleHome() {
		return LocalHomes.getDBServerRoleHome(true);
	}

	@Factory(value = "stationHome", autoCreate = true)
	public StationLocalHome createStationHome() {
		return LocalHomes.getStationHome(true);
	}

	/**
	 * dnisHome and dnisInfoHome are separate homes, both fetched with the flag set to true.
	 */
	@Factory(value = "dnisHome", autoCreate = true)
	public DNISLocalHome createDNISHome() {
		return LocalHomes.getDNISHome(true);	
	}

	@Factory(value = "dnisInfoHome", autoCreate = true)
	public DNISInfoLocalHome createDNISInfoHome() {
		return LocalHomes.getDNISInfoHome(true);	
	}

	/**
	 * The three SBC homes, for entity, endpoint and trunk group, are separate variables and are
	 * each created on demand on their own.
	 */
	@Factory(value = "sbcEntityHome", autoCreate = true)
	public SBCEntityLocalHome createSBCEntityHome() {
		return LocalHomes.getSBCEntityHome(true);
	}
	
	@Factory(value = "sbcEntityEndpointHome", autoCreate = true)
	public SBCEntityEndpointLocalHome createSBCEntityEndpointHome() {
		return LocalHomes.getSBCEntityEndpointHome(true);
	}
	
	@Factory(value = "sbcEntityTrunkGroupHome", autoCreate = true)
	public SBCEntityTrunkGroupLocalHome createSBCEntityTrunkGroupHome() {
		return LocalHomes.getSBCEntityTrunkGroupHome(true);
	}
	
	@Factory(value = "mediaHostRankHome", autoCreate = true)
	public MediaHostRankLocalHome createMediaHostRankHome() {
		return LocalHomes.getMediaHostRankHome(true);
	}

	@Factory(value = "sumHostRankHome", autoCreate = true)
	public SumHostRankLocalHome createSumHostRankHome() {
		return LocalHomes.getSumHostRankHome(true);
	}

	/**
	 * The cloud auth and client type getters are named with LocalHome, unlike the getXHome pattern
	 * used elsewhere, but they pass true like the rest.
	 */
	@Factory(value = "cloudAuthTypeHome", autoCreate = true)
	public CloudAuthTypeLocalHome createCloudAuthTypeHome() {
		return LocalHomes.getCloudAuthTypeLocalHome(true);
	}

	@Factory(value = "cloudClientTypeHome", autoCreate = true)
	public CloudClientTypeLocalHome createCloudClientTypeHome() {
		return LocalHomes.getCloudClientTypeLocalHome(true);
	}

	@Factory(value = "cloudEnvHome", autoCreate = true)
	public CloudEnvLocalHome createCloudEnvHome() {
		return LocalHomes.getCloudEnvHome(true);
	}

	/**
	 * Seam binds the result to blacklistedPasswordHome whatever the method is called, so only the
	 * variable name matters to callers.
	 */
	@Factory(value = "blacklistedPasswordHome", autoCreate = true)
	public BlacklistedPasswordLocalHome creatBlacklistedPasswordHome() {
		return LocalHomes.getBlacklistedPasswordHome(true);
	}

	@Factory(value = "registerGroupHome", autoCreate = true)
	public RegisterGroupLocalHome createRegisterGroupLocalHome() {
		return LocalHomes.getRegisterGroupHome(true);
	}

	/**
	 * The three migration-batch homes use LocalHomes getters that take no argument.
	 */
	@Factory(value = "migrationBatchHome", autoCreate = true)
	public MigrationBatchLocalHome createMigrationBatchHome() {
		return LocalHomes.getMigrationBatchHome();
	}

	@Factory(value = "migrationBatchDomainHome", autoCreate = true)
	public MigrationBatchDomainLocalHome createMigrationBatchDomainHome() {
		return LocalHomes.getMigrationBatchDomainHome();
	}

	@Factory(value = "migrationBatchMaintenanceGroupHome", autoCreate = true)
	public MigrationBatchMaintenanceGroupLocalHome createMigrationBatchMaintenanceGroupHome() {
		return LocalHomes.getMigrationBatchMaintenanceGroupHome();
	}

	@Factory(value = "ttsVoiceHome", autoCreate = true)
	public TtsVoiceLocalHome createTtsVoiceHome() {
		return LocalHomes.getTtsVoiceHome(true);
	}

	/**
	 * These one-line factories behave like the multi-line ones, each returning a LocalHomes
	 * getter's result called with true.
	 */
	@Factory(value = "carrierHome", autoCreate = true)
	public CarrierLocalHome createCarrierHome() { return LocalHomes.getCarrierHome(true); }

	@Factory(value = "carrierGroupHome", autoCreate = true)
	public CarrierGroupLocalHome createCarrierGroupHome() { return LocalHomes.getCarrierGroupHome(true); }

	@Factory(value = "pstnNetCauseHome", autoCreate = true)
	public PstnNetCauseLocalHome createPstnNetCauseHome() { return LocalHomes.getPstnNetCauseHome(true); }

	@Factory(value = "locationHome", autoCreate = true)
	public LocationLocalHome createLocationHome() { return LocalHomes.getLocationHome(true); }

	@Factory(value = "numberCategoryHome", autoCreate = true)
	public NumberCategoryLocalHome createNumberCategoryHome() { return LocalHomes.getNumberCategoryHome(true); }

	/**
	 * transactionLogInfoHome uses an interface from the logging package but is supplied the same
	 * way as the infrastructure homes.
	 */
	@Factory(value = "transactionLogInfoHome", autoCreate = true)
	public TransactionLogInfoLocalHome createTransactionLogInfoHome() {
		return LocalHomes.getTransactionLogInfoHome(true);
	}

	@Factory(value = "contactHome", autoCreate = true)
	public ContactLocalHome createContactHome() {
		return LocalHomes.getContactHome(true);
	}

	/**
	 * get looks up the home's JNDI name and casts the result to homeClass. A bound object of
	 * another type fails the cast with ClassCastException, and a null lookup result is returned as
	 * null. A NamingException is wrapped in the unchecked EJBException, so factories need not
	 * declare it.
	 */
	private static <T extends EJBLocalHome> T get(Class<T> homeClass) {
		try {
			return homeClass.cast(JNDI_FINDER.apply(getJNDIName(homeClass)));
		} catch (NamingException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * getJNDIName strips the trailing LocalHome from the simple name and appends ! and the fully
	 * qualified interface name, the java:global form that selects one interface of a bean. For
	 * example, SatUserColumnsLocalHome becomes the prefix followed by
	 * SatUserColumns!com.syratec.inf.interfaces.SatUserColumnsLocalHome.
	 */
	private static <T extends EJBLocalHome> String getJNDIName(Class<T> homeClass) {
		String simpleName = homeClass.getSimpleName();
		// lastIndexOf finds the final LocalHome, which for SatUserColumnsLocalHome starts at index
		// 14, leaving SatUserColumns. A simple name without LocalHome gives -1, and substring then
		// throws StringIndexOutOfBoundsException.
		String name = simpleName.substring(0, simpleName.lastIndexOf("LocalHome"));
		return READ_WRITE_JNDI_PREFIX + name + "!" + homeClass.getName();
	}
}
