/*
 * Conversation-scoped CRUD bean behind the station pages. The constructor wires a station
 * searcher, the auditable StationCRUDHandler, station permissions and dialog ids into CRUDBean,
 * and registers this bean as its own listener, so onBegin loads the effective RTCPXR config of the
 * station's group when an item is begun. createBean then builds the bulk action menu from
 * StationAction over the current search results and sets up the region selector from the request's
 * regionId.
 */
package com.syratec.sat.station;

import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationGroupLocalHome;
import com.syratec.inf.interfaces.StationLocal;
import com.syratec.inf.interfaces.StationLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationFlagsInfo;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.region.RegionUtils;
import com.syratec.sat.search.QLSearcher;

import java.util.List;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.annotations.web.RequestParameter;

@SuppressWarnings("serial")
@Name("stationCRUD")
@Scope(ScopeType.CONVERSATION)
public class StationCRUD extends CRUDBean<StationCRUDItem, StationSearchItem, StationSearchItem, Long>
  implements CRUDBeanListener<StationCRUDItem>
{
    private static final CRUDBean.UIIds UI_IDS = new UIIds("mpEditStation", "mpNewStation");

    private IEntity<StationLocalHome, StationLocal, Long> stationEntity = Entity.STATION;

    private IEntity<StationGroupLocalHome, StationGroupLocal, Long> stationGroupEntity = Entity.STATION_GROUP;

    /**
     * Injected from the request and registered as a search parameter in the constructor;
     * createBean uses it to preset the region selector.
     */
    @RequestParameter
    private Long regionId;

    /**
     * Null until createBean runs; exposed to the page through getAction.
     */
    private SatAction<StationAction, ActionHandler, StationSearchItem> action;

    /**
     * Holds the result for the item last passed through onBegin, or from an explicit reload.
     */
    private RTCPXRConfigItem effectiveRTCPXRConfigItem;

    @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;

	public StationCRUD() {
		super(
			new StationSearcher(),
			new StationSearchItem(),
			CRUDHandlerFactory.auditable(StationCRUDHandler.class),
			new PermissionsBuilder().target(SatPermissionTarget.STATION).build(),
			UI_IDS,
			StationLocal.class
		);
        registerSearchParams("regionId");
        setCrudBeanListener(this);
        // Station ids that arrive as text are parsed with Long.valueOf, so a non-numeric id raises
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);
	}

    @Override
    public void onBegin(StationCRUDItem item) {
        // The group id is read from getActiveItem, not from the item argument.
        loadEffectiveRTCPXRConfigItem();
    }

    @Override
    @Create
    public void createBean() {
        super.createBean();
        // Of the two id functions, the first casts each untyped result row to StationSearchItem
        // and the second reads the id from typed items.
        action = new SatAction<>
                (
                        stationEntity.getSatEntity(),
                        StationAction.values(),
                        this::getCRUDSearchResult,
                        item -> ((StationSearchItem) item).getId(),
                        StationSearchItem::getId
                );

        // Presets the advanced search's region selector from the regionId request parameter, which
        // may be null.
        RegionUtils.buildRegionSelector(regionId, getAdvancedSearchBean());
    }

    public List<Long> getAllStationCommonFlags() {
        return FlagInfoUtils.getFlagsBits(StationCommonFlagsInfo.FLAGS);
    }

    public List<Long> getAllStationFlags() {
        return FlagInfoUtils.getFlagsBits(StationFlagsInfo.STATION_FLAGS);
    }

    public String getFlagName(Long flagId) {
        return FlagInfoUtils.getFlagName(flagId, StationFlagsInfo.FLAGS);
    }

    public SatAction<?, ?, ?> getAction() {
        return action;
    }

    public void loadEffectiveRTCPXRConfigItem() {
        // Resolved through the station group with a group-level DAO, so it depends on the active
        // item's stationGroupId, not on the station itself.
        effectiveRTCPXRConfigItem = rtcpxrConfigLoader.loadEffectiveConfig(
            stationGroupEntity,
            getActiveItem().getStationGroupId(),
            StationGroupRTCPXRConfigDAO::new
        );
    }

    public RTCPXRConfigItem getEffectiveRTCPXRConfigItem() {
        return effectiveRTCPXRConfigItem;
    }

    /**
     * Searches station entities under the alias s, adding one condition per criterion field; a new
     * field in StationSearchItem has no effect on the query until a condition for it is added
     * here.
     */
    private static final class StationSearcher
            extends QLSearcher<StationLocalHome, StationLocal, StationSearchItem, StationSearchItem, Long>
    {
        public StationSearcher() {
            super(Entity.STATION, "s", StationSearchItem::new);
        }

        @Override
        public QLCondition createQL(StationSearchItem searchCriteria) {
            QLBuilder ql = new QLBuilder();
            // The id is compared as text; the null check keeps a missing id as null instead of
            // letting String.valueOf turn it into the string null.
            ql.addEqualsCondition("s.id", searchCriteria.getId() == null ? null : String.valueOf(searchCriteria.getId()));
            ql.addEqualsCondition("s.stationGroup.provider.id", searchCriteria.getProviderId());
            // Partition and group names use case-insensitive like matching, while ids and regions
            // use equality.
            ql.addCaseInsensitiveLikeCondition("s.stationGroup.partition.name", searchCriteria.getPartitionName());
            ql.addEqualsCondition("s.primaryRegion.id", searchCriteria.getPrimaryRegionId());
            ql.addEqualsCondition("s.secondaryRegion.id", searchCriteria.getSecondaryRegionId());
            ql.addEqualsCondition("s.stationGroup.id", searchCriteria.getStationGroupId());
            ql.addCaseInsensitiveLikeCondition("s.stationGroup.name", searchCriteria.getStationGroupName());
            return ql.getQLCondition();
        }
    }

}
