/*
 * Maps a cluster member to a PoolMember using its pool member host and port, with its stored state
 * string translated through FreedomState into a load balancer State.
 */
package com.syratec.sat.clustermember;

import com.syratec.inf.interfaces.ClusterMemberLocal;
import com.syratec.loadbalancer.data.PoolMember;
import com.syratec.loadbalancer.data.State;
import com.syratec.sat.FreedomState;

public class CluterMemeberToPoolMemberConverter {

    public PoolMember convert(ClusterMemberLocal item) 
    {
        State state = FreedomState.getByDbValue(item.getState()).getState();
        return new PoolMember(item.getPoolMemberHost(), item.getPort(), state);
    }

}
