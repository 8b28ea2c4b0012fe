/*
 * Pairs the data center ids a change concerns with the action that applies it through a
 * VoipFrontEndApi.
 */
package com.syratec.sat.voip;

import com.syratec.inf.interfaces.KnownException;

import java.util.Set;

public interface VoipFrontEndNotification {
    Set<Long> getDataCenters();

    void notify(final VoipFrontEndApi api) throws KnownException;
}
