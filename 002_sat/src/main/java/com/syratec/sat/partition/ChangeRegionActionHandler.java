/*
 * Changes the primary and secondary region of the accounts selected in a search. The constructor
 * reduces the search items to a set of ids, so a repeated item collapses into one id, and builds a
 * ChangeRegionAction from those ids. getData exposes that action, and performAction delegates to
 * it.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.Entity;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.region.ChangeRegionAction;
import com.syratec.util.Logger;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class ChangeRegionActionHandler implements ActionHandler
{
	private static final Logger LOG = new Logger( ChangeRegionActionHandler.class );
	private final ChangeRegionAction<PartitionLocal> performer;

	ChangeRegionActionHandler( final List<PartitionSearchItem> partitionSearchItems )
	{
		Set<Long> ids = partitionSearchItems.stream().map( s -> s.getId() ).collect( Collectors.toSet() );
		// Each lambda turns an account into its bound region setter, which lets the action set
		// either region on any account it loads.
		performer = new ChangeRegionAction<>( Entity.ACCOUNT, ids, ( PartitionLocal l ) -> l::setPrimaryRegion, ( PartitionLocal l ) -> l::setSecondaryRegion );
	}

	@Override
	public String getUiPanelId()
	{
		return "mpChangeRegion";
	}

	public ChangeRegionAction<?> getData()
	{
		return performer;
	}

	@Override
	public void performAction() throws KnownException
	{
		LOG.entering( "performAction" );
		performer.performAction();
	}
}
