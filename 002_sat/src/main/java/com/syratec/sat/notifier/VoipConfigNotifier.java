/*
 * Records VoIP configuration changes during one event and turns them into front-end notifications
 * when perform runs. Farm changes are captured as before and after snapshots keyed by FarmKey, so
 * callers must snapshot around the update for the two maps to be compared. SIP code mapping and
 * SIP provider changes are kept as deleted, created or updated items in two holders. perform
 * builds farm notifications from the two snapshots, adds one grouped notification for each SIP
 * kind that has changes, and passes the result to VoipUtils.notifyVoip only when it is not empty.
 */
package com.syratec.sat.notifier;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.voip.AllDataCentersVoipNotification;
import com.syratec.sat.voip.AllDataCentersVoipNotification.VoipNotifier;
import com.syratec.sat.voip.FarmsUpdatedVoipNotification;
import com.syratec.sat.voip.FarmsUpdatedVoipNotification.FarmKey;
import com.syratec.sat.voip.VoipFarm;
import com.syratec.sat.voip.VoipFrontEndApi;
import com.syratec.sat.voip.VoipFrontEndNotification;
import com.syratec.sat.voip.VoipSipCodeMapping;
import com.syratec.sat.voip.VoipSipProvider;
import com.syratec.sat.voip.VoipUtils;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("voipConfigNotifier")
@Scope(ScopeType.EVENT)
public class VoipConfigNotifier implements IPostCommitAction {

    private static final Logger LOG = new Logger(VoipConfigNotifier.class);

    @In
    private VoipUtils voipUtils;

    private Function<Collection<VoipNotifier>, AllDataCentersVoipNotification> allDataCentersVoipNotificationFactory = AllDataCentersVoipNotification::new;
    private Function<FarmLocal, Map<FarmKey, VoipFarm>> farmConverter = farm -> FarmsUpdatedVoipNotification.createMap(VoipUtils.getVoipFarm(farm));
    /**
     * The lambda reads the injected voipUtils when it is applied, not when the field is
     * initialised, so it works even though injection can only happen after construction.
     */
    private Function<ClusterLocal, Map<FarmKey, VoipFarm>> clusterFarmsConverter = cluster -> FarmsUpdatedVoipNotification.createMap(voipUtils.getVoipFarms(cluster));
    /**
     * Turns the before and after farm maps into zero or more front-end notifications; perform adds
     * all of them.
     */
    private BiFunction<Map<FarmKey, VoipFarm>, Map<FarmKey, VoipFarm>, Collection<VoipFrontEndNotification>> farmsUpdatedVoipNotificationFactory = FarmsUpdatedVoipNotification::create;
    /**
     * Farm state as first seen before any change in this event.
     */
    private final Map<FarmKey, VoipFarm> beforeUpdate = new HashMap<>();
    /**
     * Farm state as last seen after a change; later snapshots overwrite earlier ones for the same
     * key.
     */
    private final Map<FarmKey, VoipFarm> afterUpdate = new HashMap<>();
    /**
     * Pending SIP code mapping changes keyed by sip code; deletions are recorded by key only,
     * creations and updates by the whole item.
     */
    private final ModifiedItemsHolder<Integer, VoipSipCodeMapping> sipCodeMappings = new ModifiedItemsHolder<>(VoipSipCodeMapping::getSipCode);
    private final ModifiedItemsHolder<Long, VoipSipProvider> sipProviders = new ModifiedItemsHolder<>(VoipSipProvider::getId);

    /**
     * The farm and cluster overloads each convert to a FarmKey map and share the private snapshot
     * methods below.
     */
    public void snapshotVoipFarmsBeforeUpdate(FarmLocal farm) {
        snapshotVoipFarmsBeforeUpdate(farmConverter.apply(farm));
    }

    public void snapshotVoipFarmsAfterUpdate(FarmLocal farm) {
        snapshotVoipFarmsAfterUpdate(farmConverter.apply(farm));
    }

    public void snapshotVoipFarmsBeforeUpdate(ClusterLocal cluster) {
        snapshotVoipFarmsBeforeUpdate(clusterFarmsConverter.apply(cluster));
    }

    public void snapshotVoipFarmsAfterUpdate(ClusterLocal cluster) {
        snapshotVoipFarmsAfterUpdate(clusterFarmsConverter.apply(cluster));
    }

    public void deleteSipCodeMapping(int sipCode) {
        LOG.entering("deleteSipCodeMapping", sipCode);
        sipCodeMappings.deleted(sipCode);
    }

    public void addSipCodeMapping(VoipSipCodeMapping mapping) {
        LOG.entering("addSipCodeMapping", mapping);
        sipCodeMappings.created(mapping);
    }

    public void updateSipCodeMapping(VoipSipCodeMapping mapping) {
        LOG.entering("updateSipCodeMapping", mapping);
        sipCodeMappings.updated(mapping);
    }

    public void deleteSipProvider(Long id) {
        LOG.entering("deleteSipProvider", id);
        sipProviders.deleted(id);
    }

    public void addSipProvider(VoipSipProvider sipProvider) {
        LOG.entering("addSipProvider", sipProvider);
        sipProviders.created(sipProvider);
    }

    public void updateSipProvider(VoipSipProvider sipProvider) {
        LOG.entering("updateSipProvider", sipProvider);
        sipProviders.updated(sipProvider);
    }

    private void snapshotVoipFarmsBeforeUpdate(Map<FarmKey, VoipFarm> farms) {
        LOG.entering(Level.INFO, "snapshotVoipFarmsBeforeUpdate", farms);
        // Only keys not yet present are stored, so the earliest state wins: snapshotting farm X as
        // state A and later as A' keeps A, the baseline for the comparison.
        farms.entrySet().stream()
                .filter(e -> !beforeUpdate.containsKey(e.getKey()))
                .forEach(e -> beforeUpdate.put(e.getKey(), e.getValue()));
    }

    private void snapshotVoipFarmsAfterUpdate(Map<FarmKey, VoipFarm> farms) {
        LOG.entering(Level.INFO, "snapshotVoipFarmsAfterUpdate", farms);
        // putAll lets the latest snapshot win: after states B and then B' for the same key, B' is
        // kept.
        afterUpdate.putAll(farms);
    }

    @Override
    public void perform() {
        LOG.entering(Level.INFO, "perform");
        // Farm notifications come first, followed by at most one SIP code mapping and one SIP
        // provider notification.
        Collection<VoipFrontEndNotification> notifications = new ArrayList<>();
        notifications.addAll(farmsUpdatedVoipNotificationFactory.apply(beforeUpdate, afterUpdate));
        notifications.add(createSipCodeMappingsNotification());
        notifications.add(createSipProviderNotification());
        // The two create methods return null when nothing changed; those entries are dropped so
        // that notifyVoip runs only if something is left.
        notifications.removeIf(Objects::isNull);
        if (!notifications.isEmpty()) {
            voipUtils.notifyVoip(notifications);
        }
    }

    private VoipFrontEndNotification createSipCodeMappingsNotification() {
        Collection<VoipNotifier> notifiers = new ArrayList<>();
        // Deletions are queued before creations, and creations before updates.
        notifiers.addAll(createNotifiers(sipCodeMappings.getDeletedItems(), VoipFrontEndApi::deleteSipCodeMapping));
        notifiers.addAll(createNotifiers(sipCodeMappings.getCreatedItems(), VoipFrontEndApi::addSipCodeMapping));
        notifiers.addAll(createNotifiers(sipCodeMappings.getUpdatedItems(), VoipFrontEndApi::updateSipCodeMapping));
        // Null means no SIP code mapping changes; otherwise every change goes out together in one
        // notification for all data centers.
        return notifiers.isEmpty() ? null : allDataCentersVoipNotificationFactory.apply(notifiers);
    }

    private VoipFrontEndNotification createSipProviderNotification() {
        Collection<VoipNotifier> notifiers = new ArrayList<>();
        notifiers.addAll(createNotifiers(sipProviders.getDeletedItems(), VoipFrontEndApi::deleteSipProvider));
        notifiers.addAll(createNotifiers(sipProviders.getCreatedItems(), VoipFrontEndApi::addSipProvider));
        notifiers.addAll(createNotifiers(sipProviders.getUpdatedItems(), VoipFrontEndApi::updateSipProvider));
        return notifiers.isEmpty() ? null : allDataCentersVoipNotificationFactory.apply(notifiers);
    }

    /**
     * Each item becomes a VoipNotifier that calls operation on whatever VoipFrontEndApi it is
     * given; nothing is called here, only when the notifier is run.
     */
    private static <T> Collection<VoipNotifier> createNotifiers(Collection<T> items, ServiceOperation<T> operation) {
        return items.stream()
                .map(item -> (VoipNotifier) service -> operation.perform(service, item))
                .collect(Collectors.toList());
    }

    /**
     * Works like a BiConsumer, except that perform may throw the checked KnownException, so
     * VoipFrontEndApi method references that declare it can be passed here.
     */
    private interface ServiceOperation<T> {

        void perform(VoipFrontEndApi service, T item) throws KnownException;
    }
}
