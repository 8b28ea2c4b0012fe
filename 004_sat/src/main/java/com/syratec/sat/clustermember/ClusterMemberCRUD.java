/*
 * Backs the cluster member screens as a conversation-scoped Seam component. It searches members
 * through the nested searcher, runs a bulk action on checked rows, and sends single-member state
 * requests through the injected VoIP service. Bulk actions take two calls in order:
 * openActionConfirmationPanel checks the chosen action and snapshots the checked rows into
 * selectedItems, then performActionOnSelected runs the action on those ids. Errors in the panel
 * and state methods are logged and shown as faces messages instead of being thrown to the page.
 * The list of offered actions is built once at creation from the logged-in user's permissions.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.inf.interfaces.ClusterMemberLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.freedom.FreedomUtils;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.QLSearcher;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.Setter;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;

@Name("clusterMemberCRUD")
@Scope(ScopeType.CONVERSATION)
public class ClusterMemberCRUD
	extends CRUDBean<ClusterMemberCRUDItem, ClusterMemberSearchItem, ClusterMemberSearchCriteria, Long> {
    private static final Logger LOG = new Logger( ClusterMemberCRUD.class );

    private static final String MSG_SELECT_CLUSTER_MEMBERS = "Select Cluster Members to perform action on";
    private static final String MSG_SELECT_ACTION = "Select action to perform on selected Cluster Members";

    @In
    private IFacesMessages jsfMessages;

    @In
    private FreedomUtils freedomUtils;

    /**
     * Injected and also outjected, so the selection restored after a bulk action is pushed back to
     * the context for the page.
     */
    @In
    @Out
    private Selector<Long> selector;

	@In
	private LoggedInUser loggedInUser;

    @In
    private VoipService voipService;

    /**
     * Snapshot taken by openActionConfirmationPanel and sorted by name; performActionOnSelected
     * reads it, so the panel method must run first.
     */
    private List<ClusterMemberSearchItem> selectedItems;

    private ClusterMemberAction action;

    @Getter
    @Setter
    private Long migrateToClusterId;

    /**
     * Bound from the page and passed unchanged to switchToMaintenanceState.
     */
    @Getter
    @Setter
    private Long maintenanceTimeout;

    /**
     * Actions this user may run, as id/name pairs; filled only in createBean.
     */
    @Getter
    private List<NamedIdObject<ClusterMemberAction>> allActions;

    public ClusterMemberCRUD() {
	super( new ClusterMemberSearcher(), new ClusterMemberSearchCriteria(),
		CRUDHandlerFactory.auditable(ClusterMemberCRUDHandler.class),
		SatPermissionTarget.CLUSTER_MEMBER, CRUDBean.UIIds.create(SatEntity.CLUSTER_MEMBER), ClusterMemberLocal.class );

	registerSearchParams( "clusterId" );
	// Crud ids arrive as text and are parsed with Long.valueOf, so "42" becomes 42L and
	// non-numeric text throws NumberFormatException.
	setStringToCrudIdConverter( Long::valueOf );
    }

	@Create
	@Override
	public void createBean() {
		LOG.entering( "createBean" );
		// Keeps only enum constants whose permission the logged-in user holds on CLUSTER_MEMBER,
		// so the menu never offers a forbidden action; this is built before super.createBean runs.
		allActions = Stream.of( ClusterMemberAction.values() )
				.filter( a -> loggedInUser.hasPermission( SatPermissionTarget.CLUSTER_MEMBER, a.getPermission() ) )
				.map( a -> NamedIdObject.Factory.create( a.getId(), a.getName() ) )
				.collect( Collectors.toList() );
		super.createBean();
	}

    public List<ClusterMemberSearchItem> getSelectedItems() {
        return selectedItems;
    }

    public ClusterMemberAction getAction() {
        return action;
    }

    public void setAction(final ClusterMemberAction action) {
        this.action = action;
    }

    public void openActionConfirmationPanel() {
        LOG.entering( Level.INFO,"openActionConfirmationPanel" );

        try {
            if ( action == null ) {
                throw new KnownException( MSG_SELECT_ACTION );
            }

            // Resolves the selector's ids against the current search result, matching by each
            // item's id.
            selectedItems = SeamUtils.getSelectedItems( selector, getCRUDSearchResult(), ClusterMemberSearchItem::getId );
            // Sorted by name so the confirmation panel lists members in a stable order.
            Collections.sort( selectedItems, ( NamedObjectComparator ) NamedObjectComparator.getInstance() );

            // An empty selection becomes a user-facing error, while selectedItems still holds the
            // empty list.
            if ( selectedItems.isEmpty() ) {
                throw new KnownException( MSG_SELECT_CLUSTER_MEMBERS );
            }
        }
        catch ( RuntimeException | KnownException e ) {
            LOG.error( e );
            jsfMessages.addError( e );
        }
    }

    public void performActionOnSelected() {
        LOG.entering( Level.INFO,"performActionOnSelected", action, selectedItems );

        // Ids come from the snapshot made when the panel opened, not from the live selector.
        Collection<Long> ids = selectedItems.stream().map(ClusterMemberSearchItem::getId).collect(Collectors.toList());
        freedomUtils.performActionOnSelectedItems(action.createActionHandler(this), ids);

        // restore selection
        selector.setSelected(ids);
    }

    public void loadMemberState() {
        try {
            // Uses the id and host of the item being edited and stores the returned state on that
            // same item for display.
            getEditingItem().setMemberState( voipService.loadMemberState(
                    getEditingItem().getId(),
                    getEditingItem().getHost() ) );
        }
        catch ( RuntimeException | KnownException e ) {
            LOG.error( e );
            jsfMessages.addError( e );
        }
    }

	public void switchToMaintenanceState() {
        try {
            // maintenanceTimeout is whatever the page last set, possibly null; the info message
            // only confirms that the request was sent.
            voipService.switchToMaintenanceState(
                    getEditingItem().getId(),
                    getEditingItem().getHost(),
                    maintenanceTimeout );

            jsfMessages.addInfo("Request to switch Cluster Member to Maintenance state has been successfully sent to Voice API");
        }
        catch ( RuntimeException | KnownException e ) {
            LOG.error( e );
            jsfMessages.addError( e );
        }
    }

    public void switchToInServiceState() {
        try {
            voipService.switchToInServiceState(
                    getEditingItem().getId(),
                    getEditingItem().getHost() );

            jsfMessages.addInfo("Request to switch Cluster Member to In-Service state has been successfully sent to Voice API");
        }
        catch ( RuntimeException | KnownException e ) {
            LOG.error( e );
            jsfMessages.addError( e );
        }
    }

    private static final class ClusterMemberSearcher
	    extends QLSearcher<ClusterMemberLocalHome, ClusterMemberLocal, ClusterMemberSearchItem, ClusterMemberSearchCriteria, Long> {
	public ClusterMemberSearcher() {
	    // Alias cm matches the prefix used by every path in createQL.
	    super( Entity.CLUSTER_MEMBER, "cm", "cm.name", ClusterMemberSearchItem::new );
	}

	@Override
	public QLCondition createQL( ClusterMemberSearchCriteria searchCriteria ) {
	    QLBuilder ql = new QLBuilder();

	    ql.addEqualsCondition( "cm.id", searchCriteria.getId() );
		ql.addCaseInsensitiveLikeCondition( "cm.name", searchCriteria.getName() );
		ql.addCaseInsensitiveLikeCondition( "cm.host", searchCriteria.getHost() );
		ql.addEqualsCondition( "cm.port", searchCriteria.getPort() );
        ql.addEqualsCondition( "cm.state", searchCriteria.getState() );
        ql.addEqualsCondition( "cm.cluster.id", searchCriteria.getClusterId() );
	    ql.addEqualsCondition( "cm.dataCenter.id", searchCriteria.getDataCenterId() );
		// Farm name is matched through a join over the cluster's farms collection aliased f, so a
		// member matches when any farm of its cluster matches.
		ql.addCaseInsensitiveLikeCondition( "IN (cm.cluster.farms) AS f", "f.name",
			searchCriteria.getFarmName() );
		return ql.getQLCondition();
	    }
    }
}
