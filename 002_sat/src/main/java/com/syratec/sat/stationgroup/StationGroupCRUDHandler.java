/*
 * Creates and updates station group entities from the edit form item. doCreate looks up the
 * provider and partition, creates the entity with its name, then fills the remaining fields.
 * doUpdate first compares entity versions, then resets provider and partition and fills the same
 * way. fillStationGroupLocal copies the fields, merges the flags, sets the validated regions and
 * saves the RTCPXR config.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.ProviderLocalHome;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationGroupLocalHome;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationGroupFlagsInfo;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.Info;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.RegionsValidator;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.station.StationGroupRTCPXRConfigDAO;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

/**
 * CRUD handler implementation for StationGroup
 */
@Name("stationGroupCRUDHandler")
public class StationGroupCRUDHandler
        extends EJBCRUDHandler<StationGroupLocalHome, StationGroupLocal, StationGroupCRUDItem, Long> {

    private IEntity<ProviderLocalHome, ProviderLocal, Long> providerEntity = Entity.PROVIDER;

    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;

    private IEntity<RegionLocalHome, RegionLocal, Long> regionEntity = Entity.REGION;

    @In
    private EJBFindersProvider finders;

    @In
    private Info info;

    @In
    private RegionsValidator regionsValidator;

    @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;

    public StationGroupCRUDHandler() {
        super(Entity.STATION_GROUP, StationGroupCRUDItem::new);
    }

    @Override
    public StationGroupCRUDItem prepareNewItem() {
        return new StationGroupCRUDItem();
    }

    @Override
    protected void doUpdate(StationGroupLocal local, StationGroupCRUDItem item) throws KnownException {
        // Runs before any setter, so a version mismatch stops the update before this method writes
        // anything.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());

        local.setProvider(providerEntity.find(item.getProviderId()));
        local.setPartition(accountEntity.find(item.getPartitionId()));
        fillStationGroupLocal(local, item);
    }

    @Override
    protected Long doCreate(StationGroupCRUDItem item) throws CreateException, KnownException {
        ProviderLocal provider = providerEntity.find(item.getProviderId());

        PartitionLocal partition = accountEntity.find(item.getPartitionId());
        // Provider, partition and name are passed at creation, and fillStationGroupLocal then sets
        // the name again with the same value.
        StationGroupLocal local = getLocalHome().create(provider, partition, item.getName());

        fillStationGroupLocal(local, item);

        // Returns the id the entity received on creation.
        return local.getId();
    }

    /**
     * Fill stationGroupLocal item from stationGroupCRUDItem.
     */
    private void fillStationGroupLocal(StationGroupLocal local, StationGroupCRUDItem item) throws KnownException {
        // Both regions are looked up and validated before any field is written, so a validation
        // failure leaves the fields untouched by this call. The item's primary and secondary
        // regions must be non-null here.
        RegionLocal primaryRegion = regionEntity.find(item.getPrimaryRegion().getId());
        RegionLocal secondaryRegion = regionEntity.find(item.getSecondaryRegion().getId());
        regionsValidator.validate(primaryRegion, secondaryRegion);

        local.setName(item.getName());
        local.setSerialNum(item.getSerialNumber());
        local.setMac(item.getMacAddress());
        local.setExpiration(item.getExpiration());

        local.setDNS1(item.getDns1());
        local.setDNS2(item.getDns2());
        local.setGateway(item.getGateway());
        local.setIp(item.getIp());

        local.setLogin(item.getLogin());
        local.setPassword(item.getPassword());

        local.setCodecProfile(Entity.CODEC_PROFILE.find(item.getCodecProfileId()));
        local.setSoftphoneTypeId(item.getSoftphoneTypeId());

        // update flags
        long flags = local.getFlags();
        // Starts from the stored value rather than zero, and each result feeds the next call, so
        // both flag sets end up in one value written by a single setFlags.
        flags = FlagInfoUtils.setMeaningFlags(flags, StationCommonFlagsInfo.FLAGS, item.getCommonFlags());
        flags = FlagInfoUtils.setMeaningFlags(flags, StationGroupFlagsInfo.STATION_GROUP_FLAGS,
                item.getStationGroupFlags());
        local.setFlags(flags);

        local.setPrimaryRegion(primaryRegion);
        local.setSecondaryRegion(secondaryRegion);

        // Saved last, after all other fields, through a DAO wrapping this group's entity.
        rtcpxrConfigLoader.save(new StationGroupRTCPXRConfigDAO(local), item.getRtcpxrConfigItem());
    }
}
