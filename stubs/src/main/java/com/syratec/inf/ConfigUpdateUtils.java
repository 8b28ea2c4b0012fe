// Stand-in for the platform's infrastructure module (com.syratec.inf): tells the platform's servers that
// configuration changed, by messages on the DCCom bus.
package com.syratec.inf;

import com.syratec.dccom.DCComProvider;
import com.syratec.inf.acct.SyncRoutingPriorityMessage;

import java.io.Serializable;

import lombok.Value;

public final class ConfigUpdateUtils {

    private ConfigUpdateUtils() {
    }

    /** A configuration object of some kind changed (id null when the whole kind is to be reloaded). */
    @Value
    public static class ConfigUpdateMessage implements Serializable {

        private static final long serialVersionUID = 1L;

        String source;
        String subject;
        Long id;
    }

    public static void dataSourceCreated(String source, String dataCenterName, Long dataSourceId) {
        send(dataCenterName, new ConfigUpdateMessage(source, "DataSourceCreated", dataSourceId));
    }

    public static void sendNASUpdateMessage(String source, Long nasId) {
        send(DCComProvider.DATACENTER_ALL, new ConfigUpdateMessage(source, "NASUpdated", nasId));
    }

    public static void syncRoutingPriority(String source) {
        send(DCComProvider.DATACENTER_ALL, new SyncRoutingPriorityMessage(source));
    }

    public static void syncSipDispatchers(String source) {
        send(DCComProvider.DATACENTER_ALL, new ConfigUpdateMessage(source, "SipDispatchers", null));
    }

    public static void updateNoticeConfig(String source, Long noticeId) {
        send(DCComProvider.DATACENTER_ALL, new ConfigUpdateMessage(source, "NoticeUpdated", noticeId));
    }

    public static void vccConfigChanged(String source, VccConfigChangedMessage.VccConfigProperty before,
            VccConfigChangedMessage.VccConfigProperty after) {
        send(DCComProvider.DATACENTER_ALL, new VccConfigChangedMessage(source, before, after));
    }

    private static void send(String dataCenterName, Serializable message) {
        DCComProvider.getInstance().publish(dataCenterName, message);
    }
}
