/*
 * Backs the cluster search and edit screen and starts bulk actions on chosen clusters. The user
 * picks an action and its parameters. openActionConfirmationPanel then checks them and stores the
 * sorted selection. performActionOnSelected turns the action into a handler that reads those
 * parameters from this bean and runs it on the selected ids. Search uses ClusterSearcher's query,
 * while resolve and generateRouteKey fill in fields of an item being edited. Errors are logged and
 * shown as page messages rather than thrown.
 */
package com.syratec.sat.cluster;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.util.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;

@Name("clusterCRUD")
@Scope(ScopeType.CONVERSATION)
public class ClusterCRUD extends CRUDBeanLongKey<ClusterCRUDItem, ClusterSearchItem, ClusterSearchCriteria> {
    private static final Logger LOG = new Logger(ClusterCRUD.class);

    static final String MSG_CANT_NOTIFY_BALANCER_ABOUT_CLUSTER = "Can't notify Load Balancers about changes in Cluster \"%1$s\".";
    private static final String MSG_SELECT_CLUSTERS = "Select Clusters to perform action on";
    private static final String MSG_SELECT_ACTION = "Select action to perform on selected Clusters";

    @In
    private IFacesMessages jsfMessages;
    @In
    private FreedomUtils freedomUtils;
    @In
    private RouteKeyGenerator routeKeyGenerator;

    /**
     * Injected and outjected, so the page's checked rows are read here and the reselected ids are
     * written back to the same context.
     */
    @In
    @Out
    private Selector <Long> selector;

    /**
     * Set by openActionConfirmationPanel and read by performActionOnSelected; null until the panel
     * has been opened.
     */
    private List <ClusterSearchItem> selectedItems;

    //action params
    private ClusterAction action;
    /**
     * Action parameters bound from the page. ClusterAction.createActionHandler reads only the ones
     * its action needs: MIGRATE_TO_FARM reads both farm ids, and PUBLISH_TO_BALANCER reads only
     * balancerId.
     */
    private Long migrateFromFarmId;
    private Long migrateToFarmId;
    private Long balancerId;
    private Long regionId;

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditCluster", "mpNewCluster");

    public ClusterCRUD() {
        super(new ClusterSearcher(), new ClusterSearchCriteria(),
                CRUDHandlerFactory.auditable(ClusterCRUDHandler.class),
                SatPermissionTarget.CLUSTER, UI_IDS, ClusterLocal.class);
        // Registers these names as search parameters; each matches a criterion that
        // ClusterSearcher filters on.
        registerSearchParams("loadBalancerId", "farmName", "regionId");
    }

    public List<ClusterSearchItem> getSelectedItems() {
        return selectedItems;
    }

    public ClusterAction getAction() {
        return action;
    }

    public void setAction(ClusterAction action) {
        this.action = action;
    }

    public Long getMigrateFromFarmId() {
        return migrateFromFarmId;
    }

    public void setMigrateFromFarmId(Long migrateFromFarmId) {
        this.migrateFromFarmId = migrateFromFarmId;
    }

    public Long getMigrateToFarmId() {
        return migrateToFarmId;
    }

    public void setMigrateToFarmId(final Long migrateToFarmId) {
        this.migrateToFarmId = migrateToFarmId;
    }

    public Long getBalancerId() {
        return balancerId;
    }

    public void setBalancerId(final Long balancerId) {
        this.balancerId = balancerId;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(final Long regionId) {
        this.regionId = regionId;
    }

    public List<NamedIdObject<ClusterAction>> getAllActions() {
        return NamedIdObject.Factory.create(Arrays.asList(ClusterAction.values()));
    }

    public void resolve(final ClusterCRUDItem item) {
        LOG.entering(Level.INFO, "resolve", item);
        try {
            InetAddress address = InetAddress.getByName(item.getVirtualHost());
            item.setVirtualIp(address.getHostAddress());
            jsfMessages.addInfo("Host %1$s is resolved into %2$s", item.getVirtualHost(), address.getHostAddress());
        } catch (UnknownHostException ex) {
            LOG.warn(ex);
            jsfMessages.addError("Unknown host: " + item.getVirtualHost());
        } catch (Exception ex) {
            LOG.error(ex);
            jsfMessages.addError(ex);
        }
    }

    public void openActionConfirmationPanel() {
        LOG.entering(Level.INFO, "openActionConfirmationPanel");
        try {
            // Checked first, so a missing action is reported even when nothing is selected.
            if (action == null) {
                throw new KnownException(MSG_SELECT_ACTION);
            }
            // Maps the selector's chosen ids onto rows of the current search result, then orders
            // them with NamedObjectComparator for the confirmation list.
            selectedItems = SeamUtils.getSelectedItems(selector, getCRUDSearchResult(), searchItem -> ((ClusterSearchItem) searchItem).getId());
            Collections.sort(selectedItems, NamedObjectComparator.getInstance());
            // selectedItems is already replaced at this point, so after this error it holds the
            // empty list rather than the earlier selection.
            if (selectedItems.isEmpty()) {
                throw new KnownException(MSG_SELECT_CLUSTERS);
            }
        } catch (Exception ex) {
            LOG.error(ex);
            jsfMessages.addError(ex);
        }
    }

    public void performActionOnSelected() {
        LOG.entering(Level.INFO, "performActionOnSelected", action, selectedItems);
        // Relies on the confirmation panel having filled selectedItems and on action being set.
        // The handler is built now, so it uses the parameter fields as they stand at this call.
        Collection<Long> ids = selectedItems.stream().map(item -> item.getId()).collect(Collectors.toList());
        freedomUtils.performActionOnSelectedItems(action.createActionHandler(this), ids);
        // Marks the processed ids as selected again in the shared selector.
        selector.setSelected(ids);
    }

    public void generateRouteKey(ClusterCRUDItem item) {
        try {
            // The key is built from the cluster's name and role id; a failure shows up as a page
            // message and leaves the item's current key in place.
            item.setRouteKey(routeKeyGenerator.generateRouteKey(item.getName(), item.getClusterRole().getId()));
        } catch (Exception ex) {
            LOG.error(ex);
            jsfMessages.addError(ex);
        }
    }

    /**
     * Builds the query behind cluster search, using alias c and passing c.name to the base
     * searcher; rows become ClusterSearchItem objects.
     */
    private static final class ClusterSearcher extends QLSearcherLongKey<ClusterLocalHome, ClusterLocal, ClusterSearchItem, ClusterSearchCriteria> {
        public ClusterSearcher() {
            super(Entity.CLUSTER, "c", "c.name", ClusterSearchItem::new);
        }

        @Override
        public QLCondition createQL(final ClusterSearchCriteria searchCriteria) {
            QLBuilder ql = new QLBuilder();
            ql.addEqualsCondition("c.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("c.name", searchCriteria.getClusterName());
            ql.addEqualsCondition("c.clusterRole.id", searchCriteria.getClusterRoleId());
            ql.addCaseInsensitiveLikeCondition("c.version", searchCriteria.getVersion());
            ql.addCaseInsensitiveLikeCondition("c.routeKey", searchCriteria.getRouteKey());
            ql.addCaseInsensitiveLikeCondition("c.virtualHost", searchCriteria.getVirtualHost());
            ql.addCaseInsensitiveLikeCondition("c.virtualIp", searchCriteria.getVirtualIp());
            ql.addEqualsCondition("c.port", searchCriteria.getPort());
            ql.addEqualsCondition("c.state", searchCriteria.getState());
            ql.addEqualsCondition("c.region.id", searchCriteria.getRegionId());
            // Guarded because getDbValue is called on the sync state; this column alone uses the
            // equals-or-null form.
            if (searchCriteria.getSyncState() != null) {
                ql.addEqualsOrNullCondition("c.loadBalancerSynced", searchCriteria.getSyncState().getDbValue());
            }
            // Joins through the cluster's load balancers and farms, so a cluster matches when a
            // linked balancer has the id or a linked farm's name matches.
            ql.addEqualsCondition("IN (c.loadBalancers) AS lb", "lb.id", searchCriteria.getLoadBalancerId());
            ql.addCaseInsensitiveLikeCondition("IN (c.farms) AS f", "f.name", searchCriteria.getFarmName());

            return ql.getQLCondition();
        }
    }
}
