/*
 * Runs an operation on one trunk of a board. The item is the board name, and the trunk id is
 * parsed from the extra string by setExtra. performOperation sends the type, board name and trunk
 * id to the remote manager. getObjectsToUpdate gathers that trunk's class 2 channels, drops
 * D-channels, and adds the trunk entity itself. A lookup that finds no object raises
 * TSMKnownException, and any other finder failure becomes an EJBException.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.ChannelCfgLocal;
import com.syratec.telecom.interfaces.TrunkCfgLocal;

import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

final class TSMTrunkOperation extends TSMComponentOperation {

	private static final String LABEL_TSM_TRUNK_OPERATION = "Trunk of selected board";
	private static final String LABEL_TSM_TRUNK_ID_CAPTION = "Trunk #";
	public static final String MSG_TSM_BOARD_TRUNK_NOT_FOUND = "Board \"%1$s\" has no trunk \"%2$d\"";
	private static final String TXT_TSM_COMPONENT_NAME_TRUNK = "trunk \"%1$d\" of board \"%2$s\"";

	/**
	 Идентификатор транка
	 */
	private int idTrunk;

	public TSMTrunkOperation() {
		super( LABEL_TSM_TRUNK_OPERATION, LABEL_TSM_TRUNK_ID_CAPTION);
	}

	@Override
	public void performOperation( TSManagerOperations manager) throws TSMException {
		manager.performOnTrunk( getOperationType(), getItem(), getIdTrunk());
	}

	@Override
	protected Collection<? extends FlaggedObject> getObjectsToUpdate() throws TSMKnownException {
		String boardName = getItem();
		// Channels are first narrowed to class 2 here, then D-channels are removed using their
		// trunk's ISDN settings.
		Collection<ChannelCfgLocal> trunkChannels = findChannelsByBoardNameTrunkIdCls(boardName, getIdTrunk(), 2);
		// Copied into a list of the wider FlaggedObject type so the trunk entity can sit beside
		// the channels.
		Collection<FlaggedObject> result = new ArrayList< FlaggedObject>( TSMUtils.filterNonDChannels( trunkChannels));
		// The trunk goes in last. If it is not found, TSMKnownException is thrown and no partial
		// list is returned.
		result.add( findTrunkByBoardNameTrunkId(boardName, getIdTrunk()));
		return result;
	}

	@Override
	public String getComponentName() {
		// For example, trunk 3 of board brd1 gives: trunk "3" of board "brd1".
		return String.format( TXT_TSM_COMPONENT_NAME_TRUNK, getIdTrunk(), getItem());
	}

	@Override
	public String toString() {
		return super.toString() + " trunk id: " + getIdTrunk();
	}

	/**
	 * Stays 0 until setIdTrunk or setExtra is called.
	 */
	public int getIdTrunk() {
		return idTrunk;
	}

	public void setIdTrunk( int idTrunk) {
		this.idTrunk = idTrunk;
	}

	@Override
	public void setExtra( String extra) throws KnownException {
		// For example, "5" sets trunk id 5, while "abc" fails to parse and is reported as a
		// KnownException quoting the bad input.
		try {
			setIdTrunk( Integer.parseInt( extra));
		} catch ( NumberFormatException e) {
			throw KnownException.createFmt( "\"%1$s\" isn't an integer value. Trunk Id should be an integer value.", extra);
		}
	}

	private static TrunkCfgLocal findTrunkByBoardNameTrunkId( String boardName, int trunkId) throws TSMKnownException {
		try {
			// Finds the trunk by board name and trunk number. No match raises TSMKnownException
			// with a message such as: Board "brd1" has no trunk "3".
			return LocalHomes.getTrunkCfgHome( true).findByAudioCodesTrunk( boardName, trunkId);
		} catch ( ObjectNotFoundException e) {
			throw new TSMKnownException( String.format( MSG_TSM_BOARD_TRUNK_NOT_FOUND, boardName, trunkId), e);
		} catch ( FinderException e) {
			throw new EJBException( e);
		}
	}

	private static Collection<ChannelCfgLocal> findChannelsByBoardNameTrunkIdCls(String boardName, int trunkId, int channelCls) throws TSMKnownException {
		try {
			Collection<ChannelCfgLocal> channels = LocalHomes.getChannelCfgHome( true).findByBoardTrunk( boardName, trunkId);
			// The capacity is the size of the unfiltered list, which is an upper bound. The loop
			// keeps the finder's order.
			Collection<ChannelCfgLocal> result = new ArrayList(channels.size());
			for ( ChannelCfgLocal channel : channels)
				if ( channel.getCls() == channelCls)
					result.add( channel);
			return result;
		} catch ( ObjectNotFoundException e) {
			throw new TSMKnownException( String.format( "Error while locating channels:  %1$s", e.getMessage()), e);
		} catch ( FinderException e) {
			throw new EJBException( e);
		}
	}

}
