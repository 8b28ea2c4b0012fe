/*
 * Instance-based lookups exposed as an application-scoped Seam component named "finders" that is
 * created on demand. Homes come from a LocalHomesFactory, taken from Seam by the public
 * constructor or passed in by the test constructor, and entity constants are held in fields. Most
 * methods hand a home method reference or lambda to the EJBFinders helpers, so null keys yield
 * null and missing rows yield the project's not-found exceptions. Provider-scoped lookups load the
 * object and compare its provider's id with providerId. On a mismatch they throw a
 * provider-not-found exception that names the provider when it can be found.
 */
package com.syratec.sat;

import com.syratec.inf.HostRole;
import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.ClusterRoleLocal;
import com.syratec.inf.interfaces.DBServerLocal;
import com.syratec.inf.interfaces.DBServerLocalHome;
import com.syratec.inf.interfaces.DBServerRoleLocal;
import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FtpLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.HostLocalHome;
import com.syratec.inf.interfaces.NumberCategoryLocal;
import com.syratec.inf.interfaces.OlsonTzLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.TenantFeatureLocal;
import com.syratec.inf.interfaces.UserMainLocal;
import com.syratec.inf.interfaces.UserMainLocalHome;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Manual work with EJB Homes.
 *<p/>
 * Exposes methods for different kinds of findings as a Seam component.<br>
 *<p/>
 *
 */
@Name("finders")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class EJBFindersProvider {

    /**
     * Only used to trace the exception swallowed by getProviderName.
     */
    private static final Logger LOG = new Logger(EJBFindersProvider.class);

    private static final String NAME_CLUSTER_ROLE = "Cluster Role";
    private static final String NAME_FTP_HOST = "FTP Host";
    private static final String NAME_CORE_HOST = "Core Host";
    private static final String NAME_TELEPHONY_HOST = "Telephony Host";
    private static final String NAME_DB_SERVER_ROLE = "DB Server Role";
    private static final String NAME_NUMBER_CATEGORY = "Number Category";

    /**
     * Assigned once by a constructor and used for every home that is not reached through an Entity
     * constant.
     */
    private LocalHomesFactory localHomes;
    /**
     * Typed references to the Entity constants used by the instance lookups; no method here
     * reassigns them.
     */
    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity = Entity.CLUSTER;
    private IEntity<DBServerLocalHome, DBServerLocal, Long> dbServerEntity = Entity.DB_SERVER;
    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;
    private IEntity<HostLocalHome, HostLocal, Long> serverEntity = Entity.SERVER;
    private IEntity<UserMainLocalHome, UserMainLocal, Long> userEntity = Entity.USER;


    /**
     * Resolves the factory from Seam through SeamUtils.getComponent.
     */
    public EJBFindersProvider() {
        this(SeamUtils.getComponent(LocalHomesFactory.class));
    }


    /**
     * Lets tests supply their own LocalHomesFactory without Seam.
     */
    @VisibleForTesting
    EJBFindersProvider(LocalHomesFactory localHomes) {
        this.localHomes = localHomes;
    }


    /**
     * A null provider never matches; for example, providerId 5 matches only a provider whose
     * getId() is 5.
     */
    private static boolean isSameProvider(final long providerId, final ProviderLocal provider) {
        return provider != null && provider.getId() == providerId;
    }


    /**
     * Best-effort name for error messages. When the provider cannot be found, the failure is
     * traced and a placeholder such as "id = 42" is returned, so building the provider exception
     * does not itself fail.
     */
    private String getProviderName(final Long providerId) {

        try {
            return providerEntity.find(providerId).getName();
        } catch (DBObjectNotFoundException ignore) {
            LOG.trace(ignore);
            return "id = " + providerId;
        }
    }


    public FtpLocal findFtpHostById(final Long ftpHostId) throws DBObjectNotFoundException {

        // Both null and -1 mean no FTP host and return null. The null test must come first because
        // comparing a Long with -1 unboxes it.
        return ftpHostId == null || ftpHostId == -1 ? null : EJBFinders.find(NAME_FTP_HOST,
                                                                             SatResource.SERVER,
                                                                             ftpHostId,
                                                                             localHomes.createFtpLocalHome()::findByPrimaryKey);
    }


    public FtpLocal findFtpHostByIdProvider(final Long hostId, final long providerId)
            throws DBObjectNotFoundException {

        // Returns null for a null or -1 id, and throws if the host is missing or lacks the FTP
        // role. The provider check therefore only sees an existing FTP host.
        HostLocal host = findHostByIdAndRole(hostId, HostRole.FTP);
        if (host == null) {
            return null;
        }

        if (isSameProvider(providerId, host.getProvider())) {
            return host.getFtpHost();
        }

        // A provider mismatch, including a host with no provider, is reported against the SERVER
        // resource with the FTP host label.
        throw KnownExceptionFactory.createProviderObjectNotFoundByIdException(providerId,
                                                                              getProviderName(providerId),
                                                                              hostId, SatResource.SERVER,
                                                                              EJBFindersProvider.NAME_FTP_HOST);
    }


    public HostLocal findHostByIdAndRole(final Long hostId, HostRole role)
            throws DBObjectNotFoundException {

        // -1 is treated like null as no host; null is tested first so the Long is never unboxed
        // while null.
        if (hostId == null || hostId == -1) {
            return null;
        }

        // Throws if the id is unknown, so host is non-null below. An existing host without the
        // role raises the exception built by createResourceNotFoundServerByIdAndRoleException
        // instead.
        final HostLocal host = serverEntity.find(hostId);
        if (host.hasRole(role)) {
            return host;
        }

        throw KnownExceptionFactory
                .createResourceNotFoundServerByIdAndRoleException(hostId, role);
    }


    public HostLocal findHostByName(final String name)
            throws DBObjectNotFoundByNameException {

        return EJBFinders.findByName(serverEntity, name,
                                     ((HostLocalHome)serverEntity.getHome())::findByName);
    }


    public ClusterRoleLocal findClusterRoleById(final Long id) throws DBObjectNotFoundByIdException {
        return EJBFinders.find(NAME_CLUSTER_ROLE, SatResource.CLUSTER_ROLE, id,
                               localHomes.createClusterRoleHome()::findByPrimaryKey);
    }


    public Collection<ProviderLocal> findProvidersByVccMessagingClusterId(Long vccMessagingClusterId) {
        return EJBFinders.findProvidersByVccMessagingClusterId(vccMessagingClusterId);
    }


    public HostLocal findCoreHostByIdProviderId(final Long hostId, final long providerId)
            throws DBObjectNotFoundException {
        // A null result from a null or -1 id passes straight through; only an existing CORE host
        // owned by another provider is rejected.
        HostLocal host = findHostByIdAndRole(hostId, HostRole.CORE);
        if (host != null && !isSameProvider(providerId, host.getProvider())) {
            throw KnownExceptionFactory
                    .createProviderObjectNotFoundByIdException(providerId,
                                                               getProviderName(providerId),
                                                               hostId,
                                                               serverEntity.getSatResource(),
                                                               EJBFindersProvider.NAME_CORE_HOST);
        }
        return host;
    }


    public DomainHostLocal findDomainHostByName(final String hostName)
            throws DBObjectNotFoundByNameException {
        try {
            // Looks up by host name through the factory's domain host home. A null name returns
            // null, and a miss is reported with the Core Host label.
            return hostName == null ? null : localHomes.createDomainHostHome().findByHostName(hostName);
        } catch (ObjectNotFoundException ignore) {
            throw DBObjectNotFoundByNameException.create(hostName, EJBFindersProvider.NAME_CORE_HOST);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    public DomainHostLocal findTelephonyHostById(final Long id) throws DBObjectNotFoundException {

        try {
            // Factory-based counterpart of the deprecated EJBFinders.findDomainHostById; it
            // reports misses with the Telephony Host label and keeps the cause.
            return id == null ? null : localHomes.createDomainHostHome().findByPrimaryKey(id);
        } catch (ObjectNotFoundException ignore) {
            throw new DBObjectNotFoundException(
                DBObjectNotFoundByIdException.formatMsg(id, EJBFindersProvider.NAME_TELEPHONY_HOST), ignore);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }


    public ClusterLocal findVccMessagingClusterById(final Long id) throws DBObjectNotFoundByIdException {
        // The lambda ignores its argument and uses the captured id, which is the same value the
        // helper passes in; a null id returns null before the lambda runs. Because the query also
        // filters on the VCC_MESSAGING cluster role id, a cluster with another role is reported as
        // not found by id.
        return EJBFinders.find(clusterEntity, id,
                               (x) -> localHomes.createClusterHome()
                                       .findByIdAndClusterRole(id, ClusterRole.VCC_MESSAGING.getId()));
    }


    public PartitionLocal findPartitionByName(final String name) throws DBObjectNotFoundByNameException {
        return EJBFinders.findByName(accountEntity, name,
                                     ((PartitionLocalHome)accountEntity.getHome())::findByName);
    }


    public PartitionLocal findPartitionByIdProvider(final Long partitionId, final long providerId)
            throws DBObjectNotFoundException {

        if (partitionId == null) {
            return null;
        }

        // Throws if the partition id is unknown. An existing partition that belongs to another
        // provider, or has no provider, raises the provider-not-found exception with the
        // provider's name.
        PartitionLocal partition = accountEntity.find(partitionId);
        if (isSameProvider(providerId, partition.getProvider())) {
            return partition;
        } else {
            throw KnownExceptionFactory.createProviderObjectNotFoundByIdException(
                providerId,
                getProviderName(providerId),
                partitionId,
                accountEntity.getSatResource(),
                accountEntity.getObjectType());

        }
    }


    public PartitionLocal findPartitionByNameProvider(final String partitionName, final long providerId)
            throws DBObjectNotFoundException {

        // Returns early for a null name. Otherwise findPartitionByName throws on an unknown name,
        // so partition is non-null when its provider is checked.
        if (partitionName == null) {
            return null;
        }

        PartitionLocal partition = findPartitionByName(partitionName);

        if (isSameProvider(providerId, partition.getProvider())) {
            return partition;
        } else {
            // A mismatch is reported by partition name and provider id, with no cause attached
            // since no lookup failed.
            throw new DBProviderNamedObjectNotFoundException(partitionName, providerId, accountEntity.getObjectType(), null);

        }
    }


    /**
     * Same lookup as the static EJBFinders.findUserByName, but reached through the userEntity
     * field.
     */
    public UserMainLocal findUserByName(final String userName) throws DBObjectNotFoundByNameException {
        return EJBFinders.findByName(userEntity, userName,
                                     ((UserMainLocalHome)userEntity.getHome())::findByName);
    }


    public DBServerRoleLocal findDBServerRoleById(final Long dbServerRoleId)
            throws DBObjectNotFoundByIdException {
        // The id lookups below share one pattern: a display name, the SatResource for the
        // exception, and a findByPrimaryKey reference on a home obtained from the factory at call
        // time.
        return EJBFinders.find(NAME_DB_SERVER_ROLE, SatResource.DB_SERVER_ROLE, dbServerRoleId,
                               localHomes.createDBServerRoleHome()::findByPrimaryKey);
    }


    public NumberCategoryLocal findNumberCategoryById(final Long numberCategoryId)
            throws DBObjectNotFoundByIdException {
        return EJBFinders.find(NAME_NUMBER_CATEGORY, SatResource.NUMBER_CATEGORY, numberCategoryId,
                               localHomes.createNumberCategoryHome()::findByPrimaryKey);
    }


    public TenantFeatureLocal findTenantFeatureById(final Long tenantFeatureId)
            throws DBObjectNotFoundByIdException {

        return EJBFinders.find("Tenant Feature", SatResource.TENANT_FEATURE, tenantFeatureId,
                               localHomes.createTenantFeatureHome()::findByPrimaryKey);
    }


    public DBServerLocal findDBServerByNameAndPort(String name, int port) throws DBObjectNotFoundByNameException {

        // The lambda ignores its argument and queries by both name and port. Only name is checked
        // for null, and a miss is reported as not found by that name alone.
        return EJBFinders.findByName(dbServerEntity, name,
                                     x -> dbServerEntity.getHome().findByNameAndPort(name, port));
    }


    /**
     * Equivalent to EJBFinders.findOlsonTzById, except that the home comes from the factory.
     */
    public OlsonTzLocal findOlsonTzById(final Long id) throws DBObjectNotFoundByIdException {
        return EJBFinders.find("Geo Time Zone", SatResource.OLSON_TZ, id,
                               localHomes.createOlsonTzHome()::findByPrimaryKey);
    }

}
