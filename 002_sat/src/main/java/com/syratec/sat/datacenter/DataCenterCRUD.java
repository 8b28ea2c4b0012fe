/*
 * Seam conversation-scoped backing bean for the data center list and edit screens, which wires a
 * query-based searcher, an auditable CRUD handler, the DATA_CENTER permission target and the two
 * dialog ids into the shared CRUD base. It also tells screens whether a service center type may be
 * changed, reading a boolean configuration property under PROPERTY_ROOT through a value cached for
 * one minute, with true as the default.
 */
package com.syratec.sat.datacenter;

import com.syratec.cc.conf.CachedValue;
import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.DataCenterLocalHome;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.Entity;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.search.QLSearcherLongKey;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Logic for data center CRUD screens
 */
@Name("dataCenters")
@Scope(ScopeType.CONVERSATION)
public class DataCenterCRUD extends CRUDBeanLongKey<DataCenterCRUDItem, DataCenterSearchItem, DataCenterSearchItem> {

    private static final CRUDBean.UIIds UI_IDS = new CRUDBean.UIIds("mpEditDataCenter", "mpNewDataCenter");
    private static final String PROPERTY_ROOT = "com.syratec.sat.datacenter.DataCenterCRUD";
    private static final VccConfig VCC_CONFIG = new VccConfig(PROPERTY_ROOT);
    /**
     * One minute, that is 60,000 milliseconds.
     */
    private static final long CONFIG_CACHE_TTL_MSEC = TimeUnit.MINUTES.toMillis(1);
    private static final boolean DEFAULT_CAN_CHANGE_SERVICECENTER_TYPE = true;

    /**
     * This supplier is a non-final static that is captured when each bean instance builds its
     * cached value, so replacing it affects only beans created afterwards.
     */
    static Supplier<Boolean> CAN_CHANGE_SERVICECENTER_TYPE_SUPPLIER = () -> VCC_CONFIG.getBooleanProperty("canChangeServiceCenterType", DEFAULT_CAN_CHANGE_SERVICECENTER_TYPE);
    private CachedValue<Boolean> canChangeServiceCenterType = new CachedValue<>(CONFIG_CACHE_TTL_MSEC, CAN_CHANGE_SERVICECENTER_TYPE_SUPPLIER);

    public DataCenterCRUD() {
        super(new DataCenterSearcher(), new DataCenterSearchItem(),
                CRUDHandlerFactory.auditable(DataCenterCRUDHandler.class), SatPermissionTarget.DATA_CENTER, UI_IDS, DataCenterLocal.class);
    }

    public Boolean canChangeServiceCenterType() {
        return canChangeServiceCenterType.get();
    }

    static class DataCenterSearcher extends QLSearcherLongKey<DataCenterLocalHome, DataCenterLocal, DataCenterSearchItem, DataCenterSearchItem> {

        /**
         * Getting the builder through a supplier lets another builder source take the place of
         * QLBuilder's constructor.
         */
        private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

        public DataCenterSearcher() {
            super(Entity.DATA_CENTER, "dc", "dc.name", DataCenterSearchItem::new);
        }

        @Override
        public QLCondition createQL(DataCenterSearchItem searchCriteria) {
            QLBuilder ql = qlBuilderFactory.get();
            ql.addEqualsCondition("dc.id", searchCriteria.getId());
            ql.addCaseInsensitiveLikeCondition("dc.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeCondition("dc.comments", searchCriteria.getComments());
            ql.addCaseInsensitiveLikeCondition("dc.sccAdminServerUrl", searchCriteria.getSccAdminServerUrl());
            // The type criterion is optional and is turned into its database value only when set,
            // while the region is dereferenced directly, so getRegion() must return a non-null
            // object here.
            ql.addEqualsCondition("dc.type", searchCriteria.getTypeId() == null ? null : searchCriteria.getTypeId().getDbValue());
            ql.addEqualsCondition("dc.region.id", searchCriteria.getRegion().getId());
            ql.addEqualsCondition("dc.RTCPXRConfig", searchCriteria.getRtcpxrConfig());
            ql.addEqualsCondition("dc.RTCPXRPeriod", searchCriteria.getRtcpxrPeriod());
            return ql.getQLCondition();
        }
    }

}
