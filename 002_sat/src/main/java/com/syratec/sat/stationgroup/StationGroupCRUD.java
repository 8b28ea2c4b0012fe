/*
 * Backs the station group list and edit screens as a conversation-scoped Seam component. The
 * constructor gives the base CRUD bean a QL searcher, an auditable handler factory, permissions
 * and panel ids. It also wires a SatAction over the current search results for the bulk actions.
 * When an item is begun, onBegin loads the effective RTCPXR config from the item's partition for
 * display, and createBean prefills the region selector from the regionId request parameter.
 */
package com.syratec.sat.stationgroup;

import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.inf.interfaces.StationGroupLocal;
import com.syratec.inf.interfaces.StationGroupLocalHome;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.logging.flags.FlagInfoUtils;
import com.syratec.logging.flags.StationCommonFlagsInfo;
import com.syratec.logging.flags.StationGroupFlagsInfo;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.RTCPXRConfigItem;
import com.syratec.sat.RTCPXRConfigLoader;
import com.syratec.sat.SatEntity;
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

@Name("stationGroupCRUD")
@Scope(ScopeType.CONVERSATION)
public class StationGroupCRUD
        extends CRUDBean<StationGroupCRUDItem, StationGroupSearchItem, StationGroupSearchItem, Long>
        implements CRUDBeanListener<StationGroupCRUDItem> {

    private static final UIIds UI_IDS = new UIIds("mpEditStationGroup", "mpNewStationGroup");

    /**
     * Seam fills this from the request. It is registered as a search parameter in the constructor
     * and read in createBean.
     */
    @RequestParameter
    private Long regionId;

    private final SatAction<StationGroupAction, ActionHandler, StationGroupSearchItem> action;

    /**
     * Stays null until loadEffectiveRTCPXRConfigItem runs, which onBegin triggers.
     */
    private RTCPXRConfigItem effectiveRTCPXRConfigItem;

    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;

    @In
    private RTCPXRConfigLoader rtcpxrConfigLoader;

    public StationGroupCRUD() {
        super(
                new StationGroupSearcher(),
                new StationGroupSearchItem(),
                CRUDHandlerFactory.auditable(StationGroupCRUDHandler.class),
                new PermissionsBuilder().target(SatPermissionTarget.STATION_GROUP).build(),
                UI_IDS,
                StationGroupLocal.class
        );
        // The action reads selected rows from getCRUDSearchResult when it runs. Both id extractors
        // return the group id; the first one casts an untyped item.
        action = new SatAction<>(SatEntity.STATION_GROUP, StationGroupAction.values(), this::getCRUDSearchResult,
                item -> ((StationGroupSearchItem) item).getId(), StationGroupSearchItem::getId);

        // Ids arrive as strings and are converted with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        registerSearchParams("regionId");
        // Registering the bean as its own listener is what makes onBegin run when an item is
        // opened.
        setCrudBeanListener(this);
        setStringToCrudIdConverter(Long::valueOf);
    }

    @Override
    public void onBegin(StationGroupCRUDItem item) {
        loadEffectiveRTCPXRConfigItem();
    }

    /**
     * Builds the region selector of the advanced search from the optional
     * regionId request parameter.
     */
    @Override
    @Create
    public void createBean() {
        super.createBean();
        RegionUtils.buildRegionSelector(regionId, getAdvancedSearchBean());
    }

    // for easier flag handling
    public List<Long> getAllStationGroupCommonFlags() {
        // Returns the bits of the common flag set, while getAllStationGroupFlags returns the
        // group-only set. The handler merges both sets into one stored flags value.
        return FlagInfoUtils.getFlagsBits(StationCommonFlagsInfo.FLAGS);
    }

    public List<Long> getAllStationGroupFlags() {
        return FlagInfoUtils.getFlagsBits(StationGroupFlagsInfo.STATION_GROUP_FLAGS);
    }

    public String getFlagName(Long flagId) {
        // Names are looked up in StationGroupFlagsInfo.FLAGS, not in either list returned above.
        return FlagInfoUtils.getFlagName(flagId, StationGroupFlagsInfo.FLAGS);
    }

    public SatAction<?, ?, ?> getAction() {
        return action;
    }

    public void loadEffectiveRTCPXRConfigItem() {
        // Requires an active item. The loader gets the item's partition id and a
        // PartitionRTCPXRConfigDAO constructor, whose getParent leads up to the provider level.
        effectiveRTCPXRConfigItem = rtcpxrConfigLoader
                .loadEffectiveConfig(accountEntity, getActiveItem().getPartitionId(), PartitionRTCPXRConfigDAO::new);
    }

    public RTCPXRConfigItem getEffectiveRTCPXRConfigItem() {
        return effectiveRTCPXRConfigItem;
    }

    /**
     * QL Searcher for StationGroup
     */
    private static final class StationGroupSearcher
            extends QLSearcher<StationGroupLocalHome, StationGroupLocal, StationGroupSearchItem, StationGroupSearchItem, Long> {
        public StationGroupSearcher() {
            // Alias sg is the prefix of every path used in createQL.
            super(Entity.STATION_GROUP, "sg", StationGroupSearchItem::new);
        }

        @Override
        public QLCondition createQL(StationGroupSearchItem searchCriteria) {
            QLBuilder ql = new QLBuilder();

            // Id fields are matched exactly, while partition name, name, serial number and MAC use
            // case-insensitive like conditions.
            ql.addEqualsCondition("sg.id", searchCriteria.getId());
            ql.addEqualsCondition("sg.provider.id", searchCriteria.getProviderId());
            ql.addEqualsCondition("sg.primaryRegion.id", searchCriteria.getPrimaryRegionId());
            ql.addEqualsCondition("sg.secondaryRegion.id", searchCriteria.getSecondaryRegionId());
            ql.addCaseInsensitiveLikeCondition("sg.partition.name", searchCriteria.getPartitionName());
            ql.addCaseInsensitiveLikeCondition("sg.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("sg.serialNum", searchCriteria.getSerialNumber());
            ql.addCaseInsensitiveLikeCondition("sg.mac", searchCriteria.getMacAddress());

            return ql.getQLCondition();
        }
    }
}
