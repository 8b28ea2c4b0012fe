/*
 * Conversation-scoped Seam bean that searches and edits load balancers and runs bulk actions on
 * the selected ones. A bulk action takes two calls in order. First, openActionConfirmationPanel
 * checks that an action is chosen and collects the selected search results into selectedItems.
 * Then performActionOnSelected builds the action's handler and runs it over those ids through
 * FreedomUtils. The chosen action and selectedItems are kept between the two calls, and the
 * selector is both injected and outjected so its marks survive the round trip.
 */
package com.syratec.sat.loadbalancer;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.LoadBalancerLocal;
import com.syratec.inf.interfaces.LoadBalancerLocalHome;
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
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Out;
import org.jboss.seam.annotations.Scope;

@Name("loadBalancerCRUD")
@Scope(ScopeType.CONVERSATION)
public class LoadBalancerCRUD
		extends CRUDBeanLongKey<LoadBalancerCRUDItem, LoadBalancerSearchItem, LoadBalancerSearchItem> {

	private static final Logger LOG = new Logger(LoadBalancerCRUD.class);

	private static final String MSG_SELECT_LOAD_BALANCERS = "Select Load Balancers to perform action on";
	private static final String MSG_SELECT_ACTION = "Select action to perform on selected Load Balancers";

	private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditLoadBalancer", "mpNewLoadBalancer");

	/**
	 * Set from the UI through setAction and null until a choice is made.
	 */
	private LoadBalancerAction action;

	@In
	private IFacesMessages jsfMessages;

	@In
	private FreedomUtils freedomUtils;

	@In
	@Out
	private Selector<Long> selector;

	private List<LoadBalancerSearchItem> selectedItems;

	public LoadBalancerCRUD() {
		super(new LoadBalancerSearcher(), new LoadBalancerSearchItem(),
				CRUDHandlerFactory.auditable(LoadBalancerCRUDHandler.class), SatPermissionTarget.LOAD_BALANCER, UI_IDS,
				LoadBalancerLocal.class);

		registerSearchParams("clusterId");
	}

	/**
	 * Wraps every enum constant as a NamedIdObject for the action choice.
	 */
	public List<NamedIdObject<LoadBalancerAction>> getAllActions() {
		return NamedIdObject.Factory.create(Arrays.asList(LoadBalancerAction.values()));
	}

	public LoadBalancerAction getAction() {
		return action;
	}

	public void setAction(LoadBalancerAction action) {
		this.action = action;
	}

	public List<LoadBalancerSearchItem> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Collects the selected Load Balancers for the action confirmation. Works
	 * only if an action is chosen and some items are selected in the CRUD search
	 * result.
	 */
	public void openActionConfirmationPanel() {
		LOG.entering(Level.INFO, "openActionConfirmationPanel", new Object[0]);

		// Every failure here, including the two KnownExceptions raised below, is logged and shown
		// as a faces error instead of reaching the caller.
		try {
			// Without an action, selectedItems keeps whatever the previous call left in it.
			if (action == null) {
				throw new KnownException(MSG_SELECT_ACTION);
			}

			selectedItems = SeamUtils.getSelectedItems(selector, getCRUDSearchResult(), LoadBalancerSearchItem::getId);
			// Sorted by name so the confirmation lists the items in a stable order.
			Collections.sort(selectedItems, NamedObjectComparator.getInstance());

			// An empty selection still replaces selectedItems with the empty list before the error
			// is shown.
			if (selectedItems.isEmpty()) {
				throw new KnownException(MSG_SELECT_LOAD_BALANCERS);
			}
		} catch (Exception e) {
			LOG.error(e);
			jsfMessages.addError(e);
		}
	}

	/**
	 * Performs the chosen action on the selected Load Balancers.
	 */
	public void performActionOnSelected() {
		LOG.entering(Level.INFO, "performActionOnSelected", new Object[] { action, selectedItems });

		// Relies on action and selectedItems as openActionConfirmationPanel left them, and has no
		// error handling of its own.
		Collection<Long> ids = CollectionDecorator.create(selectedItems, LoadBalancerSearchItem::getId);
		// Passing this lets the handler refresh the search after processing.
		freedomUtils.performActionOnSelectedItems(action.createActionHandler(this), ids);
		// Marks the processed ids as selected again in the outjected selector.
		selector.setSelected(ids);
	}

	private static final class LoadBalancerSearcher extends
			QLSearcherLongKey<LoadBalancerLocalHome, LoadBalancerLocal, LoadBalancerSearchItem, LoadBalancerSearchItem> {

		public LoadBalancerSearcher() {
			super(Entity.LOAD_BALANCER, "lb", "lb.name", LoadBalancerSearchItem::new);
		}

		@Override
		public QLCondition createQL(LoadBalancerSearchItem searchCriteria) {
			QLBuilder ql = new QLBuilder();

			ql.addEqualsCondition("lb.id", searchCriteria.getId());
			ql.addCaseInsensitiveLikeCondition("lb.name", searchCriteria.getName());
			ql.addCaseInsensitiveLikeCondition("lb.version", searchCriteria.getVersion());
			ql.addEqualsCondition("lb.state", searchCriteria.getState());
			ql.addEqualsCondition("lb.dataCenter.id", searchCriteria.getDataCenterId());
			ql.addCaseInsensitiveLikeCondition("lb.host", searchCriteria.getHost());
			ql.addCaseInsensitiveLikeCondition("lb.internalHost", searchCriteria.getInternalHost());
			ql.addCaseInsensitiveLikeCondition("lb.externalHost", searchCriteria.getExternalHost());
			ql.addCaseInsensitiveLikeCondition("lb.apiUrl", searchCriteria.getApiUrl());

			return ql.getQLCondition();
		}
	}
}
