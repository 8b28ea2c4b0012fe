/*
 * Copies cluster data both ways between the persistence-side ClusterCRUDItem and the
 * ClusterRestItem sent over REST. convertToRest builds a new rest item. It turns Long ids into
 * their REST form through one shared StringToLongIdConverter, and turns the stored state value
 * into a FreedomState. convertFromRest reverses those steps into a crud item the caller supplies,
 * and it may throw ConvertStringToLongIdException from the id conversions. The nested messaging
 * and voice API sections depend on the cluster's flags when going out, and on whether the client
 * sent them when coming back.
 */
package com.syratec.sat.rest.cluster;

import com.syratec.sat.FreedomState;
import com.syratec.sat.cluster.ClusterCRUDItem;
import com.syratec.sat.cluster.MessagingClusterItem;
import com.syratec.sat.rest.RestItemConverter;
import com.syratec.sat.rest.converter.converters.ConvertStringToLongIdException;
import com.syratec.sat.rest.converter.converters.StringToLongIdConverter;

public class ClusterRestItemConverter implements RestItemConverter<ClusterCRUDItem, ClusterRestItem> {
    /**
     * One instance serves every id field in both directions: id, region id and farm health monitor
     * id.
     */
    private StringToLongIdConverter converter;

    public ClusterRestItemConverter() {
        this.converter = new StringToLongIdConverter();
    }

    @Override
    public ClusterRestItem convertToRest(ClusterCRUDItem crudItem) {
        final ClusterRestItem restItem = new ClusterRestItem();

        restItem.setEntityVersion(crudItem.getEntityVersion());

        restItem.setId(converter.convertToRest(crudItem.getId()));
        restItem.setName(crudItem.getName());
        restItem.setRole(crudItem.getRole());
        // getRegion() must be non-null here. Its id is cast to Long before conversion, so a region
        // id of any other type fails with ClassCastException.
        restItem.setRegionId(converter.convertToRest((Long) crudItem.getRegion().getId()));
        restItem.setRouteKey(crudItem.getRouteKey());
        restItem.setVersion(crudItem.getVersion());
        // The crud item keeps state as a database value: getByDbValue maps it to the enum, and
        // convertFromRest maps it back with getDbValue.
        restItem.setState(FreedomState.getByDbValue(crudItem.getState()));
        restItem.setVirtualHost(crudItem.getVirtualHost());
        restItem.setVirtualIp(crudItem.getVirtualIp());
        restItem.setPort(crudItem.getPort());
        restItem.setFarmHealthMonitorId(converter.convertToRest(crudItem.getFarmHealthMonitorId()));

        // When the matching flag is false, the section is set to null even if the crud item holds
        // data for it.
        restItem.setMessagingCluster(crudItem.getIsMessagingCluster() ? convert(crudItem.getMessagingCluster()) : null);
        restItem.setVoiceApiCluster(crudItem.getIsVFECluster() ? new VoiceApiClusterRestItem(crudItem.getSbcRouteEndpoints()) : null);
        return restItem;
    }

    @Override
    public void convertFromRest(ClusterRestItem restItem, ClusterCRUDItem crudItem) throws ConvertStringToLongIdException {
        crudItem.setEntityVersion(restItem.getEntityVersion());

        crudItem.setId(converter.convertFromRest(restItem.getId()));
        crudItem.setName(restItem.getName());
        // The role id and region id are written onto the crud item's existing role and region
        // objects, so both getters must return non-null. A missing role clears the role id.
        crudItem.getClusterRole().setId(restItem.getRole() == null ? null : (long) restItem.getRole().getId());
        crudItem.getRegion().setId(converter.convertFromRest(restItem.getRegionId()));
        crudItem.setRouteKey(restItem.getRouteKey());
        crudItem.setVersion(restItem.getVersion());
        crudItem.setState(restItem.getState() == null ? null : restItem.getState().getDbValue());
        crudItem.setVirtualHost(restItem.getVirtualHost());
        crudItem.setVirtualIp(restItem.getVirtualIp());
        crudItem.setPort(restItem.getPort());
        crudItem.setFarmHealthMonitorId(converter.convertFromRest(restItem.getFarmHealthMonitorId()));

        // A section absent from the request leaves the crud item's current credentials or SBC
        // endpoints untouched.
        if (restItem.getMessagingCluster() != null) {
            crudItem.getMessagingCluster().setUserName(restItem.getMessagingCluster().getUserName());
            crudItem.getMessagingCluster().setUserPassword(restItem.getMessagingCluster().getUserPassword());
        }
        if (restItem.getVoiceApiCluster() != null) {
            crudItem.setSbcRouteEndpoints(restItem.getVoiceApiCluster().getSbcRouteEndpoints());
        }
    }

    /**
     * Copies only the user name and password into a fresh rest item.
     */
    private static MessagingClusterRestItem convert(MessagingClusterItem item) {
        MessagingClusterRestItem mcRestItem = new MessagingClusterRestItem();
        mcRestItem.setUserName(item.getUserName());
        mcRestItem.setUserPassword(item.getUserPassword());
        return mcRestItem;
    }
}
