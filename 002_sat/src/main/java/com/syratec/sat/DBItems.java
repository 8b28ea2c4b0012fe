/*
 * Supplies the id-and-label item lists that UI drop-downs bind to, as an application-scoped Seam
 * component named "dbItems". Items come from three kinds of source: enum constants, fixed
 * literals, and entity finders on EJB local homes reached through the injected factory or the
 * static LocalHomes accessors. Finder-based lists all pass through the private toNamedIdObject
 * overload that opens a joinable transaction, runs the finder, optionally filters, maps each
 * entity to an id and a name, sorts with NamedObjectComparator and commits. On FinderException
 * that overload logs the error and returns an empty list. addNullItem and addIfMissed decorate any
 * produced list with a blank entry or a placeholder for an id that has no matching item.
 */
package com.syratec.sat;

import com.syratec.cc.geo.dataset.Status;
import com.syratec.datamodel.Transaction;
import com.syratec.ha.migration.MigrationBatchDomainFailedReason;
import com.syratec.ha.migration.MigrationBatchDomainSkippedReason;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.HostRole;
import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.acct.PrefixMapUtils;
import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.DsMessagingClusterType;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.FtpLocal;
import com.syratec.inf.interfaces.GeoDatasetLocalHome;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.NumberCategory;
import com.syratec.inf.interfaces.ReplicationType;
import com.syratec.inf.interfaces.RisChoice;
import com.syratec.inf.interfaces.SBCEndpointType;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.inf.interfaces.ServiceCenterType;
import com.syratec.logging.AllMetaObjects;
import com.syratec.logging.Application;
import com.syratec.logging.MetaElement;
import com.syratec.logging.MetaObject;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseDialResult;
import com.syratec.sat.cluster.LoadBalancerSyncState;
import com.syratec.sat.dialplan.billrate.BillRateCallType;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.storage.NasType;
import com.syratec.telecom.interfaces.BoardConstant;
import com.syratec.telecom.interfaces.BoardType;
import com.syratec.telecom.jsip.SipEntityRole;
import com.syratec.util.DayOfWeek;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

import org.apache.commons.lang.WordUtils;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * DBItems class for getting DropDownList items
 */
@Name("dbItems")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DBItems {

	/**
	 * Single-method shape lets a home's finder method reference or a lambda be passed wherever a
	 * collection of entities is needed; find may throw FinderException, which the mapping
	 * overloads catch.
	 */
	public interface Finder<T> {
		Collection<T> find() throws FinderException; //imitates the finders returning collection of the entity local interfaces
	}

	/**
	 * Label used by addIfMissed for an id with no matching item; for example, id 42 formats to
	 * "INVALID VALUE (ID = 42)".
	 */
	private static final String TEXT_INVALID_VALUE_ID = "INVALID VALUE (ID = %1$s)";
	/**
	 * Label used by getProviderTrunkGroups for a current value absent from the provider's list;
	 * for example, "TG9" formats to Invalid: "TG9".
	 */
	private static final String TEXT_INVALID_VALUE = "Invalid: \"%1$s\"";

	private static final Logger LOG = new Logger(DBItems.class);
	
	/**
	 * Used only by the finder-based toNamedIdObject overload, which wraps each find in a joinable
	 * transaction.
	 */
	@In
	private TransactionManager transactionManager;

	/**
	 * Injected source of entity homes; several methods instead use the static LocalHomes getters
	 * for the same purpose.
	 */
	@In
	private LocalHomesFactory localHomes;
	
	/**
	 * Used only by getDomainHostProviderByDomainHostName.
	 */
	@In 
	private EJBFindersProvider finders;

	/**
	 * addNullItem uses this string as the id of its blank entry, cast unchecked to the list's id
	 * type.
	 */
	public String getNoSelectionId() {
		return "no-selection";
	}

	/**
	 * Fixed literal order with "DEFAULT" first; the list is not sorted.
	 */
	public Collection<String> getFreedomLoggingLevels() {
		return Arrays.asList("DEFAULT", "OFF", "FATAL", "ERROR", "WARN", "INFO", "DEBUG", "TRACE");
	}

	/**
	 * One item per constant in declaration order; the id is the constant and the label its UI
	 * name.
	 */
	public List<NamedIdObject<ServiceCenterType>> getServiceCenterTypes() {
		return Stream.of(ServiceCenterType.values())
				.map(type -> NamedIdObject.Factory.create(type, type.getUiName()))
				.collect(Collectors.toList());
	}

	/**
	 * Gets days of week
	 */
	public List<NamedIdObject<DayOfWeek>> getDaysOfWeek() {
		// The enum helper lists constants in declaration order without sorting, each labelled by
		// its title.
		return toNamedIdObject(DayOfWeek.class, DayOfWeek::getTitle);
	}

	public List<NamedIdObject<String>> getWinTimeZones() {
		// Delegates entirely to a new WinTimeZonesSupplier on each call.
		return new WinTimeZonesSupplier().get();
	}

	public List<NamedIdObject<Long>> getGeoTimeZones() {
		// The finder path sorts the time zones and labels each with its entity name, keyed by its
		// Long primary key.
		return toNamedIdObject(localHomes.createOlsonTzHome()::findAll);
	}

	public List<NamedIdObject<Long>> getLoggingProjects() {
		return toNamedIdObject(localHomes.createLoggingProjectHome()::findAll);
	}

	/**
	 * The home is obtained once so that both the query lambda and the default lookup below use it.
	 */
	public List<NamedIdObject<Long>> getReadyGeoDatasets() {
		GeoDatasetLocalHome home = LocalHomes.getGeoDatasetHome(true);
		List<NamedIdObject<Long>> result = toNamedIdObject(() -> {
			QLBuilder ql = new QLBuilder();
			// Collects the DB value of each Status whose isReady returns true; the query then
			// matches rows whose status equals any of them.
			Set<Byte> readyStatuses = EnumSet.allOf(Status.class).stream()
					.filter(Status::isReady)
					.map(Status::getDbValue)
					.collect(Collectors.toSet());
			ql.addEqualsToAnyCondition("g.status", readyStatuses);
			// Builds a select over the GeoDataset entity aliased "g"; the parameter values travel
			// separately through getParamsArray.
			String sql = QLUtils.getSelectQuery("GeoDataset", "g", ql.getQLCondition());
			return home.executeQL(sql, ql.getParamsArray());
		});
		// Holder is needed because the comparator lambda can only capture an effectively final
		// variable; it stays null when no default is found.
		AtomicReference<Long> defaultId = new AtomicReference<>();
		try {
			// A missing default is ignored; with a null defaultId, equals never matches, so the
			// sort falls back to a case-insensitive name order for every pair.
			defaultId.set((Long) home.findDefault().getPrimaryKey());
		} catch (FinderException ignored) {
		}
		// the default dataset goes first, the rest by name
		result.sort((o1, o2) -> o1.getId().equals(defaultId.get())
				? -1
				: o2.getId().equals(defaultId.get())
				? 1
				: StrUtils.compareIgnoreCase(o1.getName(), o2.getName()));
		return result;
	}

	public List<NamedIdObject<Integer>> getWfmMultichannelOptionValues() {
		// Fixed minute options; for example, 30 becomes an item with id 30 and label "30 min".
		return Stream.of(15, 30, 60)
				.map(v -> NamedIdObject.Factory.create(v, v + " min"))
				.collect(Collectors.toList());
	}

	public Collection<NamedIdObject<String>> getFreedomStates() {
		// Ids are each state's DB value and labels its UI name, passed to the factory as getter
		// functions.
		return NamedIdObjectFactory.create(
				FreedomState.values(),
				FreedomState::getDbValue,
				FreedomState::getUiName);
	}

	public Collection<NamedIdObject<LoadBalancerSyncState>> getLoadBalancerSyncStates() {
		// The id is the enum constant itself, so selection binds directly to
		// LoadBalancerSyncState.
		return NamedIdObjectFactory.create(
				LoadBalancerSyncState.values(),
				i -> i,
				LoadBalancerSyncState::getUiName);
	}

	public List<NamedIdObject<Long>> getDomainTypes() {
		return toNamedIdObject(localHomes.createDomainTypeHome()::findAll);
	}

	public List<NamedIdObject<Long>> getClusterRoles() {
		return toNamedIdObject(localHomes.createClusterRoleHome()::findAll);
	}

	public List<NamedIdObject<Long>> getFarmHealthMonitors() {
		return toNamedIdObject(LocalHomes.getFarmHealthMonitorHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getFarms() {
		return toNamedIdObject(LocalHomes.getFarmHome(true)::findAll);
	}

	/**
	 * Loads all farms, then keeps only those whose type, converted from its DB value through
	 * FarmType, reports isFreedom.
	 */
	public List<NamedIdObject<Long>> getFreedomFarms() {
		return toNamedIdObject(
				LocalHomes.getFarmHome(true)::findAll,
				farm -> FarmType.getByDBValue(farm.getType()).isFreedom(),
				FarmLocal::getId,
				FarmLocal::getName);
	}

	/**
	 * Same farm load as the Freedom list, but the filter keeps types reporting isVoip.
	 */
	public List<NamedIdObject<Long>> getNvoipFarms() {
		return toNamedIdObject(
				LocalHomes.getFarmHome(true)::findAll,
				farm -> FarmType.getByDBValue(farm.getType()).isVoip(),
				FarmLocal::getId,
				FarmLocal::getName);
	}

	/**
	 * Keeps only farms whose converted type is exactly FarmType.TEXT.
	 */
	public List<NamedIdObject<Long>> getTextFarms() {
		return toNamedIdObject(
				LocalHomes.getFarmHome(true)::findAll,
				farm -> FarmType.TEXT == FarmType.getByDBValue(farm.getType()),
				FarmLocal::getId,
				FarmLocal::getName);
	}

	public List<NamedIdObject<Long>> getClusters() {
		return toNamedIdObject(LocalHomes.getClusterHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getVccMessagingClusters() {
		return getClustersByRole(ClusterRole.VCC_MESSAGING);
	}

	public List<NamedIdObject<Long>> getSipRecMonitoringClusters() {
		return getClustersByRole(ClusterRole.SIPREC_MONITORING);
	}

	public List<NamedIdObject<Long>> getFdsMessagingClusters() {
		return getClustersByRole(ClusterRole.DS_MESSAGING);
	}

	public List<NamedIdObject<Long>> getAuditMessagingClusters() {
		return getClustersByRole(ClusterRole.AUDIT_MESSAGING);
	}

	public List<NamedIdObject<Long>> getTtsDatabaseClusters() {
		return getClustersByRole(ClusterRole.TTS_DATABASE);
	}

	/**
	 * Every role-specific cluster getter funnels here; the role's id drives the finder query, and
	 * results are sorted like any finder list.
	 */
	private List<NamedIdObject<Long>> getClustersByRole(ClusterRole clusterRole) {
		return toNamedIdObject(() -> localHomes.createClusterHome().findByClusterRole(clusterRole.getId()));
	}

	public List<NamedIdObject<Long>> getLoadBalancers() {
		return toNamedIdObject(LocalHomes.getLoadBalancerHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getRegions() {
		return toNamedIdObject(LocalHomes.getRegionHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getNonUsaRegions() {
		return toNamedIdObject(LocalHomes.getRegionHome(true)::findNonUsa);
	}

	public List<NamedIdObject<Long>> getVerintEnvs() {
		return toNamedIdObject(localHomes.createVerintEnvHome()::findAll);
	}

	public List<NamedIdObject<RisChoice>> getRisChoices() {
		return toNamedIdObject(RisChoice.class, RisChoice::getUiName);
	}

	public List<NamedIdObject<Long>> getRisPairs(Long verintEnvId) {
		// A null environment id yields an immutable empty list without touching the database.
		return verintEnvId == null ? Collections.emptyList()
				: toNamedIdObject(() -> localHomes.createRisPairHome().findByVerintId(verintEnvId));
	}
	
	public List<NamedIdObject<Long>> getTranscriptApis(Long verintEnvId) {
		return verintEnvId == null ? Collections.emptyList()
				: toNamedIdObject(() -> localHomes.createTranscriptApiHome().findByVerintId(verintEnvId));
	}

	public Collection<NamedIdObject<String>> getMetaObjects() {
		// Mapped through the static MetaElement overload, so each id is a meta name and each label
		// a capitalized name.
		return toNamedIdObject(AllMetaObjects.getAllMetaObjects());
	}
	
	public Collection<NamedIdObject<String>> getApplications() {
		return toNamedIdObject(Arrays.asList(Application.values()));
	}

	public Collection<NamedIdObject<String>> getMetaFields(String metaObjectMetaName) {
		// Linear scan returns the first meta object whose meta name matches; a null or unknown
		// argument matches none and gives an empty list.
		for(MetaObject<?> metaObject : AllMetaObjects.getAllMetaObjects()) {
			if(metaObject.getMetaName().equals(metaObjectMetaName)) {
				return toNamedIdObject(metaObject.getMetaFields());
			}
		}
		return Collections.emptyList();
	}

	public List<NamedIdObject<Long>> getDbServers() {
		return toNamedIdObject(LocalHomes.getDBServerHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getDbServerRoles() {
		return toNamedIdObject(LocalHomes.getDBServerRoleHome(true)::findAll);

	}

	public List<NamedIdObject<ReplicationType>> getDbReplicationTypes() {
		// Labels are the raw enum constant names.
		return toNamedIdObject(ReplicationType.class);
	}

	public List<NamedIdObject<SipEntityRole>> getSipEntityRoles() {
		return toNamedIdObject(SipEntityRole.class);
	}

	public List<NamedIdObject<Long>> getDataCenters() {
		return toNamedIdObject(localHomes.createDataCenterHome()::findAll);
	}

	public List<NamedIdObject<Long>> getProviders() {
		return toNamedIdObject(LocalHomes.getProviderHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getProviders(long dataCenterId) {
		// The id is a primitive long, so unlike other provider-scoped getters there is no null or
		// zero guard.
		return toNamedIdObject(() -> localHomes.createProviderHome().findByDataCenterId(dataCenterId));
	}

	public List<NamedIdObject<Long>> getCodecProfiles() {
		return toNamedIdObject(LocalHomes.getCodecProfileHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getSipProviders() {
		return toNamedIdObject(LocalHomes.getSipProviderHome(true)::findAll);
	}

	public List<NamedIdObject<Integer>> getBoardTypes() {
		// Board constants are mapped to their int id and caption, then sorted in place by the sort
		// helper.
		return sort(
				NamedIdObjectFactory.create(
						BoardType.getAllConstants(),
						BoardConstant::getId,
						BoardConstant::getCaption));
	}

	public List<NamedIdObject<Long>> getSipEntities() {
		return toNamedIdObject(LocalHomes.getSipEntityHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getCompanies() {
		return toNamedIdObject(LocalHomes.getCompanyHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getDnisDialPlans() {
		// The only difference from getNotDnisDialPlans is the boolean passed to findAll.
		return toNamedIdObject(() -> LocalHomes.getDialPlanHome(true).findAll(true));
	}

	public List<NamedIdObject<Long>> getNotDnisDialPlans() {
		return toNamedIdObject(() -> LocalHomes.getDialPlanHome(true).findAll(false));
	}

	public List<NamedIdObject<Long>> getAccountProfiles() {
		return toNamedIdObject(LocalHomes.getAccountProfileHome(true)::findAll);
	}

	public List<NamedIdObject<BillRateCallType>> getBillRateCallTypes() {
		return NamedIdObjectFactory.create(BillRateCallType.values(), Function.identity(), BillRateCallType::getName);
	}

	public List<NamedIdObject<Long>> getLocations() {
		return toNamedIdObject(localHomes.createLocationHome()::findAll);
	}

	public List<NamedIdObject<Long>> getLoggingProviders() {
		return toNamedIdObject(LocalHomes.getLoggingProviderHome(true)::findAll);
	}

	public List<NamedIdObject<String>> getPrefixMaps() {
		try {
			// Each prefix map name serves as both id and label; any exception from the lookup is
			// logged and an empty list returned.
			return NamedIdObjectFactory.create(PrefixMapUtils.getPrefixMapNames(true), name -> name, name -> name);
		} catch (Exception e) {
			LOG.error("getPrefixMaps", e);
		}
		return Collections.emptyList();
	}

	public List<NamedIdObject<String>> getCountryCodes() {
		// Keys are the country code entity's String id rather than a primary key, and labels are
		// country names.
		return toNamedIdObject(LocalHomes.getCountryCodeHome(true)::findAll, CountryCodeLocal::getId,
				CountryCodeLocal::getCountryName);
	}

	public List<NamedIdObject<String>> getEnabledCountryCodes() {
		return toNamedIdObject(LocalHomes.getCountryCodeHome(true)::findAllEnabled, CountryCodeLocal::getId,
				CountryCodeLocal::getCountryName);
	}

	public List<NamedIdObject<Long>> getPartitionGroups() {
		return toNamedIdObject(LocalHomes.getPartitionGroupHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getProviderPartitionGroups(Long providerId) {
		// Both null and zero are treated as "no provider", returning an immutable empty list.
		if (providerId == null || providerId == 0) {
			return Collections.emptyList();
		} else {
			return toNamedIdObject(() -> LocalHomes.getPartitionGroupHome(true).findByProvider(providerId));
		}
	}

	public List<NamedIdObject<Long>> getAnalyticsSpaces() {
		return toNamedIdObject(LocalHomes.getAnalyticsSpaceHome(true)::findAll);
	}

	public String getCoreHostToNasRelations() {
		// Returns a String built by DomainHostUtils, not an item list.
		return DomainHostUtils.retrieveHostNasRelations();
	}

	public List<NamedIdObject<Long>> getCoreHosts() {
		return DomainHostUtils.getCoreHosts();
	}

	public List<NamedIdObject<Long>> getBdcCoreHosts(Long primaryHostId) {
		if (primaryHostId == null) {
			return Collections.emptyList();
		}
		try {
			// Find hosts having role = CORE and not located in primary data center
			long primaryDataCenterId = localHomes.createHostHome().findById(primaryHostId).getProvider().getDataCenterId();
			// Finds CORE-role domain hosts outside that data center; each item takes the
			// underlying host's id and name, not the domain host's.
			return toNamedIdObject(
					() -> LocalHomes.getDomainHostHome(true)
							.findByExceptDataCenterIdRoleId(primaryDataCenterId, HostRole.CORE.getDbPK()),
					dh -> dh.getHost().getId(),
					dh -> dh.getHost().getName());
		} catch (FinderException e) {
			LOG.error(e);
		}
		return Collections.emptyList();
	}

	public List<NamedIdObject<Long>> getCoreHosts2() {
		return toNamedIdObject(
				() -> LocalHomes.getHostHome(true).findByRoleId(HostRole.CORE.getDbPK()));
	}

	public List<NamedIdObject<Long>> getProviderCoreHosts(Long providerId) throws DBObjectNotFoundException {
		if (providerId == null || providerId == 0) {
			return Collections.emptyList();
		}
		// DBObjectNotFoundException from the helper propagates to the caller; it is not caught
		// here.
		return DomainHostUtils.getCoreHostsByProvider(providerId);
	}

	public List<NamedIdObject<Long>> getTelephonyHosts() {
		return DomainHostUtils.getTelephonyHosts();
	}

	public List<NamedIdObject<Long>> getWsServers(Long hostId) {
		// Web-service hosts that share the given host's provider; a null host id yields an empty
		// list.
		return getHostsWithSameProvider(HostRole.WEB_SERVICE, hostId);
	}

	private List<NamedIdObject<Long>> getFtpHosts(Finder<FtpLocal> finder) {
		// Items use the FTP entity's id and its host's name; DYNAMIC_FTP is appended after
		// sorting, so it sits last, and it is present even when the finder fails.
		List<NamedIdObject<Long>> result = toNamedIdObject(finder, FtpLocal::getId, ftp -> ftp.getHost().getName());
		result.add(FtpUtils.DYNAMIC_FTP);
		return result;
	}

	public List<NamedIdObject<Long>> getFtpHosts() {
		return getFtpHosts(LocalHomes.getFtpHome(true)::findAll);
	}

	/**
	 * @param providerId the id of the provider that we are looking for
	 * @return all the registered FTP hosts that have the specified provider id
	 */
	public List<NamedIdObject<Long>> getProviderFtpHosts(long providerId) {
		// Same shape as getFtpHosts but restricted by provider id, so DYNAMIC_FTP is appended here
		// as well.
		return getFtpHosts(() -> LocalHomes.getFtpHome(true).findByProviderId(providerId));
	}

	public List<NamedIdObject<Long>> getFtpHosts2(Long hostId) {
		// FTP-role hosts on the same provider, with DYNAMIC_FTP added last; a null host id yields
		// a list holding only DYNAMIC_FTP.
		List<NamedIdObject<Long>> result = getHostsWithSameProvider(HostRole.FTP, hostId);
		result.add(FtpUtils.DYNAMIC_FTP);
		return result;
	}

	private List<NamedIdObject<Long>> getHostsWithSameProvider(HostRole role, Long hostId) {
		// Returns a new ArrayList rather than Collections.emptyList so that callers such as
		// getFtpHosts2 can add to the result.
		if (hostId == null) {
			return new ArrayList<>();
		}
		try {
			HostLocalHome home = localHomes.createHostHome();
			// The provider comes from the given host; the same home then runs the
			// provider-and-role query inside the lambda.
			long providerId = home.findById(hostId).getProvider().getId();
			return toNamedIdObject(
				() -> home.findByProviderIdAndRoleId(providerId, role.getDbPK()),
				HostLocal::getId,
				HostLocal::getName);
		} catch (FinderException e) {
			LOG.error(e);
		}
		return new ArrayList<>();
	}

	public List<NamedIdObject<String>> getProviderTrunkGroups(Long providerId) {
		// No current value, so no invalid placeholder can be prepended.
		return getProviderTrunkGroups(providerId, null);
	}

	public List<NamedIdObject<String>> getProviderTrunkGroups(Long providerId, String currentTrunkGroup) {
		if (providerId == null || providerId == 0) {
			return Collections.emptyList();
		}
		// Names arrive de-duplicated through a HashSet; nulls are dropped and each name becomes
		// both id and label before sorting.
		List<NamedIdObject<String>> trunkGroups = getProviderTrunkGroupNames(providerId).stream()
				.filter(Objects::nonNull)
				.map(name -> NamedIdObject.Factory.create(name, name))
				.sorted(NamedObjectComparator.getInstance())
				.collect(Collectors.toList());

		// A non-empty current value not found among the names is prepended with the Invalid label,
		// so an existing setting stays selectable; for example, current "TG9" absent gives first
		// item id "TG9" with label Invalid: "TG9".
		if (!StrUtils.isEmpty(currentTrunkGroup) && !trunkGroups.stream()
				.anyMatch(i -> i.getName().equals(currentTrunkGroup))) {
			trunkGroups.add(0, NamedIdObject.Factory.create(currentTrunkGroup, String.format(TEXT_INVALID_VALUE, currentTrunkGroup)));
		}

		return trunkGroups;
	}

	public List<NamedIdObject<Long>> getCarrierGroups() {
		return toNamedIdObject(localHomes.createCarrierGroupHome()::findAll);
	}
	
	public List<NamedIdObject<Long>> getCarriers() {
		return toNamedIdObject(localHomes.createCarrierHome()::findAll);
	}

	public List<NamedIdObject<String>> getCarrierGroupsNames() {
		// Carrier group names serve as both id and label, unlike getCarrierGroups, which keys by
		// primary key.
		return toNamedIdObject(LocalHomes.getCarrierGroupHome(true)::findAll,
				CarrierGroupLocal::getName, CarrierGroupLocal::getName);
	}

	public List<NamedIdObject<Long>> getNases() {
		return toNamedIdObject(LocalHomes.getNASHome(true)::findAll);
	}

	public List<NamedIdObject<Long>> getNasesForVerint() {
		// Loads all NAS entries and keeps those for which FlagsUtil.isSet reports flag 22 on the
		// entry's flags.
		return toNamedIdObject(
				localHomes.createNasHome()::findAll,
				nas -> FlagsUtil.isSet(nas.getFlags(), 22),
				NASLocal::getId,
				NASLocal::getName);
	}

	public List<NamedIdObject<Long>> getDataCenterNases(Long dataCenterId) {
		// A null data center id yields an immutable empty list without a query.
		if (dataCenterId == null) {
			return Collections.emptyList();
		}
		return toNamedIdObject(() -> LocalHomes.getNASHome(true).findByDataCenterId(dataCenterId));
	}

	public List<NamedIdObject<Long>> getNases(Long hostId, int withFlag) {
		if (hostId == null) {
			return Collections.emptyList();
		}
		try {
			// Resolves the data center through host then provider; a failed lookup is logged and
			// an empty mutable list returned.
			Long dataCenterId = localHomes.createHostHome().findById(hostId).getProvider().getDataCenterId();
			// NAS entries in that data center are kept only when the caller's withFlag is set in
			// their flags.
			return toNamedIdObject(
					() -> LocalHomes.getNASHome(true).findByDataCenterId(dataCenterId),
					nas -> FlagsUtil.isSet(nas.getFlags(), withFlag),
					NASLocal::getId,
					NASLocal::getName);
		} catch (FinderException e) {
			LOG.error(e);
		}
		return new ArrayList<>();
	}

	public List<NamedIdObject<Long>> getHostRoles() {
		// Every host role except the one whose id equals the ENCODER DB key.
		return toNamedIdObject(
				LocalHomes.getHostRoleHome(true)::findAll,
				role -> !role.getId().equals(HostRole.ENCODER.getDbPK()),
				HostRoleLocal::getId,
				HostRoleLocal::getName
		);
	}

	public List<NamedIdObject<Long>> getNumberCategories() {
		// Ordered by each category's UI order rather than by name; ids are widened to Long.
		return Arrays.stream(NumberCategory.values())
				.sorted((o1, o2) -> o1.getUiOrder() - o2.getUiOrder())
				.map(i -> NamedIdObject.Factory.create(Long.valueOf(i.getId()), i.getName()))
				.collect(Collectors.toList());
	}

	public List<NamedIdObject<SBCEndpointType>> getSbcEndpointTypes() {
		return NamedIdObjectFactory.create(SBCEndpointType.values(), Function.identity(), SBCEndpointType::getUiName);
	}

	public List<NamedIdObject<SIPTransport>> getSipTransports() {
		return NamedIdObjectFactory.create(SIPTransport.values(), Function.identity(), SIPTransport::getUiName);
	}

	public List<NamedIdObject<PstnNetCauseDialResult>> getPstnNetCauseDialResults() {
		// Labels are the enum names, and the list is sorted in place after mapping.
		return sort(
				NamedIdObjectFactory.create(
						PstnNetCauseDialResult.values(),
						Function.identity(),
						Enum::name));
	}

	/**
	 * Null input stays null; otherwise a new list starts with a blank-labelled "no-selection" item
	 * followed by the given items. For example, [A, B] becomes [("no-selection", ""), A, B], and
	 * the caller's list is left unchanged.
	 */
	public <TId> List<NamedIdObject<TId>> addNullItem(List<NamedIdObject<TId>> values) {
		if (values == null) {
			return null;
		}
		List<NamedIdObject<TId>> result = new ArrayList<>();
		result.add(NamedIdObject.Factory.create((TId) getNoSelectionId(), ""));
		result.addAll(values);
		return result;
	}

	public <TId> List<NamedIdObject<TId>> addIfMissed(TId id, List<NamedIdObject<TId>> values) {
		// Returns the input itself when the id is null, the list is null, or some item's id
		// already equals it by Objects.equals.
		if (id == null || values == null || values.stream().anyMatch(i -> Objects.equals(i.getId(), id))) {
			return values;
		}
		try {
			// Copies before inserting, so the caller's list is not changed; the missing id goes
			// first with the INVALID label. Any exception falls back to returning the original
			// list.
			List<NamedIdObject<TId>> fixed = new ArrayList<>(values);
			fixed.add(0, NamedIdObject.Factory.create(id, String.format(TEXT_INVALID_VALUE_ID, id)));
			return fixed;
		} catch (Exception e) {
			return values;
		}
	}

	public List<NamedIdObject<NasType>> getNasTypes() {
		return toNamedIdObject(NasType.class);
	}

	/**
	 * Labels default to the constant names.
	 */
	private static <T extends Enum<T>> List<NamedIdObject<T>> toNamedIdObject(Class<T> cls) {
		return toNamedIdObject(cls, Enum::name);
	}
	
	/**
	 * EnumSet.allOf iterates in ordinal order, and nothing here sorts, so items follow the enum's
	 * declaration order.
	 */
	private static <T extends Enum<T>> List<NamedIdObject<T>> toNamedIdObject(Class<T> cls, Function<T, String> uiNameGetter) {
		return NamedIdObjectFactory.create(EnumSet.allOf(cls), v -> v, uiNameGetter);
	}

	@SuppressWarnings("unchecked")
	private static Set<String> getProviderTrunkGroupNames(long providerId) {
		try {
			return new HashSet<>(
				LocalHomes.getChannelCfgHome(true).findTrunkGroupsByProviderId(Long.valueOf(providerId)));
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public List<NamedIdObject<Long>> getSoftphoneTypes() {
		// Softphone types keyed by their Long id, in declaration order without sorting.
		return NamedIdObjectFactory.create(
			 SoftphoneType.values(), SoftphoneType::getId, SoftphoneType::getName);
	}

	public List<NamedIdObject<Long>> getTtsLanguages() {
		return toNamedIdObject(LocalHomes.getTtsLanguageHome(true)::findAll);
	}

	public String getPartitionName(Long id) {
		// A partition that cannot be found is shown as "?" instead of propagating the exception.
		try {
			return EJBFinders.findPartitionById(id).getName();
		} catch (DBObjectNotFoundException e) {
			return "?";
		}
	}

	/**
	 * provides provider for domain host.
	 * @param domainHostName name of the domainHost to search
	 * @return Provider id or null
	 */
	public Long getDomainHostProviderByDomainHostName(String domainHostName) {
		try {
			// A null name short-circuits to null; otherwise the chain goes from domain host to
			// host to provider to id, and a not-found domain host also gives null.
			return domainHostName == null ? null : finders.findDomainHostByName(domainHostName)
			.getHost().getProvider().getId();
		} catch (DBObjectNotFoundException e) {
			return null;
		}
	}

	public Collection<NamedIdObject<RTCPXRConfig>> getRTCPXRConfigs() {
		return toNamedIdObject(RTCPXRConfig.class);
	}

	public Set<DsMessagingClusterType> getDsMessagingClusterTypes() {
		// A set holding every constant, not wrapped in id and name items.
		return Arrays.stream(DsMessagingClusterType.values()).collect(Collectors.toSet());
	}
	
	public List<NamedIdObject<Long>> getCloudAuthTypes() {
		return toNamedIdObject(localHomes.createCloudAuthTypeHome()::findAll);
	}

	public List<NamedIdObject<Long>> getCloudClientTypes() {
		return toNamedIdObject(localHomes.createCloudClientTypeHome()::findAll);
	}
	
	public List<NamedIdObject<Long>> getCloudEnvs() {
		return toNamedIdObject(localHomes.createCloudEnvHome()::findAll);
	}

	public List<NamedIdObject<Integer>> getMatchTypes() {
		// Excludes UNKNOWN; each id is cast to int and labelled with the constant name.
		return Stream.of(BlacklistedPasswordMatchType.values())
				.filter(t -> t != BlacklistedPasswordMatchType.UNKNOWN)
				.map(t -> NamedIdObject.Factory.create((int) t.getId(), t.name()))
				.collect(Collectors.toList());
	}

	public Collection<NamedIdObject<MigrationBatchDomainFailedReason>> getFailedReasons(String type) {
		// Enum.valueOf throws IllegalArgumentException for an unknown type name and
		// NullPointerException for null; the reasons come from that batch type, labelled by
		// description and sorted.
		return toNamedIdObjects(
				MigrationBatchType.valueOf(type).getFailedReasons(),
				Function.identity(),
				MigrationBatchDomainFailedReason::getDescription
		);
	}

	public Collection<NamedIdObject<MigrationBatchDomainSkippedReason>> getSkippedReasons(String type) {
		// Same lookup as getFailedReasons but for skipped reasons, so the same valueOf exceptions
		// apply.
		return toNamedIdObjects(
				MigrationBatchType.valueOf(type).getSkippedReasons(),
				Function.identity(),
				MigrationBatchDomainSkippedReason::getDescription
		);
	}

	public Collection<NamedIdObject<MigrationBatchPriority>> getMigrationBatchPriorities() {
		return NamedIdObjectFactory.map(MigrationBatchPriority.class, MigrationBatchPriority::getUiName);
	}

	public Collection<NamedIdObject<MigrationBatchStatus>> getMigrationBatchStatuses() {
		return NamedIdObjectFactory.map(MigrationBatchStatus.class, MigrationBatchStatus::getUiName);
	}

	public Collection<NamedIdObject<MigrationBatchType>> getMigrationBatchTypes() {
		return NamedIdObjectFactory.map(MigrationBatchType.class, MigrationBatchType::getUiName);
	}

	/**
	 * Each element's meta name is its id; WordUtils.capitalize upper-cases the first letter of
	 * each whitespace-separated word, so "call id" becomes "Call Id".
	 */
	private static Collection<NamedIdObject<String>> toNamedIdObject(Collection<? extends MetaElement> metaElements) {
		return metaElements.stream()
				.map(i -> NamedIdObject.Factory.create(i.getMetaName(), WordUtils.capitalize(i.getName())))
				.sorted(NamedObjectComparator.getInstance())
				.collect(Collectors.toList());
	}

	/**
	 * Public entry point for named entities; the primary key is cast to Long, which throws
	 * ClassCastException if an entity's key has another type.
	 */
	public <TLocalObject extends NamedObject & EJBLocalObject> List<NamedIdObject<Long>> toNamedIdObject(Finder<TLocalObject> finder) {
		return toNamedIdObject(
				finder,
				local -> (Long) local.getPrimaryKey(),
				NamedObject::getName
		);
	}

	/**
	 * The no-filter form passes a null predicate, which the full overload turns into "keep all".
	 */
	private <TLocalObject, TKey> List<NamedIdObject<TKey>> toNamedIdObject(
			Finder<TLocalObject> finder,
			Function<? super TLocalObject, TKey> id,
			Function<TLocalObject, String> name
	) {
		return toNamedIdObject(finder, null, id, name);
	}

	private <TLocalObject, TKey> List<NamedIdObject<TKey>> toNamedIdObject(
			Finder<TLocalObject> finder,
			Predicate<TLocalObject> filter,
			Function<? super TLocalObject, TKey> id,
			Function<TLocalObject, String> name
	) {
		// The transaction is begun before the try, so the finally block commits it once it exists,
		// whether the find succeeds, throws FinderException or throws a runtime exception.
		Transaction tx = transactionManager.beginJoinableTransaction();
		try {
			// Each entity passes the filter (or all pass when the filter is null), is mapped to an
			// item, and the items are sorted before collection.
			return finder.find()
					.stream()
					.filter(filter != null ? filter : local -> true)
					.map(local -> NamedIdObject.Factory.create(id.apply(local), name.apply(local)))
					.sorted(NamedObjectComparator.getInstance())
					.collect(Collectors.toList());
		} catch (FinderException e) {
			// Logged, then control reaches the empty ArrayList after the commit in finally.
			LOG.error(e);
		} finally {
			tx.commit();
		}
		return new ArrayList<>();
	}

	private <T, K> List<NamedIdObject<K>> toNamedIdObjects(
			Collection<T> items,
			Function<T, K> key,
			Function<T, String> name
	) {
		// Maps the items through the key and name functions, then sorts the resulting list in
		// place.
		return sort(
				NamedIdObjectFactory.create(
						items,
						key,
						name));
	}

	/**
	 * Sorts the given list in place and returns that same list, so the list passed in must be
	 * mutable.
	 */
	private static <T> List<NamedIdObject<T>> sort(List<NamedIdObject<T>> values) {
		Collections.sort(values, NamedObjectComparator.getInstance());
		return values;
	}
}
