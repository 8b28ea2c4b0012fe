// Stand-in for the platform's telecom module (zion-ejb-sat): local interface of the BoardCfg entity.
package com.syratec.telecom.interfaces;

import com.syratec.inf.ejb.container.MappedBy;
import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedObject;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface BoardCfgLocal extends EJBLocalObject, FlaggedObject, NamedObject {

    Long getId();

    String getName();

    void setName(String name);

    String getIPAddr();

    void setIPAddr(String IPAddr);

    String getSubnetAddr();

    void setSubnetAddr(String subnetAddr);

    String getGatewayAddr();

    void setGatewayAddr(String gatewayAddr);

    int getBaseUDP();

    void setBaseUDP(int baseUDP);

    String getSysLogIP();

    void setSysLogIP(String sysLogIP);

    int getInitTimeout();

    void setInitTimeout(int initTimeout);

    int getModuleId();

    void setModuleId(int moduleId);

    String getComments();

    void setComments(String comments);

    long getFlags();

    void setFlags(long flags);

    String getBootFile();

    int getManuf();

    int getType();

    HostLocal getHost();

    void setHost(HostLocal host);

    // SAT detaches a board from its host through this setter
    default void setHostRelation(HostLocal host) {
        setHost(host);
    }

    ACBoardCfgLocal getACBoardCfg();

    @MappedBy("board")
    Collection<ChannelCfgLocal> getChannels();

    @MappedBy("board")
    Collection<TrunkCfgLocal> getTrunks();
}
