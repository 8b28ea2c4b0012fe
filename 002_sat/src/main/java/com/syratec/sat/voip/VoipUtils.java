package com.syratec.sat.voip;

import com.syratec.inf.interfaces.ClusterLocal;
import com.syratec.inf.interfaces.ClusterLocalHome;
import com.syratec.inf.interfaces.ClusterRole;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.FarmType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.Entity;
import com.syratec.sat.FreedomState;
import com.syratec.sat.IEntity;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Voice farms as the VoIP front ends see them, and delivery of changes to the VoIP front end of every
 * data center a change concerns.
 */
@Name("voipUtils")
@Scope(ScopeType.STATELESS)
@AutoCreate
public class VoipUtils {

    private static final Logger LOG = new Logger(VoipUtils.class);

    static final String MSG_NO_VFE_IN_DATA_CENTER = "Data Center (id = %1$s) has no enabled %2$s cluster to notify";

    private static final int DEFAULT_VFE_PORT = 8080;

    private IEntity<ClusterLocalHome, ClusterLocal, Long> clusterEntity = Entity.CLUSTER;
    private BiFunction<String, Integer, VoipFrontEndApi> apiFactory = VoipFrontEndApiImpl::new;

    /**
     * @return the farm as the VoIP front ends see it, or null when it is not a voice farm
     */
    public static VoipFarm getVoipFarm(FarmLocal farm) {
        if (farm == null || !FarmType.getByDBValue(farm.getType()).isVoip()) {
            return null;
        }
        return new VoipFarm(farm);
    }

    /**
     * @return the voice farms the cluster belongs to
     */
    public Set<VoipFarm> getVoipFarms(ClusterLocal cluster) {
        if (cluster == null) {
            return Collections.emptySet();
        }
        return cluster.getFarms().stream()
                .map(VoipUtils::getVoipFarm)
                .filter(Objects::nonNull)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Sends each notification to the VoIP front end of each of its data centers. A front end that fails
     * does not stop the others; the failures are logged.
     *
     * @return the errors, one message per failed delivery
     */
    public List<String> notifyVoip(Collection<VoipFrontEndNotification> notifications) {
        LOG.entering(Level.INFO, "notifyVoip", notifications);
        List<String> errors = new ArrayList<>();
        if (notifications == null) {
            return errors;
        }
        Map<Long, VoipFrontEndApi> apis = new HashMap<>();
        for (VoipFrontEndNotification notification : notifications) {
            for (Long dataCenterId : notification.getDataCenters()) {
                try {
                    VoipFrontEndApi api = apis.get(dataCenterId);
                    if (api == null) {
                        api = getVoipApi(dataCenterId);
                        apis.put(dataCenterId, api);
                    }
                    notification.notify(api);
                } catch (KnownException | RuntimeException e) {
                    LOG.error("can't notify VoIP front end of data center " + dataCenterId + " about " + notification, e);
                    errors.add(e.getMessage());
                }
            }
        }
        return errors;
    }

    /**
     * @return the API of the VoIP front end that serves the data center: an enabled VFE cluster with a member there
     */
    VoipFrontEndApi getVoipApi(long dataCenterId) throws KnownException {
        Collection<ClusterLocal> clusters;
        try {
            clusters = clusterEntity.getHome().findAll();
        } catch (FinderException e) {
            throw new EJBException(e);
        }
        for (ClusterLocal cluster : clusters) {
            if (cluster.getClusterRole() != null
                    && cluster.getClusterRole().isOf(ClusterRole.VFE)
                    && FreedomState.ENABLED.isOf(cluster.getState())
                    && !StringUtils.isEmpty(cluster.getVirtualAddress())
                    && cluster.getDataCentersIds().contains(dataCenterId)) {
                return apiFactory.apply(cluster.getVirtualAddress(),
                        cluster.getPort() == null ? DEFAULT_VFE_PORT : cluster.getPort());
            }
        }
        throw KnownException.createFmt(MSG_NO_VFE_IN_DATA_CENTER, dataCenterId, ClusterRole.VFE.getName());
    }
}
