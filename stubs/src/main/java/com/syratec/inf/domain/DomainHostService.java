// Stand-in for the platform's domain host service (five9.inf:service=DomainHost): one in-process instance for every
// core host. It keeps the state of each domain (running after a deploy or redeploy, undeployed after an undeploy),
// the broadcast messages and the audio files it was sent, and reports redeploys on the DCCom bus.
package com.syratec.inf.domain;

import com.syratec.cc.spi.DomainState;
import com.syratec.cc.spi.DomainStateInfo;
import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.dccom.DCComProvider;
import com.syratec.inf.interfaces.AudioFileUploader;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.util.JndiUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class DomainHostService implements DomainHostServiceMBean, AudioFileUploader {

    /** Key of a call-center MBean name that holds the domain id. */
    public static final String DOMAIN_ID_KEY = "domainId";

    private static final DomainHostService INSTANCE = new DomainHostService();

    private final Map<Long, DomainStateInfo> states = new ConcurrentHashMap<>();
    private final List<String> broadcastMessages = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> audioFiles = new ConcurrentHashMap<>();
    private volatile long lastSyncTime;

    public static DomainHostService getInstance() {
        return INSTANCE;
    }

    /** Name of the call-center MBean of a domain. */
    public static ObjectName getObjectName(Long domainId, String domainName) throws MalformedObjectNameException {
        return new ObjectName("five9.cc:service=CallCenter," + DOMAIN_ID_KEY + "=" + domainId + ",domain="
                + ObjectName.quote(domainName));
    }

    /** Called by the HA manager stand-in when it deploys or undeploys a domain. */
    public void setDomainState(long domainId, DomainState state) {
        states.put(domainId, new DomainStateInfo(domainId, state, System.currentTimeMillis()));
    }

    public DomainState getDomainState(long domainId) {
        DomainStateInfo info = states.get(domainId);
        return info == null ? DomainState.UNDEPLOYED : info.getState();
    }

    @Override
    public List<DomainStateInfo> getDomainsState(Collection<Long> domainIds) {
        List<DomainStateInfo> result = new ArrayList<>();
        for (Long domainId : domainIds) {
            DomainStateInfo info = states.get(domainId);
            if (info != null && info.getState() != DomainState.UNDEPLOYED) {
                result.add(info);
            }
        }
        return result;
    }

    /** A domain that SAT's database holds is redeployed (running); any other id fails. */
    @Override
    public void asyncRedeployDomain(Collection<Long> domainIds, int timeoutMs, long requestId, long requestHostId) {
        for (Long domainId : domainIds) {
            long now = System.currentTimeMillis();
            if (!domainExists(domainId)) {
                DCComProvider.getInstance().publish(DCComProvider.DATACENTER_ALL, new DomainRedeployFailureMessage(
                        requestId, domainId == null ? 0 : domainId, "Domain " + domainId + " not found", now));
                continue;
            }
            setDomainState(domainId, DomainState.RUNNING);
            DCComProvider.getInstance().publish(DCComProvider.DATACENTER_ALL,
                    new DomainRedeploySuccessMessage(requestId, new DomainRedeployInfo(domainId, now), now));
        }
    }

    /** a domain of that id is stored */
    public static boolean domainExists(Long domainId) {
        try (Transaction tx = TransactionUtils.beginJoinableTransaction()) {
            JndiUtils.home(DomainLocalHome.class).findByPrimaryKey(domainId);
            return true;
        } catch (ObjectNotFoundException e) {
            return false;
        } catch (FinderException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void sync() {
        lastSyncTime = System.currentTimeMillis();
    }

    @Override
    public void sendBroadcastMsgAPI(String message) throws BroadcastMessageSendingException {
        if (message == null || message.trim().isEmpty()) {
            throw new BroadcastMessageSendingException("The message is empty");
        }
        broadcastMessages.add(message);
    }

    @Override
    public String saveAudioFile(FileKind kind, String fileName, ByteArray data, Long domainId) {
        audioFiles.put(kind + "/" + (domainId == null ? "system" : domainId) + "/" + fileName, data.getData());
        return fileName;
    }
}
