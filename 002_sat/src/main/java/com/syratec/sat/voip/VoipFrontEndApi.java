/*
 * Operations a VoIP front end exposes: adding, updating and deleting SIP providers, SIP code
 * mappings and farms, plus reading a member's state and moving a member between maintenance and
 * in-service. Each call may fail with KnownException. Members are addressed by a farm id together
 * with the member's address string.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;

public interface VoipFrontEndApi {
    void addSipProvider(VoipSipProvider sipProvider) throws KnownException;

    void updateSipProvider(VoipSipProvider sipProvider) throws KnownException;

    void deleteSipProvider(long sipProviderId) throws KnownException;

    void addSipCodeMapping(VoipSipCodeMapping mapping) throws KnownException;

    void updateSipCodeMapping(VoipSipCodeMapping mapping) throws KnownException;

    void deleteSipCodeMapping(int sipCode) throws KnownException;

    void addFarm(VoipFarm farm) throws KnownException;

    void updateFarm(VoipFarm farm) throws KnownException;

    void deleteFarm(long farmId) throws KnownException;

    VoipMemberState getVoipMemberState(long farmId, String voipMemberAddress) throws KnownException;

    void switchToMaintenanceState(long farmId, String voipMemberAddress, long timeout) throws KnownException;

    void switchToInServiceState(long farmId, String voipMemberAddress) throws KnownException;
}
