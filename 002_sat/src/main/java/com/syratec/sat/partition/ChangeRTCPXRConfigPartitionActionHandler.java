/*
 * Adapts the generic RTCPXR config change action to accounts. It hands the selected search items,
 * the ACCOUNT entity, a PartitionRTCPXRConfigDAO constructor reference and PartitionCRUD to the
 * base handler.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.ChangeRTCPXRConfigActionHandler;
import com.syratec.sat.Entity;
import com.syratec.sat.stationgroup.PartitionRTCPXRConfigDAO;

import java.util.List;

public class ChangeRTCPXRConfigPartitionActionHandler extends ChangeRTCPXRConfigActionHandler<PartitionLocal>
{

	public ChangeRTCPXRConfigPartitionActionHandler( List<PartitionSearchItem> dataModelItems )
	{
		super( dataModelItems, Entity.ACCOUNT, PartitionRTCPXRConfigDAO::new, PartitionCRUD.class );
	}
}
