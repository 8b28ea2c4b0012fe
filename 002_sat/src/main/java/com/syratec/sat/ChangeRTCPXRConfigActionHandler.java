/*
 * Adapts a ChangeRTCPXRConfigAction to the ActionHandler contract. The public constructor reduces
 * the selected items to a set of their ids and builds the action from it. performAction runs that
 * action and then calls search on the search bean resolved through the component factory, so the
 * listing reflects the change. getData returns the same action instance, so values set on it are
 * the ones performAction applies.
 */
package com.syratec.sat;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.sat.action.ActionHandler;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ChangeRTCPXRConfigActionHandler<T> implements ActionHandler {

    private static final Logger LOG = new Logger(ChangeRTCPXRConfigActionHandler.class);

    private ChangeRTCPXRConfigAction<T> performer;
    private Class<? extends SearchBean> serachBeanClass;
    private ChangeRTCPXRConfigAction.SeamComponentFactory seamComponentFactory;

    public ChangeRTCPXRConfigActionHandler(
            List<? extends LongIdObject> items,
            IEntity<?, T, Long> entity,
            Function<T, RTCPXRConfigDAO> daoFactory,
            Class<? extends SearchBean> searchBeenClass) {
        // Collecting into a set collapses duplicate ids, so the count the action reports is the
        // number of distinct ids.
        this(new ChangeRTCPXRConfigAction<T>(entity, items.stream().map(s -> s.getId()).collect(Collectors.toSet()), daoFactory),
            searchBeenClass,
            SeamUtils::getComponent);
    }

    @VisibleForTesting
    ChangeRTCPXRConfigActionHandler(ChangeRTCPXRConfigAction<T> performer, Class<? extends SearchBean> searchBeenClass, ChangeRTCPXRConfigAction.SeamComponentFactory seamComponentFactory) {
        this.performer = performer;
        this.serachBeanClass = searchBeenClass;
        this.seamComponentFactory = seamComponentFactory;
    }

    @Override
    public String getUiPanelId() {
        return ChangeRTCPXRConfigAction.UI_PANEL_ID;
    }

    @Override
    public void performAction() throws KnownException {
        LOG.entering("performAction", new Object[0]);
        performer.performAction();
        // The search only runs if the action returns normally. A KnownException from the action
        // skips the refresh.
        seamComponentFactory.create(serachBeanClass).search();
    }


    public ChangeRTCPXRConfigAction<T> getData() {
        return performer;
    }
}
