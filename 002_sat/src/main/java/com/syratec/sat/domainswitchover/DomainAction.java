/*
 * Lists the domain actions offered in the UI, each with a display name, a reply flag and the id of
 * its parameters panel. Each constant also acts as a factory: createActionHandler builds the
 * DomainActionHandler that runs the action over the selected domains. Four MGR actions go through
 * MgrBaseActionHandler, each with a nested operation. That operation sends its MgrRequestType, the
 * domain id and the action GUID to HaManagerServiceMBean.domainMgrOperation. The SCC switchover,
 * schedule and failover actions use their own handlers.
 */
package com.syratec.sat.domainswitchover;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.MgrRequestType;
import com.syratec.util.FieldAppender;

import java.util.Collection;

public enum DomainAction {
    /**
     * The SCC-only switchover expects no reply and opens the mpSccSwitchoverParams panel.
     */
    GR_START_SCC_SWITCHOVER("GR: Start Switchover (SCC only)", false, "mpSccSwitchoverParams") {
        @Override
        public DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains) {
            return new SccActionHandler(selectedDomains);
        }
    },
    /**
     * Scheduling expects a reply and collects its settings in the mpMgrParams panel.
     */
    MGR_START("MGR: Schedule Switchover", true, "mpMgrParams") {
        @Override
        public DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains) {
            return new MgrStartActionHandler(selectedDomains);
        }
    },
    /**
     * Cancel, force complete and complete by failover expect a reply and only ask for
     * confirmation. Each call creates a fresh operation object.
     */
    MGR_CANCEL("MGR: Cancel", true, "mpConfirmDomainAction") {
        @Override
        public DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains) {
            return new MgrBaseActionHandler(new MgrCancelOperation(), selectedDomains);
        }
    },
    MGR_COMPLETE("MGR: Complete Forcibly", true, "mpConfirmDomainAction") {
        @Override
        public DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains) {
            return new MgrBaseActionHandler(new MgrForceCompleteOperation(), selectedDomains);
        }
    },
    MGR_COMPLETE_BY_FAILOVER("MGR: Complete by Failover", true, "mpConfirmDomainAction") {
        @Override
        public DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains) {
            return new MgrBaseActionHandler(new MgrForceCompleteByFailoverOperation(), selectedDomains);
        }
    },
    /**
     * Clear shares the confirmation panel but, unlike the other MGR_ operations, has hasReply
     * false.
     */
    MGR_CLEAR("MGR: Clear", false, "mpConfirmDomainAction") {
        @Override
        public DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains) {
            return new MgrBaseActionHandler(new MgrClearOperation(), selectedDomains);
        }
    },
    /**
     * Starting failover expects no reply and opens mpSwitchoverParams instead of a confirmation.
     */
    MGR_START_FAILOVER("MGR: Start Failover", false, "mpSwitchoverParams") {
        @Override
        public DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains) {
            return new MgrStartFailoverActionHandler(selectedDomains);
        }
    };

    private final String uiName;
    private final boolean hasReply;
    private final String paramsPanelId;

    DomainAction(String uiName, boolean hasReply, String paramsPanelId) {
        this.uiName = uiName;
        this.hasReply = hasReply;
        this.paramsPanelId = paramsPanelId;
    }

    /**
     * Every constant overrides this. selectedDomains is handed to the new handler as given.
     */
    public abstract DomainActionHandler createActionHandler(Collection<DomainItem> selectedDomains);

    public String getUiName() {
        return uiName;
    }

    public boolean getHasReply() {
        return hasReply;
    }

    public String getParamsPanelId() {
        return paramsPanelId;
    }

    /**
     * Private base for the nested operations below. It binds each operation to one constant and
     * derives hasReply from that constant.
     */
    private static abstract class BaseMgrOperation implements MgrOperation {

        private final DomainAction domainAction;

        public BaseMgrOperation(DomainAction domainAction) {
            this.domainAction = domainAction;
        }

        @Override
        public final DomainAction getDomainAction() {
            return domainAction;
        }

        @Override
        public final boolean hasReply() {
            return domainAction.getHasReply();
        }

        @Override
        public final String toString() {
            return FieldAppender.objectToString(this);
        }

    }

    private static final class MgrCancelOperation extends BaseMgrOperation {

        public MgrCancelOperation() {
            // This constructor runs only from createActionHandler, which is called on a constant
            // that already exists. That makes MGR_CANCEL available here.
            super(DomainAction.MGR_CANCEL);
        }

        @Override
        public void perform(HaManagerServiceMBean service, long domainId, String actionGuid) throws Exception {
            // The four nested operations differ only in the MgrRequestType. Each passes null for
            // the last two arguments.
            service.domainMgrOperation(actionGuid, MgrRequestType.CANCEL, domainId, null, null);
        }

    }

    private static final class MgrForceCompleteOperation extends BaseMgrOperation {

        public MgrForceCompleteOperation() {
            super(DomainAction.MGR_COMPLETE);
        }

        @Override
        public void perform(HaManagerServiceMBean service, long domainId, String actionGuid) throws Exception {
            service.domainMgrOperation(actionGuid, MgrRequestType.FORCE_COMPLETE, domainId, null, null);
        }

    }

    private static final class MgrForceCompleteByFailoverOperation extends BaseMgrOperation {

        public MgrForceCompleteByFailoverOperation() {
            super(DomainAction.MGR_COMPLETE_BY_FAILOVER);
        }

        @Override
        public void perform(HaManagerServiceMBean service, long domainId, String actionGuid) throws Exception {
            service.domainMgrOperation(actionGuid, MgrRequestType.COMPLETE_BY_FAILOVER, domainId, null, null);
        }

    }

    private static final class MgrClearOperation extends BaseMgrOperation {

        public MgrClearOperation() {
            super(DomainAction.MGR_CLEAR);
        }

        @Override
        public void perform(HaManagerServiceMBean service, long domainId, String actionGuid) throws Exception {
            service.domainMgrOperation(actionGuid, MgrRequestType.CLEAR, domainId, null, null);
        }
    }
}
