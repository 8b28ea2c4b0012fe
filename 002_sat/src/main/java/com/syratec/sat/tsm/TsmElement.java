/*
 * Lists the three kinds of managed elements on a telephony host: AudioCodes boards, billing
 * channel groups and register channel groups. Each constant carries a display name, a list size,
 * the component operations created once for it, and its own way to list item names for a host. All
 * constants offer the same four operations. TsmBean searches getComponents to find an operation by
 * id, and getItemsForHost lists the selectable items for the bean's current host.
 */
package com.syratec.sat.tsm;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.ejb.DomainHostBean;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.BoardCfgLocal;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

public enum TsmElement {
	/**
	 * The number becomes itemsListSize. The component list is built once during enum
	 * initialization, so every request works on the same component instances.
	 */
	AC_BOARD( "AudioCodes Boards", 11, createAcBoardComponents()) {
		@Override
		public Collection<String> getItemsForHostByHostId( Long telephonyHostId) {
			return getAcBoardItemsForHost( telephonyHostId);
		}
	},
	BILL_CHANNELS_GROUPS( "Billing Channels Groups", 6, createBillChannelsGroupsComponents()) {
		@Override
		public Collection<String> getItemsForHostByHostId( Long telephonyHostId) {
			return getBillChannelsGroupsItemsForHost( telephonyHostId);
		}
	},
	REGISTER_CHANNELS_GROUPS( "Register Channels Groups", 6, createRegisterChannlesGroupsComponents()) {
		@Override
		public Collection<String> getItemsForHostByHostId(Long telephonyHostId) {
			try {
				// Unlike the other two constants, a null host id returns null here rather than an
				// empty list.
				if (telephonyHostId == null)
					return null;

				final Collection<DomainHostBean.RegisterGroup> groups = new EJBFindersProvider().findTelephonyHostById(telephonyHostId).getRegisterGroupsUsed();
				// Group names keep the order getRegisterGroupsUsed returns them in, with no
				// sorting, unlike the billing groups.
				return groups.stream().map(g -> g.getName()).collect(Collectors.toList());

			} catch (DBObjectNotFoundException e) {
				Lazy.LOG.error(e);
				return Collections.emptyList();
			}
		}

	}
	;

	/**
	 * Holder class, so the logger is created only when first used rather than during enum
	 * initialization.
	 */
	private static final class  Lazy {
		private static final Logger LOG = new Logger( TsmElement.class);
	}

	/**
	 * Arrays.asList gives a fixed-size list, and every constant returns this same instance.
	 */
	private static final Collection< TSMOperation> OPERATIONS =
			Arrays.asList( TSMOperation.START, TSMOperation.FORCED_SHUTDOWN, TSMOperation.GRACEFUL_SHUTDOWN, TSMOperation.RESET);

	private final String name;
	private final int itemsListSize;
	private final Collection< TSMComponentOperation> components;

	TsmElement( String name, int itemsListSize, Collection<TSMComponentOperation> components) {
		this.name = name;
		this.itemsListSize = itemsListSize;
		this.components = components;
	}

	public abstract Collection<String> getItemsForHostByHostId(Long hostId);

	/**
	 * Lists items for whatever host id the bean currently holds, so setHostId must be called first
	 * for a non-empty result.
	 */
	public Collection<String> getItemsForHost(TsmBean tsmBean) {
		return getItemsForHostByHostId(tsmBean.getHostId());
	}


	public String getName() {
		return name;
	}


	public int getItemsListSize() {
		return itemsListSize;
	}

	public Collection< TSMComponentOperation> getComponents() {
		return components;
	}

	public Collection< TSMOperation> getOperations() {
		return OPERATIONS;
	}

	private static Collection< TSMComponentOperation> createAcBoardComponents() {
		Collection< TSMComponentOperation> components = new ArrayList< TSMComponentOperation>();

		components.add( new TSMChannelOperation());
		components.add( new TSMTrunkOperation());
		components.add( new TSMBoardChannelsOperation());

		return components;
	}

	private static Collection< TSMComponentOperation> createBillChannelsGroupsComponents() {
		Collection< TSMComponentOperation> components = new ArrayList< TSMComponentOperation>();

		components.add( new TSMBillingChannelsGroupOperation());

		return components;
	}

	private static Collection< TSMComponentOperation> createRegisterChannlesGroupsComponents() {
		Collection< TSMComponentOperation> components = new ArrayList< TSMComponentOperation>();

		components.add( new TSMRegisterChannelsGroupOperation());

		return components;
	}

	private static Collection<String> getAcBoardItemsForHost( Long telephonyHostId) {
		if ( telephonyHostId == null) {
			return Collections.emptyList();
		}

		Collection< String> items = new ArrayList<String>();
		Transaction t = TransactionUtils.beginJoinableTransaction();
		// ObjectNotFoundException extends FinderException, so it has to be caught first to be
		// logged rather than rethrown. A missing board list or host is logged and yields the names
		// collected so far. t.end() runs on every path, including the rethrown RuntimeException.
		try {
			// The finder is queried with the underlying host's id, not with the telephony host id
			// the method received.
			long hostId = new EJBFindersProvider().findTelephonyHostById( telephonyHostId).getHost().getId();
			for ( BoardCfgLocal board : LocalHomes.getBoardCfgHome( true).findBoardsByManuf( hostId, 2)) {
				items.add( board.getName());
			}
		} catch ( ObjectNotFoundException e) {
			Lazy.LOG.error( e);
		} catch ( FinderException e) {
			throw new RuntimeException( e);
		} catch ( DBObjectNotFoundException e) {
			Lazy.LOG.error( e);
		} finally {
			t.end();
		}

		return items;
	}

	static Collection<String> getBillChannelsGroupsItemsForHost( Long telephonyHostId) {
		if ( telephonyHostId == null) {
			return Collections.emptyList();
		}

		try {
			// Copied into a mutable list so it can be sorted and reordered.
			List< String> items = new ArrayList< String>( new EJBFindersProvider().findTelephonyHostById( telephonyHostId).findBillingGroups());
			Collections.sort( items, String.CASE_INSENSITIVE_ORDER);
			// make "default" the first item
			items.remove( "default");
			// The remove call takes out the first "default" if there is one, and the insert always
			// puts it at the head. For example, [x, default, a] sorts to [a, default, x] and ends
			// as [default, a, x]. Without a "default" group, one is still added at the front.
			items.add( 0, "default");
			return items;
		} catch ( DBObjectNotFoundException e) {
			Lazy.LOG.error( e);
		}
		// Reached only when the host lookup fails.
		return Collections.emptyList();
	}
}
