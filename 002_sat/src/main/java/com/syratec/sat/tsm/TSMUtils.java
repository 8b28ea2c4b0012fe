/*
 * Static helpers for the TSM operations. One obtains the remote TSManager interface of a host
 * through MBeanUtils. The others filter D-channels out of a channel collection. A channel counts
 * as a D-channel when its B-channel number is 24 and its trunk either has NFAS group -1 or NFAS id
 * 0. filterNonDChannels sorts channels by trunk and board, so runs of channels on the same trunk
 * share one trunk lookup.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.jmx.MBeanUtils;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.ChannelCfgLocal;
import com.syratec.telecom.interfaces.TrunkCfgLocal;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

final class TSMUtils {

	private final static Logger LOG = new Logger( TSMUtils.class);

	private TSMUtils() {
	}

	/**
	 * Возвращает удалённый интерфейс TSManager для указанного хоста
	 */
	public static TSManagerOperations getTSMManager( String hostName) throws TSMException {
		LOG.entering( "getTSMManager", hostName);
		// Any failure, including a failed cast of the returned proxy, comes out as a TSMException
		// that keeps the original message and cause.
		try {
			return ( TSManagerOperations) MBeanUtils.getInterface(
					hostName, "five9.telecom:service=TSManager", TSManagerOperations.class);
		} catch ( Exception e) {
			throw new TSMException(e.getMessage(), e);
		}
	}

	public static boolean isDChannel( ChannelCfgLocal channel) throws TSMKnownException {
		// Looks up the trunk on every call, whereas filterNonDChannels reuses one lookup across a
		// run of channels.
		final TrunkCfgLocal trunk = findTrunkByBoardAudioCodesTrunk( channel.getBoard().getName(), channel.getTrunk());
		return isDChannel( channel, trunk);
	}

	private static boolean isDChannel( ChannelCfgLocal channel, TrunkCfgLocal trunk) throws TSMKnownException {
		final int DCHANNEL = 24;
		// For example, B-channel 24 on a trunk with NFAS group -1 is a D-channel. B-channel 24
		// with group 3 and NFAS id 1 is not. B-channel 23 is never a D-channel.
		return channel.getBChannel() == DCHANNEL && (trunk.getIsdnNfasGroup() == -1 || trunk.getIsdnNfasId() == 0);
	}

	public static Collection<ChannelCfgLocal> filterNonDChannels(Collection<ChannelCfgLocal> channels ) throws TSMKnownException {
		LOG.entering("filterNonDChannels", channels.size());
		Collection<ChannelCfgLocal> result = new ArrayList< ChannelCfgLocal>();
		String lastBoardName = null;
		int lastTrunkId = -1;
		TrunkCfgLocal trunk = null;

		List<ChannelCfgLocal> sortedChannels = new ArrayList< ChannelCfgLocal>(channels);
		// Sorts a copy, leaving the caller's collection unchanged. Sorting puts channels of the
		// same trunk and board next to each other, which the single cached trunk below depends on.
		Collections.sort(sortedChannels, CHANNEL_COMPARATOR);

		for ( ChannelCfgLocal channel : sortedChannels) {
			String boardName = channel.getBoard().getName();
			int trunkId = channel.getTrunk();

			// The null trunk and lastTrunkId of -1 make the first channel always trigger a lookup.
			boolean currentChannelHasSameTrunkAsPreviousChannel = trunk != null &&
					lastTrunkId == trunkId && StrUtils.equals( lastBoardName, boardName);
			if ( !currentChannelHasSameTrunkAsPreviousChannel) {
				LOG.trace("going to locate trunk for channel " + channel.getId());
				// A missing trunk aborts the whole filter with TSMKnownException, and no partial
				// result is returned.
				trunk = findTrunkByBoardAudioCodesTrunk( boardName, trunkId);
				LOG.trace("found trunk " + trunk.getId());
				lastBoardName = boardName;
				lastTrunkId = trunkId;
			} else
				LOG.trace(String.format("going to use already found trunk %1$s for channel %2$s", trunk.getId(), channel.getId()));

			// The result keeps the sorted order, not the input order.
			if ( !isDChannel( channel, trunk))
				result.add( channel);
		}
		return result;
	}

	private static TrunkCfgLocal findTrunkByBoardAudioCodesTrunk(String boardName, int trunk_id) throws TSMKnownException {
		try {
			return LocalHomes.getTrunkCfgHome( true).findByAudioCodesTrunk( boardName, trunk_id);
		} catch ( ObjectNotFoundException e) {
			throw new TSMKnownException( String.format( TSMTrunkOperation.MSG_TSM_BOARD_TRUNK_NOT_FOUND, boardName, trunk_id), e);
		} catch ( FinderException e) {
			throw new EJBException( e);
		}
	}

	private static final Comparator<ChannelCfgLocal> CHANNEL_COMPARATOR = (ChannelCfgLocal ch1, ChannelCfgLocal ch2) -> {
		// Orders by trunk number first, then breaks ties by board name. A null first board name
		// sorts before a non-null second one.
		int result = ch1.getTrunk() - ch2.getTrunk();
		if (result != 0)
			return result;
		String boardName1 = ch1.getBoard().getName();
		String boardName2 = ch2.getBoard().getName();
		return boardName1 == null ? (boardName2 == null ? 0 : -1) : boardName1.compareTo(boardName2);
	};
}
