/*
 * Persists station create and update requests from the station form. Both paths end in
 * fillStationLocal, which resolves and validates the primary and secondary regions. It then copies
 * registration settings, password, codec profile, group, softphone type and regions onto the
 * entity, merges the flag selections into the existing flag word, and saves the RTCPXR config
 * through a station DAO. Updates first pass an optimistic lock check against the item's entity
 * version.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RegionLocal;
import com.syratec.inf.interfaces.RegionLocalHome;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationGroupLocalHome;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.inf.interfaces.StationLocalHome;
import com.syratec.inf.utils.CustomerVaultUtils;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationFlagsInfo;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.RegionsValidator;
import com.syratec.sat.crud.EJBCRUDHandler;

import java.util.function.BiConsumer;

import javax.ejb.CreateException;

import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name("stationCRUDHandler")
public class StationCRUDHandler extends EJBCRUDHandler<StationLocalHome, StationLocal, StationCRUDItem, Long> {

    private IEntity<RegionLocalHome, RegionLocal, Long> regionEntity = Entity.REGION;

	private IEntity<StationGroupLocalHome, StationGroupLocal, Long> stationGroupEntity = Entity.STATION_GROUP;

    private BiConsumer<StationLocal, String> passwordConsumer = CustomerVaultUtils::setStationPassword;

    @In private RegionsValidator regionsValidator;
    @In private EJBFindersProvider finders;

    @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;

    public StationCRUDHandler() {
        super(Entity.STATION, StationCRUDItem::new);
    }

    @Override
    public StationCRUDItem prepareNewItem() {
        return new StationCRUDItem();
    }

    @Override
    protected void doUpdate(StationLocal local, StationCRUDItem item) throws KnownException {
        // The version check comes before fillStationLocal, so if it throws, no field has been
        // written.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        fillStationLocal(local, item);
    }

    @Override
    protected Long doCreate(StationCRUDItem item) throws CreateException, KnownException {
        // On create the group is resolved twice: once for the create call and again inside
        // fillStationLocal.
        StationLocal local = getLocalHome().create(stationGroupEntity.find(item.getStationGroupId()));
        fillStationLocal(local, item);
        // The entity id is text and is parsed to the Long key, so a non-numeric id raises
        // NumberFormatException.
        return Long.parseLong(local.getId());
    }

    private void fillStationLocal(StationLocal local, StationCRUDItem item) throws KnownException {

        // Both regions are loaded and validated together before any setter runs, so if validation
        // throws, the entity is left unchanged; a null region on the item fails at getId.
        RegionLocal primaryRegion = regionEntity.find(item.getPrimaryRegion().getId());
        RegionLocal secondaryRegion = regionEntity.find(item.getSecondaryRegion().getId());
        regionsValidator.validate(primaryRegion, secondaryRegion);

		local.setRegExp(item.getRegistrationExpiration());
        local.setRegTime(item.getRegistrationTime());

        passwordConsumer.accept(local, item.getPassword());
        local.setCodecProfile(Entity.CODEC_PROFILE.find(item.getCodecProfileId()));
        local.setStationGroup(stationGroupEntity.find(item.getStationGroupId()));
        local.setSoftphoneTypeId(item.getSoftphoneTypeId());
        local.setPrimaryRegion(primaryRegion);
        local.setSecondaryRegion(secondaryRegion);

        // Starts from the stored flag word rather than zero and applies the common flag selection
        // before the station-specific one; the merged word is written once.
        long flags = local.getFlags();
        flags = FlagInfoUtils.setMeaningFlags(flags, StationCommonFlagsInfo.FLAGS, item.getCommonFlags());
        flags = FlagInfoUtils.setMeaningFlags(flags, StationFlagsInfo.STATION_FLAGS, item.getStationFlags());

        local.setFlags(flags);

        // The RTCPXR config is saved last and against the station itself, while StationCRUD reads
        // the effective config through the station group.
        rtcpxrConfigLoader.save(new StationRTCPXRConfigDAO(local), item.getRtcpxrConfigItem());
    }

}
