/*
 * Static helpers that move heartbeat settings between the stored config entity and a
 * HeartbeatConfigItem. Callers pass a getter and setter for the owner's config, so one update
 * routine serves any owner and creates the entity on first save.
 */
package com.syratec.sat.heartbeatconfig;

import com.syratec.inf.interfaces.HeartbeatConfigLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.ejb.LocalHomes;

import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.ejb.CreateException;

public final class HeartbeatConfigUtils {

    private HeartbeatConfigUtils() {
    }

    public static HeartbeatConfigItem convert(HeartbeatConfigLocal config) {
        // With no stored config the item has all three fields null.
        return config == null ? new HeartbeatConfigItem(
                null, null, null) : new HeartbeatConfigItem(
                config.getCheckHeartbeatPong(),
                config.getHeartbeatPongTimeoutMSec(),
                config.getVccConfigHasHighPriority());
    }

    public static void updateHeartbeatConfig(
            HeartbeatConfigItem item,
            Supplier<HeartbeatConfigLocal> getter,
            Consumer<HeartbeatConfigLocal> setter) throws KnownException {
        HeartbeatConfigLocal local = getter.get();
        if (local == null) {
            try {
                // Created only when the owner has none, then handed to the setter so the owner
                // refers to it before fields are copied; a CreateException is rethrown as
                // KnownException with its message.
                local = LocalHomes.getHeartbeatConfigHome(true).create();
                setter.accept(local);
            } catch (CreateException e) {
                throw new KnownException("Failed to store heartbeat config. " + e.getMessage(), e);
            }
        }
        // All three values are copied as is, nulls included.
        local.setCheckHeartbeatPong(item.getCheckHeartbeatPong());
        local.setHeartbeatPongTimeoutMSec(item.getHeartbeatPongTimeoutMSec());
        local.setVccConfigHasHighPriority(item.getVccConfigHasHighPriority());
    }

    /**
     * Same signature as updateHeartbeatConfig, so HeartbeatConfigUtils::updateHeartbeatConfig fits
     * this type.
     */
    public static interface HeartbeatConfigUpdater {

        void update(
                HeartbeatConfigItem item,
                Supplier<HeartbeatConfigLocal> getter,
                Consumer<HeartbeatConfigLocal> setter) throws KnownException;

    }

}
