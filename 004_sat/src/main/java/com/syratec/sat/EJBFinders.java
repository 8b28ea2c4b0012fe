/*
 * Looks up EJB local entities by primary key or by name and turns EJB finder failures into the
 * program's own exceptions. Many id lookups delegate to an Entity constant's find, while others
 * pass a home's finder method to the generic find helpers at the end. Those helpers return null
 * for a null key, map ObjectNotFoundException to a not-found exception naming the key and object
 * type, and wrap any other FinderException in the unchecked EJBException. The provider-scoped
 * domain lookups first check that the domain exists at all and only then query it per provider, so
 * the two failures raise different exceptions.
 */
package com.syratec.sat;

import com.syratec.inf.acct.interfaces.DialPlanLocal;
import com.syratec.inf.acct.interfaces.DialPlanLocalHome;
import com.syratec.inf.interfaces.AnalyticsSpaceLocal;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.CompanyLocal;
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
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import org.jboss.logging.Logger;

/**
 * Declared abstract and holds only static members, so it serves as a namespace for the lookups.
 */
public abstract class EJBFinders {

    /**
     * Object type names passed as entityName to find, so the not-found message names what was
     * looked up.
     */
    private static final String NAME_ANALYTICS_SPACE = "Analytics Space";
    
    private static final String NAME_HOST_ROLE = "Host Role";
        
    private static final String NAME_CHANNEL = "Channel";
    
    private static final String NAME_TRUNK = "Trunk";
    
    private static final String NAME_ROLE = "role";
    
    private static final Logger log = Logger.getLogger(EJBFinders.class);

    
    /**
     * Lets a home finder such as findByPrimaryKey or findByName be passed as a method reference;
     * its FinderException propagates so the helpers can tell ObjectNotFoundException apart from
     * other failures.
     */
    public interface Finder<T, R> {
        R find(T id) throws FinderException;
    }

    public static void removeLocalObject(EJBLocalObject localObject, String objType) throws DBObjectRemoveException {
        // The primary key, turned into text with String.valueOf, stands in as the object name in
        // the removal error.
        removeLocalObject(localObject, objType, String.valueOf(localObject.getPrimaryKey()));
    }

    public static void removeLocalObject(EJBLocalObject localObject, String objType, String objName)
            throws DBObjectRemoveException {
        log.trace("removeLocalObject(): " + objType + " " + objName);
        try {
            // A null object counts as nothing to remove and raises no error.
            if (localObject != null) {
                localObject.remove();
            }
        } catch (RemoveException e) {
            // Constructor order is name first, then type, the reverse of this method's parameters.
            throw new DBObjectRemoveException(objName, objType, e);
        }
    }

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
        return Entity.COMPANY.find(id);
    }

    public static DataCenterLocal findDataCenterById(Long id) throws DBObjectNotFoundException {
        return Entity.DATA_CENTER.find(id);
    }

    public static HostLocal findHostById(Long id) throws DBObjectNotFoundException {
        return Entity.SERVER.find(id);
    }

    @Deprecated
    public static DomainHostLocal findDomainHostById(Long id) throws DBObjectNotFoundException {
        try {
            // Queries the domain host home directly rather than through an Entity constant; a null
            // id returns null without calling the finder.
            return id == null ? null : LocalHomes.getDomainHostHome(true).findByPrimaryKey(id);
        } catch (ObjectNotFoundException e) {
            // The not-found message reuses the server object type.
            throw new DBObjectNotFoundException(DBObjectNotFoundByIdException.formatMsg(id, Entity.SERVER.getObjectType()), e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    public static DomainLocal findDomainById(Long id) throws DBObjectNotFoundException {
        return Entity.DOMAIN.find(id);
    }

    public static DomainLocal findDomainByName(String name) throws DBObjectNotFoundException {
        // The home is cast to DomainLocalHome to reach its findByName; getHome() runs on each
        // call, and a null name returns null through findByName.
        return findByName(Entity.DOMAIN, name, ((DomainLocalHome) Entity.DOMAIN.getHome())::findByName);
    }

    public static DomainLocal findDomainByIdProvider(Long id, long providerId) throws DBObjectNotFoundException {
        // The result is discarded: this call only throws the plain not-found by id when no such
        // domain exists, so the catch below fires only for a domain that exists but does not
        // belong to the provider.
        Entity.DOMAIN.find(id);
        try {
            return Entity.DOMAIN.getHome().findByIdProviderId(id, providerId);
        } catch (ObjectNotFoundException e) {
            // Building this exception calls findProviderById, so an unknown provider id raises
            // that provider's not-found exception instead of this one.
            throw KnownExceptionFactory.createProviderObjectNotFoundByIdException(
                    providerId, 
                    findProviderById(providerId).getName(), 
                    id, 
                    Entity.DOMAIN.getSatResource(), 
                    Entity.DOMAIN.getObjectType(), 
                    e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    public static DomainLocal findDomainByNameProvider(String domainName, long providerId) throws DBObjectNotFoundException {
        log.trace("findDomainByNameProvider(): " + domainName + "; " + providerId);
        // An unknown name already throws inside findByName, which returns null only for a null
        // name.
        DomainLocal domain = findDomainByName(domainName);
        if (domain == null) {
            // Turns a null domain name into a not-found error instead of a null result.
            throw new DBObjectNotFoundByNameException(domainName, Entity.DOMAIN);
        }
        try {
            return Entity.DOMAIN.getHome().findByNameProviderId(domainName, providerId);
        } catch (ObjectNotFoundException e) {
            // Reached when the domain exists by name but not under this provider.
            throw new DBProviderNamedObjectNotFoundException(domainName, providerId,
                Entity.DOMAIN.getObjectType(), e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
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
            // Collection finders have no not-found case: an empty match is just a collection, and
            // any FinderException becomes an EJBException.
            return CollectionDecorator.genericsCast(
                LocalHomes.getProviderHome(true).findByVccMessagingClusterId(vccMessagingClusterId)
            );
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

    public static AnalyticsSpaceLocal findAnalyticsSpace(Long id) throws DBObjectNotFoundByIdException {
        // Uses the explicit name and resource overload of find because there is no Entity constant
        // passed here.
        return find(NAME_ANALYTICS_SPACE, SatResource.ANALYTICS_SPACE, id, LocalHomes.getAnalyticsSpaceHome(true)::findByPrimaryKey);
    }

    public static PartitionLocal findPartitionById(Long id) throws DBObjectNotFoundException {
        // Partitions are looked up through the ACCOUNT entity constant.
        return Entity.ACCOUNT.find(id);
    }

    public static HostRoleLocal findHostRoleById(Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_HOST_ROLE, SatResource.SERVER_ROLE, id, LocalHomes.getHostRoleHome(true)::findByPrimaryKey);
    }

    public static ChannelCfgLocal findChannelById(Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_CHANNEL, SatResource.CHANNEL_CFG, id, LocalHomes.getChannelCfgHome(true)::findByPrimaryKey);
    }

    public static TrunkCfgLocal findTrunkById(Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_TRUNK, SatResource.TRUNK_CFG, id, LocalHomes.getTrunkCfgHome(true)::findByPrimaryKey);
    }

    public static BoardCfgLocal findBoardByName(String name) throws DBObjectNotFoundByNameException {
        return findByName(Entity.BOARD, name,
                ((BoardCfgLocalHome) Entity.BOARD.getHome())::findByName);
    }
    
    public static DNISLocal findNotOverflowDNISByNameDNISByName(String name) throws DBObjectNotFoundByNameException {
        log.tracef("findNotOverflowDNISByNameDNISByName(): %s", name);
        try {
            // Unlike findByName there is no null guard, so a null name goes straight to the home.
            return LocalHomes.getDNISHome(true).getNotOverflowDNISByName(name);
        } catch (ObjectNotFoundException e) {
            // A missing DNIS is reported by name with the DNIS entity.
            throw new DBObjectNotFoundByNameException(name, Entity.DNIS, e);
        }
    }
    
    public static UserMainLocal findUserByName(String name) throws DBObjectNotFoundByNameException {
        return findByName(Entity.USER, name, ((UserMainLocalHome)Entity.USER.getHome())::findByName);
    }
    
    public static OlsonTzLocal findOlsonTzById(Long olsonId) throws DBObjectNotFoundByIdException {
        return find("Geo Time Zone", SatResource.OLSON_TZ, olsonId, LocalHomes.getOlsonTzHome(true)::findByPrimaryKey);
    }
    
    public static GeoDatasetLocal findGeoDatasetById(Long id) throws DBObjectNotFoundException {
        return Entity.GEO_DATASET.find(id);
    }
    
    public static RoleLocal findRoleById(Long id) throws DBObjectNotFoundByIdException {
        return find(NAME_ROLE, SatResource.USER_ROLE, id, LocalHomes.getRoleHome(true)::findByPrimaryKey);
    }

    public static DialPlanLocal findDialPlanByName(String name) throws DBObjectNotFoundByNameException {
        return findByName(
                Entity.RATE_PLAN,
                name,
                ((DialPlanLocalHome)Entity.RATE_PLAN.getHome())::findByName
        );
    }

    public static MaintenanceGroupLocal findMaintenanceGroupById(Long id) throws DBObjectNotFoundException {
        return Entity.MAINTENANCE_GROUP.find(id);
    }
    
    /**
     * Takes the object type and resource from the entity, then defers to the Long-key overload.
     */
    public static <H, L> L find(IEntity<H, L, Long> entity, Long id, EJBFinders.Finder<Long, L> finder) throws DBObjectNotFoundByIdException {
        return find(entity.getObjectType(), entity.getSatResource(), id, finder);
    }
    
    public static <R> R find(String entityName, SatResource satResource, Long id, EJBFinders.Finder<Long, R> finder) throws DBObjectNotFoundByIdException {
        try {
            // A null id short-circuits to null, so callers must handle a null result as well as
            // the exception.
            return id == null ? null : finder.find(id);
        } catch (ObjectNotFoundException e) {
            // The Long id goes into the exception as it is.
            throw DBObjectNotFoundByIdException.create(id, satResource, entityName, e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Covers keys of any type; it differs from the Long overload only in passing the key through
     * LongIdConverter.convertToRest before building the not-found exception.
     */
    public static <R,K> R find(String entityName, SatResource satResource, K id, EJBFinders.Finder<K, R> finder) throws DBObjectNotFoundByIdException {
        try {
            return id == null ? null : finder.find(id);
        } catch (ObjectNotFoundException e) {
            throw DBObjectNotFoundByIdException.create(LongIdConverter.convertToRest(id), satResource, entityName, e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
    
    /**
     * Name counterpart of find: a null name returns null, a missing name raises the by-name
     * exception with the entity's object type, and other finder failures become EJBException.
     */
    public static <H, L> L findByName(IEntity<H, L, Long> entity, String name, Finder<String, L> finder) throws DBObjectNotFoundByNameException {
        try {
            return name == null ? null : finder.find(name);
        } catch (ObjectNotFoundException e) {
            throw DBObjectNotFoundByNameException.create(name, entity.getObjectType(), e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

}
