/*
 * Converts clusters between the CRUD and REST forms by hand, field by field. Reading flattens the
 * region and role to ids, turns the stored state value into a FreedomState, and attaches a
 * messaging or voice-API sub-object only when the CRUD item's flags call for one. Writing fills an
 * existing CRUD item in place, including its nested role, region and messaging objects, which must
 * already exist.
 */
package com.syratec.sat.rest.cluster;

import com.syratec.sat.FreedomState;
import com.syratec.sat.cluster.ClusterCRUDItem;
import com.syratec.sat.cluster.MessagingClusterItem;
import com.syratec.sat.rest.RestItemConverter;

public class ClusterRestItemConverter implements RestItemConverter<ClusterCRUDItem, ClusterRestItem> {

    @Override
    public ClusterRestItem convertToRest(ClusterCRUDItem item) {
        ClusterRestItem result = new ClusterRestItem();
        result.setEntityVersion(item.getEntityVersion());
        result.setId(item.getId());
        result.setName(item.getName());
        result.setRole(item.getRole());
        // Only the region id goes out, so getRegion() must not return null.
        result.setRegionId(item.getRegion().getId());
        result.setRouteKey(item.getRouteKey());
        result.setVersion(item.getVersion());
        result.setState(FreedomState.getByDbValue(item.getState()));
        result.setVirtualHost(item.getVirtualHost());
        result.setVirtualIp(item.getVirtualIp());
        result.setPort(item.getPort());
        result.setFarmHealthMonitorId(item.getFarmHealthMonitorId());
        // The sub-object is added only when the flag is set, and convert() copies just the user
        // name, so the password never leaves the server.
        result.setMessagingCluster(item.getIsMessagingCluster() ? convert(item.getMessagingCluster()) : null);
        result.setVoiceApiCluster(item.getIsVFECluster() ? new VoiceApiClusterRestItem(item.getSbcRouteEndpoints()) : null);
        return result;
    }

    @Override
    public void convertFromRest(ClusterRestItem restItem, ClusterCRUDItem crudItem) {
        crudItem.setEntityVersion(restItem.getEntityVersion());
        crudItem.setId(restItem.getId());
        crudItem.setName(restItem.getName());
        // An absent role clears the role id. A present role has its int id widened to long, so
        // role id 3 becomes 3L.
        crudItem.getClusterRole().setId(restItem.getRole() == null ? null : (long) restItem.getRole().getId());
        crudItem.getRegion().setId(restItem.getRegionId());
        crudItem.setRouteKey(restItem.getRouteKey());
        crudItem.setVersion(restItem.getVersion());
        // A null state stays null instead of being looked up.
        crudItem.setState(restItem.getState() == null ? null : restItem.getState().getDbValue());
        crudItem.setVirtualHost(restItem.getVirtualHost());
        crudItem.setVirtualIp(restItem.getVirtualIp());
        crudItem.setPort(restItem.getPort());
        crudItem.setFarmHealthMonitorId(restItem.getFarmHealthMonitorId());
        // The messaging block is optional. The password is copied only when it is sent, so a
        // request without it leaves the stored password as it was.
        if (restItem.getMessagingCluster() != null) {
            crudItem.getMessagingCluster().setUserName(restItem.getMessagingCluster().getUserName());
            if (restItem.getMessagingCluster().getUserPassword() != null) {
                crudItem.getMessagingCluster().setUserPassword(restItem.getMessagingCluster().getUserPassword());
            }
        }
        // SBC route endpoints are replaced only when a voice-API block is present; otherwise they
        // keep their current value.
        if (restItem.getVoiceApiCluster() != null) {
            crudItem.setSbcRouteEndpoints(restItem.getVoiceApiCluster().getSbcRouteEndpoints());
        }
    }

    private static MessagingClusterRestItem convert(MessagingClusterItem item) {
        MessagingClusterRestItem result = new MessagingClusterRestItem();
        result.setUserName(item.getUserName());
        return result;
    }
}
