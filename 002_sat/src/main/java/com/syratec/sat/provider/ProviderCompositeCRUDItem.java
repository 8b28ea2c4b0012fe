/*
 * Builds an editable provider item that extends the general provider fields with three heartbeat
 * configurations, a change-tracked list of SIP entity ranks, and a list of TTS servers as id/name
 * pairs. The no-argument constructor starts with empty heartbeat configurations and empty lists.
 * The entity-backed constructors read everything from a ProviderLocal, looking up SIP entity ranks
 * by the provider's id through a rank home. The ranks are sorted with SipEntityRankComparator, and
 * the TTS servers are sorted with NamedObjectComparator.
 */
package com.syratec.sat.provider;

import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigItem;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigUtils;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDItem;
import com.syratec.sat.provider.sipentity.SipEntityRankComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@FreedomResource("provider")
@AutoCoverage
@Getter
@ToString
public class ProviderCompositeCRUDItem extends ProviderGeneralCRUDItem {
    private final HeartbeatConfigItem adminHeartbeatConfig;
    private final HeartbeatConfigItem agentHeartbeatConfig;
    private final HeartbeatConfigItem supervisorHeartbeatConfig;
    /**
     * Only the list returned by getOriginal() is filled by the entity-backed constructor; the
     * no-argument constructor leaves the whole change log as created.
     */
    private final ChangeLogList<SipEntityRankCRUDItem> sipEntities = ChangeLogList.create();

    @Setter
    private List<NamedIdObject<Long>> ttsServers = new ArrayList<>();

    ProviderCompositeCRUDItem() {
        // All three heartbeat fields are final, so every constructor has to assign each one; here
        // each gets a configuration whose three values are null.
        adminHeartbeatConfig = new HeartbeatConfigItem(null, null, null);
        agentHeartbeatConfig = new HeartbeatConfigItem(null, null, null);
        supervisorHeartbeatConfig = new HeartbeatConfigItem(null, null, null);
    }

    ProviderCompositeCRUDItem(ProviderLocal local) {
        // Delegates with the rank home from LocalHomes.getSipEntityRankHome(true); the
        // two-argument form lets any other home be passed in instead.
        this(local, LocalHomes.getSipEntityRankHome(true));
    }

    ProviderCompositeCRUDItem(ProviderLocal local, SipEntityRankLocalHome sipEntityRankHome) {
        super(local);
        // super(local) has already copied the general fields, and the ranks read here become the
        // baseline of the change log.
        this.sipEntities.getOriginal().addAll(readSipEntities(local, sipEntityRankHome));
        adminHeartbeatConfig = HeartbeatConfigUtils.convert(local.getAdminHeartbeatConfig());
        agentHeartbeatConfig = HeartbeatConfigUtils.convert(local.getAgentHeartbeatConfig());
        supervisorHeartbeatConfig = HeartbeatConfigUtils.convert(local.getSupervisorHeartbeatConfig());
        ttsServers.addAll(NamedIdObjectFactory.create(local.getTtsServers(), TtsServerLocal::getId, TtsServerLocal::getName));
        // Sorts in place after copying, so the list order comes from the comparator and not from
        // the order getTtsServers() returns.
        Collections.sort(ttsServers, NamedObjectComparator.getInstance());
    }

    private static List<SipEntityRankCRUDItem> readSipEntities(ProviderLocal local, SipEntityRankLocalHome sipEntityRankHome) {
        try {
            Collection<SipEntityRankLocal> items = sipEntityRankHome.findByProviderId(local.getId());
            return items.stream()
                    .map(SipEntityRankCRUDItem::new)
                    .sorted(new SipEntityRankComparator())
                    .collect(Collectors.toList());
        } catch (FinderException e) {
            // FinderException is checked, so it is wrapped in the unchecked EJBException to keep
            // the constructor from declaring it.
            throw new EJBException(e);
        }
    }
}
