// Stand-in for the platform's telecom module (zion-ejb-sat): local interface of the ChannelCfg entity.
package com.syratec.telecom.interfaces;

import com.syratec.inf.ejb.container.Column;
import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.inf.interfaces.RegisterGroupLocal;

import javax.ejb.EJBLocalObject;

public interface ChannelCfgLocal extends EJBLocalObject, FlaggedObject {

    Long getId();

    int getChanId();

    void setChanId(int chanId);

    long getFlags();

    void setFlags(long flags);

    int getCls();

    void setCls(int cls);

    int getTrunk();

    void setTrunk(int trunk);

    int getVoiceVolume();

    void setVoiceVolume(int voiceVolume);

    int getManuf();

    void setManuf(int manuf);

    // billing group of the channel
    @Column("grp")
    String getGroup();

    void setGroup(String group);

    int getType();

    void setType(int type);

    int getBChannel();

    void setBChannel(int BChannel);

    int getInputGain();

    void setInputGain(int inputGain);

    BoardCfgLocal getBoard();

    // registration group of the channel
    RegisterGroupLocal getRegisterGroup();
}
