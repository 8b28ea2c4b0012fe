/*
 * Wraps entity-bean local-home finders and removals so that callers get the program's own
 * not-found and remove exceptions instead of checked EJB ones. Most single-object lookups pass a
 * key and a home method reference to the generic find or findByName helpers at the end. Those
 * helpers return null for a null key without querying, turn ObjectNotFoundException into a
 * not-found exception labelled with an object type, and wrap any other FinderException in an
 * unchecked EJBException. Provider-scoped lookups instead build exceptions that name the provider,
 * looking up its name through a second finder call. All members are static, and the only shared
 * state is the logger.
 */
package com.syratec.sat;

import com.syratec.filerepl.interfaces.NASFileReplicationLocal;
import com.syratec.inf.acct.interfaces.BillRateLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.interfaces.AnalyticsSpaceLocal;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.CodecProfileLocal;
import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainWSLimitLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NumberCategoryLocal;
import com.syratec.inf.interfaces.OlsonTzLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.interfaces.RouteSetLocal;
import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.inf.interfaces.TtsLanguageLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardManufacture;
import com.syratec.telecom.interfaces.ChannelCfgLocal;
import com.syratec.telecom.interfaces.TrunkCfgLocal;
import com.syratec.util.CollectionDecorator;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import org.jboss.logging.Logger;

/** Simplifies usage of entity EJB finders. */
public abstract class EJBFinders {
	/**
	 * Format for the EJBException message when the board query fails. %1$s takes the host id and
	 * %2$s the manufacturer id, so host 7 and manufacturer 3 give "Error while looking for boards:
	 * host id = 7; manuf = 3".
	 */
	private static final String MSG_FAIL_BOARDS_BY_MANUF = "Error while looking for boards: "
			+ "host id = %1$s; manuf = %2$s";

	/**
	 * Object-type labels passed to find(...), so they appear in the not-found exception raised for
	 * the matching entity.
	 */
	private static final String NAME_ROUTE_SET = "Route Set";
	private static final String NAME_ANALYTICS_SPACE = "Analytics Space";
	private static final String NAME_HOST_ROLE = "Host Role";
	private static final String NAME_CHANNEL = "Channel";
	private static final String NAME_TRUNK = "Trunk";
	private static final String NAME_CODEC_PROFILE = "Codec Profile";
	private static final String NAME_ROLE = "role";
	private static final String NAME_BILL_RATE = "bill rate";
	private static final String NAME_SIP_ENTITY_RANK = "SIP Entity Rank";
	private static final String NAME_NUMBER_CATEGORY = "Number Category";
	private static final String NAME_COMPANY = "Company";
	/**
	 * Label used by the provider-scoped host lookup, which reports a missing host as a "Server".
	 */
	private static final String NAME_DOMAIN_HOST = "Server";
	

	private static final Logger log = Logger.getLogger(EJBFinders.class);

	/**
	 * Uses the primary key, as text, as the name in the error. The key is read before the null
	 * check in the three-argument overload, so this form needs a non-null object.
	 */
	public static void removeLocalObject(EJBLocalObject localObject, String objType) throws DBObjectRemoveException {
		removeLocalObject(localObject, objType, String.valueOf(localObject.getPrimaryKey()));
	}

	/**
	 * The intersection bound guarantees both remove() and getName(), so the error message can
	 * carry the entity's name instead of its key.
	 */
	public static <T extends EJBLocalObject & NamedObject> void removeNamedLocalObject(T localObject, String objType)
			throws DBObjectRemoveException {
		removeLocalObject(localObject, objType, localObject.getName());
	}

	public static void removeLocalObject(EJBLocalObject localObject, String objType, String objName)
			throws DBObjectRemoveException {
		// Traces before the null check, so a null object is still logged.
		log.trace("removeLocalObject(): " + objType + " " + objName);
		try {
			// A null object is skipped, so removing something already absent is a no-op.
			if (localObject != null) {
				localObject.remove();
			}
		} catch (RemoveException e) {
			// Keeps the RemoveException as the cause and adds the name and type to report.
			throw new DBObjectRemoveException(objName, objType, e);
		}
	}

	/**
	 * Delegates to the FARM constant of Entity. The other Entity.X.find calls below follow the
	 * same pattern for their types.
	 */
	public static FarmLocal findFarmById(Long id) throws DBObjectNotFoundException {
		return Entity.FARM.find(id);
	}

	public static ClusterLocal findClusterById(Long id) throws DBObjectNotFoundException {
		return Entity.CLUSTER.find(id);
	}

	public static ClusterMemberLocal findClusterMemberById(Long id) throws DBObjectNotFoundException {
		return Entity.CLUSTER_MEMBER.find(id);
	}

	public static CompanyLocal findCompanyLocalById(Long id) throws DBObjectNotFoundException {
		return find(NAME_COMPANY, id, LocalHomes.getCompanyHome(true)::findByPrimaryKey);
	}

	public static DBServerLocal findDBServerByNameAndPort(String name, int port) throws DBObjectNotFoundException {
		// The lambda ignores its argument and uses the captured name and port. A null name still
		// returns null before any query, whatever the port.
		return findByName(SatEntity.DB_SERVER, name, x -> LocalHomes.getDBServerHome(true).findByNameAndPort(name, port));
	}

	public static DataCenterLocal findDataCenterById(Long id) throws DBObjectNotFoundException {
		return Entity.DATA_CENTER.find(id);
	}

	public static HostLocal findHostById(Long id) throws DBObjectNotFoundException {
		return Entity.SERVER.find(id);
	}

	@Deprecated
	public static DomainHostLocal findDomainHostById(Long id) throws DBObjectNotFoundException {
		// Uses the same home as findCoreHostById and differs only in the label that goes into the
		// not-found message.
		return find(SatEntity.SERVER, id, LocalHomes.getDomainHostHome(true)::findByPrimaryKey);
	}

	public static DomainHostLocal findCoreHostById(Long id) throws DBObjectNotFoundException {
		return find("Core Host", id, LocalHomes.getDomainHostHome(true)::findByPrimaryKey);
	}

	@Deprecated
	public static DomainHostLocal findDomainHostByIdProvider(Long domainHostId, long providerId)
			throws DBProviderObjectNotFoundException {
		try {
			// A null id yields null rather than an exception, which matches the generic find
			// helper.
			if (domainHostId == null) {
				return null;
			}
			return LocalHomes.getDomainHostHome(true).findByIdProviderId(domainHostId, providerId);
		} catch (ObjectNotFoundException e) {
			throw createDBProviderObjectNotFoundException(domainHostId, providerId, NAME_DOMAIN_HOST, e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static DomainLocal findDomainById(Long id) throws DBObjectNotFoundException {
		return Entity.DOMAIN.find(id);
	}

	public static DomainLocal findDomainByIdProvider(Long domainId, long providerId)
			throws DBObjectNotFoundException {
		try {
			// Unlike the id-and-provider host and partition lookups, there is no null check here,
			// so the id goes straight to the home.
			return LocalHomes.getDomainHome(true).findByIdProviderId(domainId, providerId);
		} catch (ObjectNotFoundException e) {
			// The message reports the domain by name, so the domain is first loaded without the
			// provider filter. If the domain does not exist at all, that lookup's
			// DBObjectNotFoundException propagates instead of the provider-specific one.
			String domainName = findDomainById(domainId).getName();
			throw createDBProviderNamedObjectNotFoundException(domainName, providerId, Entity.DOMAIN.getObjectType(), e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static DomainLocal findDomainByNameProvider(String name, long providerId)
			throws DBProviderNamedObjectNotFoundException {
		log.trace("findDomainByNameProvider(): " + name + "; " + providerId);
		try {
			// No null guard, so a null name is passed to the home query.
			return LocalHomes.getDomainHome(true).findByNameProviderId(name, providerId);
		} catch (ObjectNotFoundException e) {
			throw createDBProviderNamedObjectNotFoundException(name, providerId, Entity.DOMAIN.getObjectType(), e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static RouteSetLocal findRouteSetById(Long id) throws DBObjectNotFoundException {
		return find(NAME_ROUTE_SET, id, LocalHomes.getRouteSetHome(true)::findByPrimaryKey);
	}

	public static RegisterGroupLocal findRegisterGroupById(Long id) throws DBObjectNotFoundException {
		return Entity.REGISTER_GROUP.find(id);
	}

	public static ProviderLocal findProviderById(Long id) throws DBObjectNotFoundException {
		return Entity.PROVIDER.find(id);
	}

	public static Collection<ProviderLocal> findProvidersByVccMessagingClusterId(Long vccMessagingClusterId) {
		log.tracef("findProvidersByVccMessagingClusterId(): %s", vccMessagingClusterId);
		try {
			// Any FinderException, including an empty-result one, becomes an EJBException. Misses
			// are expected to come back as an empty collection rather than an exception.
			return CollectionDecorator.genericsCast(LocalHomes.getProviderHome(true).findByVccMessagingClusterId(vccMessagingClusterId));
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static Collection<ProviderLocal> findProvidersByClusterId(Long clusterId) {
		log.tracef("findProvidersByClusterId(): %s", clusterId);
		try {
			return CollectionDecorator.genericsCast(LocalHomes.getProviderHome(true).findByClusterId(clusterId));
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Returns provider names rather than entities, filtered by both the messaging cluster and the
	 * data center.
	 */
	public static Collection<String> findProviderNamesByVccMessagingClusterIdAndDataCenterId(
			Long vccMessagingClusterId, Long dataCenterId) {
		log.tracef("findProviderNamesByVccMessagingClusterIdAdnDataCenterId(): %s, %s",
				vccMessagingClusterId, dataCenterId);
		try {
			return CollectionDecorator.genericsCast(LocalHomes.getProviderHome(true)
					.findNamesByVccMessagingClusterIdAndDataCenterId(vccMessagingClusterId, dataCenterId));
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static AnalyticsSpaceLocal findAnalyticsSpace(Long id) throws DBObjectNotFoundException {
		return find(NAME_ANALYTICS_SPACE, id, LocalHomes.getAnalyticsSpaceHome(true)::findByPrimaryKey);
	}

	public static PartitionLocal findPartitionById(Long id) throws DBObjectNotFoundException {
		// Partitions are looked up through the ACCOUNT entry, and their not-found messages use
		// that entry's label.
		return Entity.ACCOUNT.find(id);
	}

	public static PartitionLocal findPartitionByName(String name) throws DBObjectNotFoundException {
		return findByName(SatEntity.ACCOUNT, name, x -> LocalHomes.getPartitionHome(true).findByName(name));
	}

	public static PartitionLocal findPartitionByIdProvider(Long partitionId, long providerId)
			throws DBProviderObjectNotFoundException {
		log.trace("findPartitionByIdProvider(): " + partitionId + "; " + providerId);
		try {
			if (partitionId == null) {
				return null;
			}
			return LocalHomes.getPartitionHome(true).findByIdProviderId(partitionId, providerId);
		} catch (ObjectNotFoundException e) {
			// The id is passed as Object so that the provider exception can carry either numeric
			// or other keys.
			throw createDBProviderObjectNotFoundException(partitionId, providerId, Entity.ACCOUNT.getObjectType(), e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static PartitionLocal findPartitionByNameProvider(String partitionName, long providerId)
			throws DBProviderNamedObjectNotFoundException {
		log.trace("findPartitionByNameProvider(): " + partitionName + "; " + providerId);
		try {
			// A null name returns null before the home is asked, as in the id variant above.
			if (partitionName == null) {
				return null;
			}
			return LocalHomes.getPartitionHome(true).findByNameProviderId(partitionName, providerId);
		} catch (ObjectNotFoundException e) {
			throw createDBProviderNamedObjectNotFoundException(partitionName, providerId, Entity.ACCOUNT.getObjectType(), e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static HostRoleLocal findHostRoleById(Long id) throws DBObjectNotFoundException {
		return find(NAME_HOST_ROLE, id, LocalHomes.getHostRoleHome(true)::findByPrimaryKey);
	}

	public static ChannelCfgLocal findChannelById(Long id) throws DBObjectNotFoundException {
		return find(NAME_CHANNEL, id, LocalHomes.getChannelCfgHome(true)::findByPrimaryKey);
	}

	public static TrunkCfgLocal findTrunkById(Long id) throws DBObjectNotFoundException {
		return find(NAME_TRUNK, id, LocalHomes.getTrunkCfgHome(true)::findByPrimaryKey);
	}

	public static BoardCfgLocal findBoardByName(String name) throws DBObjectNotFoundException {
		return findByName(SatEntity.BOARD, name, LocalHomes.getBoardCfgHome(true)::findByName);
	}

	public static Collection<BoardCfgLocal> findBoardsByManuf(HostLocal dhLocal, BoardManufacture manuf) {
		log.trace("findBoardsByManuf()");
		try {
			// Queries by the host's and manufacturer's ids. Both arguments are dereferenced, so
			// neither may be null.
			return LocalHomes.getBoardCfgHome(true).findBoardsByManuf(dhLocal.getId(), manuf.getId());
		} catch (FinderException e) {
			// Formats the host id and manufacturer id into MSG_FAIL_BOARDS_BY_MANUF and keeps the
			// FinderException as the cause.
			throw new EJBException(String.format(MSG_FAIL_BOARDS_BY_MANUF,
					dhLocal.getId(), manuf.getId()), e);
		}
	}

	public static Collection<DNISLocal> findDNISesByName(String name) {
		log.trace("findDNISByName(): " + name);
		try {
			// The home's collection is returned as is. A query failure becomes an EJBException
			// rather than a not-found exception.
			return LocalHomes.getDNISHome(true).findByName(name);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	public static DNISLocal findNotOverflowDNISByNameDNISByName(String name) throws DBNamedObjectNotFound {
		log.tracef("findNotOverflowDNISByNameDNISByName(): %s", name);
		try {
			// Only ObjectNotFoundException is translated. It becomes a named not-found exception
			// labelled with the DNIS object type.
			return LocalHomes.getDNISHome(true).getNotOverflowDNISByName(name);
		} catch (ObjectNotFoundException e) {
			throw new DBNamedObjectNotFound(name, Entity.DNIS.getObjectType(), e);
		}
	}

	public static UserMainLocal findUserByName(String name) throws DBObjectNotFoundException {
		return findByName(SatEntity.USER, name, LocalHomes.getUserMainHome(true)::findByName);
	}

	public static CodecProfileLocal findCodecProfileById(Long id) throws DBObjectNotFoundException {
		return find(NAME_CODEC_PROFILE, id, LocalHomes.getCodecProfileHome(true)::findByPrimaryKey);
	}

	public static OlsonTzLocal findOlsonTzById(Long id) throws DBObjectNotFoundException {
		return find("Geo Time Zone", id, LocalHomes.getOlsonTzHome(true)::findByPrimaryKey);
	}

	public static GeoDatasetLocal findGeoDatasetById(Long id) throws DBObjectNotFoundException {
		return Entity.GEO_DATASET.find(id);
	}

	public static RoleLocal findRoleById(Long id) throws DBObjectNotFoundException {
		return find(NAME_ROLE, id, LocalHomes.getRoleHome(true)::findByPrimaryKey);
	}

	public static DialPlanLocal findDialPlanByName(String name) throws DBObjectNotFoundException {
		return findByName(SatEntity.RATE_PLAN, name, LocalHomes.getDialPlanHome(true)::findByName);
	}

	public static BillRateLocal findBillRateById(Long id) throws DBObjectNotFoundException {
		return find(NAME_BILL_RATE, id, LocalHomes.getBillRateHome(true)::findByPrimaryKey);
	}

	public static CountryCodeLocal findCountryCodeById(String id) throws DBObjectNotFoundException {
		// Takes the id as text and parses it with Long.valueOf, so "44" becomes 44L. Null stays
		// null and is then treated as a missing key, while a non-numeric string throws
		// NumberFormatException before any lookup.
		return Entity.COUNTRY_CODE.find(id == null ? null : Long.valueOf(id));
	}

	public static SipEntityRankLocal findSipEntityRankById(Long id) throws DBObjectNotFoundException {
		return find(NAME_SIP_ENTITY_RANK, id, LocalHomes.getSipEntityRankHome(true)::findByPrimaryKey);
	}

	public static MaintenanceGroupLocal findMaintenanceGroupById(Long id) throws DBObjectNotFoundException {
		return Entity.MAINTENANCE_GROUP.find(id);
	}

	public static NASFileReplicationLocal findFileReplicationById(Long id) throws DBObjectNotFoundException {
		return Entity.FILE_REPLICATION.find(id);
	}

	public static NumberCategoryLocal findNumberCategoryById(Long id) throws DBObjectNotFoundException {
		return find(NAME_NUMBER_CATEGORY, id, LocalHomes.getNumberCategoryHome(true)::findByPrimaryKey);
	}

	public static DomainWSLimitLocal findWsLimit(long domainId, String dbName) throws DBObjectNotFoundException {
		try {
			// Looks up by the pair of domain id and name rather than by a single key.
			return LocalHomes.getDomainWSLimitHome(true).find(domainId, dbName);
		} catch (ObjectNotFoundException e) {
			// The message holds both parts of the key, so domain 5 and name "x" give "There is no
			// WS Limit with domainId = 5; name = x".
			throw new DBObjectNotFoundException("There is no WS Limit with domainId = "
					+ domainId + "; name = " + dbName);
		} catch (FinderException e) {
			// Other finder failures are wrapped in a plain RuntimeException here, not an
			// EJBException as in the other methods.
			throw new RuntimeException(e);
		}
	}

	public static TtsLanguageLocal findTtsLanguageById(Long id) throws DBObjectNotFoundException {
		return Entity.TTS_LANGUAGE.find(id);
	}

	/**
	 * Builds the exception rather than throwing it, so the caller's throw statement stays
	 * explicit. It prefers the provider's name for the message.
	 */
	private static DBProviderObjectNotFoundException createDBProviderObjectNotFoundException(
			Object objectId, long providerId, String objectType, Throwable e) {
		try {
			return new DBProviderObjectNotFoundException(objectId, findProviderById(providerId).getName(),
					objectType, e);
		} catch (DBObjectNotFoundException e1) {
			// If the provider cannot be found either, the numeric provider id is used instead, so
			// the original failure e is still reported rather than replaced.
			return new DBProviderObjectNotFoundException(objectId, providerId, objectType, e);
		}
	}

	/**
	 * Same fallback as above, for lookups keyed by name rather than by id.
	 */
	private static DBProviderNamedObjectNotFoundException createDBProviderNamedObjectNotFoundException(
			String objectName, long providerId, String objectType, Throwable e) {
		try {
			return new DBProviderNamedObjectNotFoundException(objectName, findProviderById(providerId).getName(),
					objectType, e);
		} catch (DBObjectNotFoundException e1) {
			return new DBProviderNamedObjectNotFoundException(objectName, providerId, objectType, e);
		}
	}

	/**
	 * Functional shape of a home finder method. It lets method references such as findByPrimaryKey
	 * or findByName, and lambdas, be passed while keeping the checked FinderException.
	 */
	public interface Finder<T, R> {
		R find(T input) throws FinderException;
	}

	/**
	 * Takes the label from the entity's item name and otherwise behaves exactly like the String
	 * overload.
	 */
	public static <T, R> R find(ISatEntity satEntity, T key, Finder<T, R> finder) throws DBObjectNotFoundException {
		return find(satEntity.getItemName(), key, finder);
	}

	public static <T, R> R find(String objectType, T key, Finder<T, R> finder) throws DBObjectNotFoundException {
		try {
			// A null key short-circuits to null, so callers with an optional reference need no
			// separate check.
			return key == null ? null : finder.find(key);
		} catch (ObjectNotFoundException e) {
			// Keeps the key and label for the message and the original exception as the cause.
			throw new DBObjectNotFoundException(key, objectType, e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Takes the label from the entity's item name and otherwise behaves like the String overload.
	 */
	public static <R> R findByName(SatEntity satEntity, String name, Finder<String, R> finder) throws DBObjectNotFoundException {
		return findByName(satEntity.getItemName(), name, finder);
	}

	public static <R> R findByName(String objectType, String name, Finder<String, R> finder) throws DBObjectNotFoundException {
		try {
			// A null name returns null without calling the finder.
			return name == null ? null : finder.find(name);
		} catch (ObjectNotFoundException e) {
			// Misses by name raise the named variant, which reports the name instead of a key.
			throw new DBNamedObjectNotFound(name, objectType, e);
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

}
