/*
 * Applies the create, update and delete rules for regions. Create checks that the name is unique
 * and stores the name and the usa flag. Delete is refused while clusters, stations, station groups
 * or partitions (reported as Accounts) refer to the region. Update first checks the entity version
 * and the name. Setting usa then fails while any station, station group or partition uses the
 * region, and clearing it fails while any of its clusters is linked to a load balancer. Name and
 * flag are written only after these checks pass.
 */
package com.syratec.sat.region;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLUtils;
import com.syratec.sat.ComponentKnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.F9PropertyComponentId;
import com.syratec.sat.IEntity;
import com.syratec.sat.NameUniquenessValidator;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.SatStrUtils;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.jboss.seam.annotations.Name;

@Name("regionCRUDHandler")
public class RegionCRUDHandler extends EJBCRUDHandler<RegionLocalHome, RegionLocal, RegionCRUDItem, Long> {
    private static final String STATIONS = "Stations";
    private static final String ACCOUNTS = "Accounts";
    private static final String STATION_GROUPS = "Station Groups";
    private static final String SECONDARY_REGION = "Secondary Region";
    private static final String PRIMARY_REGION = "Primary Region";

    /**
     * Component id given to the exception raised when the usa flag cannot be set.
     */
    static final String XHTML_ID_UDS = F9PropertyComponentId.buildId("usa");

    static final String MSG_USED_BY_CLUSTERS = "Region can't be removed because there are Clusters using this Region";
    static final String MSG_CANT_REMOVE_PREFIX = "Region can't be removed because there are ";
    /**
     * %1$s is the object label, %2$s the region slot and %3$s the joined names, as in "Stations
     * using this Region as Primary Region. Stations: ...".
     */
    private static final String MSG_CANT_REMOVE = MSG_CANT_REMOVE_PREFIX
                                                + "%1$s using this Region as %2$s. %1$s: %3$s";

    static final String MSG_CANT_BE_USA_PREFIX = "Region can't be marked as \"USA\" because there are ";
    private static final String MSG_CANT_BE_USA = MSG_CANT_BE_USA_PREFIX
                                                + "%1$s using this Region as %2$s. %1$s can't use \"USA\" Region as %2$s. %1$s: %3$s";
    private static final String MSG_NON_USA_PUBLISHED_CLUSTERS =
            "Region \"%1$s\" has Clusters published to Load Balancers. "
            + "Non-USA Region's Clusters shouldn't be published to Load Balancers, "
            + "you should unpublish the following Clusters at first: %2$s";

    /**
     * Looks names up through the region home's findByName.
     */
    private NameUniquenessValidator<RegionLocal> nameValidator =
            new NameUniquenessValidator<>(Entity.REGION, home -> home::findByName);

    private IEntity<RegionLocalHome, RegionLocal, Long> regionEntity = Entity.REGION;
    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity = Entity.CLUSTER;

    public RegionCRUDHandler() {
        super(Entity.REGION, RegionCRUDItem::new);
    }

    @Override
    public RegionCRUDItem prepareNewItem() {
        RegionCRUDItem item = new RegionCRUDItem();
        // New regions start with usa set to true.
        item.setUsa(true);
        return item;
    }

    @Override
    protected void doDelete(RegionLocal r) throws KnownException {
        // Clusters are checked first, with their own message, before the six usage collections.
        if (!r.getClusters().isEmpty()) {
            throw new KnownException(MSG_USED_BY_CLUSTERS);
        }
        // The factory decides the exception: delete raises a plain formatted KnownException, while
        // update raises a ComponentKnownException.
        checkUsage(r, (usedBy, usedAs, list) -> KnownException.createFmt(MSG_CANT_REMOVE, usedBy, usedAs, list));
        super.doDelete(r);
    }

    /**
     * Checks six collections in a fixed order and throws at the first non-empty one, so only that
     * one is reported. For example, if a region has both primary stations and secondary
     * partitions, only Stations as Primary Region is named.
     */
    private static void checkUsage(RegionLocal r, RegionInUseErrorFactory errorFactory) throws KnownException {
        checkUsage(r.getPrimaryStations(), errorFactory, STATIONS, PRIMARY_REGION);
        checkUsage(r.getSecondaryStations(), errorFactory, STATIONS, SECONDARY_REGION);
        checkUsage(r.getPrimaryStationGroups(), errorFactory, STATION_GROUPS, PRIMARY_REGION);
        checkUsage(r.getSecondaryStationGroups(), errorFactory, STATION_GROUPS, SECONDARY_REGION);
        checkUsage(r.getPrimaryPartitions(), errorFactory, ACCOUNTS, PRIMARY_REGION);
        checkUsage(r.getSecondaryPartitions(), errorFactory, ACCOUNTS, SECONDARY_REGION);
    }

    private static void checkUsage(Collection<? extends NamedObject> objects,
                                   RegionInUseErrorFactory errorFactory, String objectType, String regionType)
            throws KnownException {
        if (!objects.isEmpty()) {
            throw errorFactory.create(
                objectType,
                regionType,
                SatStrUtils.join(objects, NamedObject::getName, '"', 5)
            );
        }
    }

    @Override
    protected Long doCreate(RegionCRUDItem item) throws CreateException, KnownException {
        nameValidator.validate(item.getName());
        return regionEntity.getHome().create(item.getName(), item.getUsa()).getId();
    }

    @Override
    protected void doUpdate(RegionLocal r, RegionCRUDItem item) throws KnownException {
        // Compares the version the item carried with the entity's current version before any other
        // check or write.
        OptimisticLockException.check(getEntity().getObjectType(), r.getEntityVersion(), item.getEntityVersion());

        // Passes the current name together with the new one.
        nameValidator.validate(r.getName(), item.getName());
        // item.getUsa() is unboxed here, so a null usa would throw NullPointerException.
        if (item.getUsa()) {
            // Runs the same six checks as delete, including when the region already has the flag
            // set.
            checkUsage(r, (usedBy, usedAs, list) ->
                    new ComponentKnownException(XHTML_ID_UDS, MSG_CANT_BE_USA, usedBy, usedAs, list));
        } else {
            // Clearing the flag is blocked by clusters of this region that are linked to a load
            // balancer.
            Collection<ClusterLocal> publishedClusters = findPublishedClusters(r.getId());
            if (!publishedClusters.isEmpty()) {
                throw KnownException.createFmt(
                        MSG_NON_USA_PUBLISHED_CLUSTERS,
                        item.getName(),
                        SatStrUtils.join(publishedClusters, c -> c.getName(), '"', 5)
                );
            }
        }

        // Reached only when every check has passed, so a rejected update leaves the entity
        // unchanged.
        r.setName(item.getName());
        r.setIsUsa(item.getUsa());
    }

    /**
     * Selects clusters whose region id equals regionId. The IN join over their loadBalancers
     * collection gives clusters with no load balancer no row, so only linked clusters come back.
     */
    private Collection<ClusterLocal> findPublishedClusters(long regionId) {
        QLBuilder ql = new QLBuilder();
        ql.addEqualsCondition("c.region.id", regionId);
        ql.addFromTerm(new String[]{"IN (c.loadBalancers) AS lb"});
        ql.addNotNullCondition("lb.id");

        String query = QLUtils.getSelectQuery(
                "Cluster",
                "c",
                ql.getQLCondition(),
                null,
                null,
                null,
                true);

        try {
            return clusterEntity.getHome().executeQL(query, ql.getParamsArray());
        } catch (FinderException e) {
            // FinderException is wrapped in the unchecked EJBException, so callers need no throws
            // clause for it.
            throw new EJBException(e);
        }
    }

    /**
     * Lets delete and update share checkUsage while each picks its own exception type and message.
     */
    private interface RegionInUseErrorFactory {
        KnownException create(String objectType, String regionType, String names);
    }
}
