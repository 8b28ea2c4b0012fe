// Stand-in for the platform's EJB module (zion-ejb-sat): operations of a telephony server's TS manager MBean (five9.telecom:service=TSManager).
package com.syratec.inf.interfaces;

public interface TSManagerOperations {

    enum OperationType {
        START, FORCE_STOP, GR_STOP, RESET
    }

    void performOnChannel(OperationType operation, String boardName, int channelId) throws TSMException;

    void performOnTrunk(OperationType operation, String boardName, int trunkId) throws TSMException;

    void performOnAllChannelsOnBoard(OperationType operation, String boardName) throws TSMException;

    void performOnBillingChannelGroup(OperationType operation, String groupName) throws TSMException;

    void performOnRegistrationChannelGroup(OperationType operation, String groupName) throws TSMException;

    void performOnAllChannelsReassign() throws TSMException;
}
