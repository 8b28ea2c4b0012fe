/*
 * Static lookups of EJB local entities by id, by name, and by id or name within a provider. Most
 * by-id methods simply call the matching Entity constant's find. The rest pass a home method
 * reference as a Finder to the generic find or findByName helpers at the bottom. Those helpers
 * return null for a null key, turn ObjectNotFoundException into the project's by-id or by-name
 * not-found exception, and wrap any other FinderException in an unchecked EJBException.
 * Provider-scoped lookups first confirm the object exists and only then repeat the query
 * restricted to the provider, so the two failures raise different exceptions.
 */
package com.syratec.sat;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.AnalyticsSpaceLocal;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.inf.interfaces.CountryCodeLocal;
import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.GeoDatasetLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostRoleLocal;
import com.syratec.inf.interfaces.OlsonTzLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.RegisterGroupLocal;
import com.syratec.inf.interfaces.RoleLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.telecom.interfaces.BoardCfgLocalHome;
import com.syratec.telecom.interfaces.ChannelCfgLocal;
import com.syratec.telecom.interfaces.TrunkCfgLocal;
import com.syratec.util.CollectionDecorator;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.logging.Logger;

/**
 * Manual work with EJB Homes.
 *<p/>
 * Exposes methods for different kinds of findings:<br>
 * 1.) by name<br>
 * 2.) by id<br>
 * 3.) by complex criteria<br>
 *<p/>
 * Always use this class to find EJB objects.
 *
 */
@SuppressWarnings("JavaDoc")
public abstract class EJBFinders {

    /**
     * Display names put into not-found exceptions by the lookups that call the string-based find
     * overload instead of going through an Entity constant.
     */
    private static final String NAME_ANALYTICS_SPACE = "Analytics Space";
    private static final String NAME_HOST_ROLE = "Host Role";
    private static final String NAME_CHANNEL = "Channel";
    private static final String NAME_TRUNK = "Trunk";
    private static final String NAME_ROLE = "role";


    /**
     * Used only for trace-level messages in a few of the lookups.
     */
    private static final org.jboss.logging.Logger log = org.jboss.logging.Logger.getLogger(EJBFinders.class);


    /**
     * Like the other one-line by-id methods here, this relies entirely on IEntity.find of the
     * Entity constant. Its null handling and not-found exception therefore come from there, not
     * from the helpers below.
     */
    public static FarmLocal findFarmById(final Long id) throws DBObjectNotFoundException {
        return Entity.FARM.find(id);
    }


    public static ClusterLocal findClusterById(final Long id) throws DBObjectNotFoundException {
        return Entity.CLUSTER.find(id);
    }


    public static ClusterMemberLocal findClusterMemberById(final Long id) throws DBObjectNotFoundException {
        return Entity.CLUSTER_MEMBER.find(id);
    }


    public static CompanyLocal findCompanyLocalById(final Long id) throws DBObjectNotFoundException {
        return Entity.COMPANY.find(id);
    }


    public static DataCenterLocal findDataCenterById(final Long id) throws DBObjectNotFoundException {
        return Entity.DATA_CENTER.find(id);
    }


    /**
     * Hosts are looked up through the SERVER entity, so not-found messages use that entity's
     * object type.
     */
    public static HostLocal findHostById(final Long id) throws DBObjectNotFoundException {
        return Entity.SERVER.find(id);
    }


    /**
     * @deprecated Use EJBFindersProvider.findTelephonyHostById() or
     *             EJBFindersProvider.findCoreHostByIdProviderId instead.
     */
    @Deprecated
    public static DomainHostLocal findDomainHostById(final Long id) throws DBObjectNotFoundException {
        // A null id returns null without touching the home. ObjectNotFoundException must be caught
        // before FinderException because it is a subclass; in the reverse order Java rejects the
        // second catch as unreachable.
        try {
            return id == null ? null : LocalHomes.getDomainHostHome(true).findByPrimaryKey(id);
        } catch (ObjectNotFoundException e) {
            // The message is built with the SERVER entity's object type, matching findHostById,
            // and the original exception is kept as the cause.
            throw new DBObjectNotFoundException(
                    DBObjectNotFoundByIdException.formatMsg(id, Entity.SERVER.getObjectType()), e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    public static DomainLocal findDomainById(final Long id) throws DBObjectNotFoundException {
        return Entity.DOMAIN.find(id);
    }


    public static DomainLocal findDomainByName(final String domainName) throws DBObjectNotFoundException {
        return findByName(Entity.DOMAIN, domainName,
                          ((DomainLocalHome)Entity.DOMAIN.getHome())::findByName);
    }


    public static DomainLocal findDomainByIdProvider(final Long domainId, final long providerId)
            throws DBObjectNotFoundException {

        // Existence check first: an unknown domain id fails here with the plain not-found
        // exception. An ObjectNotFoundException from the provider-restricted query below can then
        // only mean the domain belongs to another provider.
        Entity.DOMAIN.find(domainId);

        try {
            return Entity.DOMAIN.getHome().findByIdProviderId(domainId, providerId);
        } catch (ObjectNotFoundException ignore) {
            // The provider's name is looked up inside the catch block, so an unknown providerId
            // surfaces as that provider's own not-found exception instead of this one.
            throw KnownExceptionFactory.createProviderObjectNotFoundByIdException(providerId,
                                                                                  findProviderById(providerId)
                                                                                          .getName(),
                                                                                  domainId,
                                                                                  Entity.DOMAIN.getSatResource(),
                                                                                  Entity.DOMAIN
                                                                                          .getObjectType(),
                                                                                  ignore);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    public static DomainLocal findDomainByNameProvider(final String domainName, final long providerId)
            throws DBObjectNotFoundException {

        log.trace("findDomainByNameProvider(): " + domainName + "; " + providerId);

        // findByName returns null for a null name without querying. A null domainName is therefore
        // reported here as not found by name rather than passed on to the provider query.
        final DomainLocal domain = findDomainByName(domainName);
        if (domain == null) {
            throw new DBObjectNotFoundByNameException(domainName, Entity.DOMAIN);
        }

        try {
            // Same two-stage pattern as findDomainByIdProvider: the domain is known to exist, so a
            // miss here means it is not attached to providerId.
            return Entity.DOMAIN.getHome().findByNameProviderId(domainName, providerId);
        } catch (ObjectNotFoundException ignore) {
            throw new DBProviderNamedObjectNotFoundException(domainName, providerId,
                                                             Entity.DOMAIN.getObjectType(), ignore);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    public static RegisterGroupLocal findRegisterGroupById(final Long id) throws DBObjectNotFoundException {
        return Entity.REGISTER_GROUP.find(id);
    }


    public static ProviderLocal findProviderById(final Long id) throws DBObjectNotFoundException {
        return Entity.PROVIDER.find(id);
    }


    /**
     * genericsCast gives the collection returned by the home a typed view, and the suppression
     * covers that cast. Every FinderException, not-found included, is rethrown as EJBException, so
     * callers see no checked exception.
     */
    @SuppressWarnings("unchecked")
    public static Collection<ProviderLocal> findProvidersByVccMessagingClusterId(Long vccMessagingClusterId) {
        log.tracef("findProvidersByVccMessagingClusterId(): %s", vccMessagingClusterId);
        try {
            return CollectionDecorator.<ProviderLocal>genericsCast(
                LocalHomes.getProviderHome(true)
                    .findByVccMessagingClusterId(vccMessagingClusterId)
            );
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    @SuppressWarnings("unchecked")
    public static Collection<ProviderLocal> findProvidersByClusterId(Long clusterId) {
        log.tracef("findProvidersByClusterId(): %s", clusterId);
        try {
            return CollectionDecorator.<ProviderLocal>genericsCast(
                LocalHomes.getProviderHome(true).findByClusterId(clusterId)
            );
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    public static AnalyticsSpaceLocal findAnalyticsSpace(final Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_ANALYTICS_SPACE, SatResource.ANALYTICS_SPACE, id,
                    LocalHomes.getAnalyticsSpaceHome(true)::findByPrimaryKey);
    }


    /**
     * Partitions are stored under the ACCOUNT entity.
     */
    public static PartitionLocal findPartitionById(final Long id) throws DBObjectNotFoundException {
        return Entity.ACCOUNT.find(id);
    }


    public static HostRoleLocal findHostRoleById(final Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_HOST_ROLE, SatResource.SERVER_ROLE, id,
                    LocalHomes.getHostRoleHome(true)::findByPrimaryKey);
    }


    public static ChannelCfgLocal findChannelById(final Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_CHANNEL, SatResource.CHANNEL_CFG, id,
                    LocalHomes.getChannelCfgHome(true)::findByPrimaryKey);
    }


    public static TrunkCfgLocal findTrunkById(final Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_TRUNK, SatResource.TRUNK_CFG, id,
                    LocalHomes.getTrunkCfgHome(true)::findByPrimaryKey);
    }


    public static BoardCfgLocal findBoardByName(final String boardName) throws DBObjectNotFoundByNameException {
        return findByName(Entity.BOARD, boardName,
                          ((BoardCfgLocalHome)Entity.BOARD.getHome())::findByName);
    }


    /**
     * Unlike the findByName helper, a null name is not short-circuited and goes to
     * getNotOverflowDNISByName as is. Only ObjectNotFoundException is caught, and it becomes a
     * DNIS by-name not-found with the cause attached.
     */
    public static DNISLocal findNotOverflowDNISByNameDNISByName(final String DNISName) throws
            DBObjectNotFoundByNameException {

        log.tracef("findNotOverflowDNISByNameDNISByName(): %s", DNISName);
        try {
            return LocalHomes.getDNISHome(true).getNotOverflowDNISByName(DNISName);
        } catch (ObjectNotFoundException ignore) {
            throw new DBObjectNotFoundByNameException(DNISName, Entity.DNIS, ignore);
        }
    }


    public static UserMainLocal findUserByName(final String userName) throws DBObjectNotFoundByNameException {
        return findByName(Entity.USER, userName,
                          ((UserMainLocalHome)Entity.USER.getHome())::findByName);
    }


    public static OlsonTzLocal findOlsonTzById(final Long id) throws DBObjectNotFoundByIdException {
        return find("Geo Time Zone", SatResource.OLSON_TZ, id,
                    LocalHomes.getOlsonTzHome(true)::findByPrimaryKey);
    }


    public static GeoDatasetLocal findGeoDatasetById(final Long geoDatasetId) throws DBObjectNotFoundException {
        return Entity.GEO_DATASET.find(geoDatasetId);
    }


    public static RoleLocal findRoleById(final Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_ROLE, SatResource.USER_ROLE, id,
                    LocalHomes.getRoleHome(true)::findByPrimaryKey);
    }


    /**
     * Dial plans are found through the RATE_PLAN entity's home.
     */
    public static DialPlanLocal findDialPlanByName(final String dialPlanName) throws DBObjectNotFoundByNameException {
        return findByName(Entity.RATE_PLAN, dialPlanName,
                          ((DialPlanLocalHome)Entity.RATE_PLAN.getHome())::findByName);
    }


    public static CountryCodeLocal findCountryCodeById(final String id) throws DBObjectNotFoundException {
        // The string id is parsed with Long.valueOf. For example, "44" looks up key 44, a null id
        // stays null, and a non-numeric string throws NumberFormatException before any lookup.
        return Entity.COUNTRY_CODE.find(id == null ? null : Long.valueOf(id));
    }


    public static MaintenanceGroupLocal findMaintenanceGroupById(final Long id) throws DBObjectNotFoundException {
        return Entity.MAINTENANCE_GROUP.find(id);
    }


    /**
     * Takes the object type and SatResource from the entity, then runs the Long overload below.
     */
    public static <H, L> L find(final IEntity<H, L, Long> entity,
                                final Long id,
                                final Finder<Long, L> finder) throws DBObjectNotFoundByIdException {

        return find(entity.getObjectType(), entity.getSatResource(), id, finder);
    }


    /**
     * Long-keyed helper used by the by-id lookups. A null id returns null without calling the
     * finder, and a missing row becomes DBObjectNotFoundByIdException carrying the raw id,
     * resource and display name. Other finder failures become EJBException.
     */
    public static <R> R find(final String objectName,
                             final SatResource satResource,
                             final Long id,
                             final Finder<Long, R> finder) throws DBObjectNotFoundByIdException {

        try {
            return id == null ? null : finder.find(id);
        } catch (ObjectNotFoundException ignore) {
            throw DBObjectNotFoundByIdException.create(id, satResource, objectName, ignore);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    /**
     * Generic-key variant; for a Long id with a Finder<Long, R>, Java picks the more specific Long
     * overload above. Here the id is first passed through LongIdConverter.convertToRest before it
     * goes into the exception.
     */
    public static <R, K> R find(final String objectName,
                                final SatResource satResource,
                                final K id,
                                final Finder<K, R> finder) throws DBObjectNotFoundByIdException {

        try {
            return id == null ? null : finder.find(id);
        } catch (ObjectNotFoundException ignore) {
            throw DBObjectNotFoundByIdException.create(LongIdConverter.convertToRest(id),
                                                       satResource, objectName, ignore);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    /**
     * Name-keyed counterpart of find: a null name returns null without calling the finder. A
     * missing row becomes DBObjectNotFoundByNameException with the entity's object type and the
     * cause.
     */
    public static <H, L> L findByName(final IEntity<H, L, Long> entity, String name,
                                      final Finder<String, L> finder)
            throws DBObjectNotFoundByNameException {

        try {
            return name == null ? null : finder.find(name);
        } catch (ObjectNotFoundException ignore) {
            throw DBObjectNotFoundByNameException.create(name, entity.getObjectType(), ignore);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    /**
     * Single-method interface, so a home's findByPrimaryKey or findByName method reference, or a
     * lambda, can be passed in; its FinderException is what the helpers above translate.
     */
    public interface Finder<T, R> {

        R find(T key) throws FinderException;
    }
}
