/*
 * Holds helpers for cluster member rules: a check for the last enabled member of an enabled
 * cluster, the host and port uniqueness checks, and lookups by id or by cluster and state.
 * checkForUniqueness runs up to three lookups through the uniquenessChecker field, which by
 * default points to checkUniqueness. Each lookup builds a DuplicateItemFinder from the factory
 * field, wraps the current values in an Item, and throws a formatted KnownException naming the
 * cluster, data center and duplicate id when a duplicate is found. The entity fields default to
 * the Entity constants, and the factory defaults to the DuplicateItemFinder constructor.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DuplicateItemFinder;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.sat.ejb.LocalHomes;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collection;
import java.util.Optional;
import java.util.function.BiFunction;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import lombok.AllArgsConstructor;
import lombok.Getter;

class ClusterMemberUtils {
    
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity = Entity.CLUSTER;
    private IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long> clusterMemberEntity = Entity.CLUSTER_MEMBER;
    private BiFunction<
            IEntity<ClusterMemberLocalHome, ClusterMemberLocal, Long>, 
            DuplicateItemFinder.DuplicateLookup<ClusterMemberLocalHome, ClusterMemberLocal, Item>, 
            DuplicateItemFinder<ClusterMemberLocal, Item, Long>> duplicateItemFinderFactory = DuplicateItemFinder::new;
    
    /**
     * All three checks in checkForUniqueness go through this field rather than calling
     * checkUniqueness directly, so replacing it changes how every check is done.
     */
    private ClusterMemberHostUniquenessChecker uniquenessChecker = this::checkUniqueness;

    /**
     * Returns true only when the member is non-null and enabled, its cluster is non-null and
     * enabled, and the query for enabled members of that cluster returns exactly one row; a
     * disabled member or a disabled or missing cluster gives false without any query.
     */
    public static boolean isTheLastEnabledMemberOfEnabledCluster(ClusterMemberLocal s) {
        if (s != null && FreedomState.ENABLED.isOf(s.getState())) {
            if (s.getCluster() != null && FreedomState.ENABLED.isOf(s.getCluster().getState())) {
                Collection<ClusterMemberLocal> cmList = findByClusterIdClusterMemberState(s.getCluster().getId(), FreedomState.ENABLED.getDbValue());
                // An enabled cluster with two enabled members gives a size of 2, so the result is
                // false.
                return cmList.size() == 1;
            }
        }
        return false;
    }
    
    private IEntity<DataCenterLocalHome, DataCenterLocal, Long> dataCenter = Entity.DATA_CENTER;

    /**
     * Cluster Member can't be deleted, because it is the only enabled member of an enabled Cluster.
     */
    public final static String MSG_CANT_DELETE_THE_LAST_CLUSTER_MEMBER = 
            "Can't delete Cluster Member \"%1$s\" which is the only enabled member of enabled Cluster \"%1$s\"";
    /**
     * Cluster Member host, already in use by one of Cluster Members.
     * Parameters are host, port, displayed name of Cluster, displayed name of Data Center
     * and id of the duplicate.
     */
    private final static String MSG_CLUSTER_HOST_PORT_DUPLICATE =
            "Cluster Member \"%s:%s\" assigned to Cluster \"%s\" and Data Center \"%s\" already exists. Id of duplicate is %s";
    
    /**
     * Check whether ClusterMember with specified parameters already exists.
     * All parameters (except <code>clusterMemberId</code> if it's null)
     * specified for current (or new) item.
     * @param clusterMemberId
     * @param host
     * @param externalHost
     * @param port
     * @param clusterId
     * @param dataCenterId
     * @throws KnownException 
     */
    public void checkForUniqueness(Long clusterMemberId, String host, String externalHost, int port, long clusterId, long dataCenterId) 
            throws KnownException {
        // The member's host is checked against the host, port, cluster and data center finder.
        uniquenessChecker.check(clusterMemberId, 
                host, 
                port, 
                clusterId, 
                dataCenterId, 
                ClusterMemberLocalHome::findByHostPortClusterDataCenter);
        // When there is no external host, the plain host stands in for it. For example, host "a"
        // with a null external host checks "a" both here and in the host check above.
        uniquenessChecker.check(clusterMemberId, 
                externalHost != null ? externalHost : host, 
                port, 
                clusterId, 
                dataCenterId, 
                ClusterMemberLocalHome::findByExternalHostPortClusterDataCenter);
        // This third check runs only when an external host is given. It passes that external host
        // to the finder for members whose external host is null.
        if (externalHost != null) {
            uniquenessChecker.check(clusterMemberId, 
                externalHost, 
                port, 
                clusterId, 
                dataCenterId, 
                ClusterMemberLocalHome::findByHostAndNullExternalHostPortClusterDataCenter);
        }
    }
    
    /**
     * Runs one duplicate check; clusterMemberId may be null for a new item and is carried as the
     * Item id into findDuplicate.
     */
    @VisibleForTesting
    void checkUniqueness(Long clusterMemberId, String host, int port, long clusterId, long dataCenterId, ClusterMemberFinder finder) throws KnownException {
        // The lookup ignores its second argument and calls the given finder with the host, port,
        // cluster and data center captured here, not the values from the Item.
        DuplicateItemFinder<ClusterMemberLocal, Item, Long> duplicateFinder = 
                duplicateItemFinderFactory.apply(
                        clusterMemberEntity, 
                        (clusterMemberHome, ignored) -> finder.find(clusterMemberHome, host, port, clusterId, dataCenterId));
        Item item = new Item(clusterMemberId, host, port, clusterId, dataCenterId);
        Optional<ClusterMemberLocal> duplicate = duplicateFinder.findDuplicate(item);
        if (duplicate.isPresent()) {
            // The cluster and data center names are looked up only when a duplicate exists, to
            // fill the error message.
            String clusterName = clusterEntity.find(item.getClusterId()).getName();
            String dataCenterName = dataCenter.find(item.getDataCenterId()).getName();
            // The arguments follow the order of MSG_CLUSTER_HOST_PORT_DUPLICATE: host, port,
            // cluster name, data center name and duplicate id.
            throw KnownException.createFmt(
                    MSG_CLUSTER_HOST_PORT_DUPLICATE, 
                    item.getHost(),
                    item.getPort(),
                    clusterName,
                    dataCenterName,
                    duplicate.get().getId()); 
        }
    }

    ///////////////////////////////////////////////////////////////////////
    //                          Finders
    ///////////////////////////////////////////////////////////////////////

    public static ClusterMemberLocal findById(long clusterMemberId)
            throws DBObjectNotFoundException {
        return Entity.CLUSTER_MEMBER.find(clusterMemberId);
    }

    /**
     * Wraps the checked FinderException in the unchecked EJBException, so
     * isTheLastEnabledMemberOfEnabledCluster needs no throws clause.
     */
    private static Collection<ClusterMemberLocal> findByClusterIdClusterMemberState(
            long clusterId, String clusterMemberState) {
        try {
            return LocalHomes.getClusterMemberHome(true).
                    findByClusterIdClusterMemberState(clusterId, clusterMemberState);
        } catch (FinderException ex) {
            throw new EJBException(ex);
        }
    }
    
    /**
     * Holds the values a uniqueness check compares. Lombok generates a getter for each field and a
     * constructor taking id, host, port, clusterId and dataCenterId in that order; getId satisfies
     * IdObject.
     */
    @VisibleForTesting
    @Getter
    @AllArgsConstructor
    static class Item implements IdObject<Long> {
        private final Long id;
        private final String host;
        private final int port;
        private final long clusterId;
        private final long dataCenterId;
    }
    
    /**
     * Has one abstract method that may throw FinderException, so finder methods of
     * ClusterMemberLocalHome can be passed as method references with the home as first argument.
     */
    @VisibleForTesting
    interface ClusterMemberFinder {
        ClusterMemberLocal find(
                ClusterMemberLocalHome home,
                String host, 
                int port,
                long clusterId, 
                long dataCenterId
                ) throws FinderException;
    }
    
    /**
     * Has the same signature as checkUniqueness, so this::checkUniqueness can be assigned to it.
     */
    interface ClusterMemberHostUniquenessChecker {
        void check(Long clusterMemberId, String host, int port, long clusterId, long dataCenterId, ClusterMemberFinder finder) throws KnownException;
    }
}
