/*
 * TSM operation on all TS-assigned channels of one billing channels group on the chosen host,
 * where the item holds the group name. Before the manager is called, getObjectsToUpdate loads the
 * group's channels for the host and filters them through TSMUtils.filterNonDChannels, so the base
 * class can change their flags. performOperation then passes only the group name and the operation
 * type to the manager. A missing group or channel becomes a TSMKnownException; other finder
 * failures are wrapped in an unchecked EJBException.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.ChannelCfgLocal;
import com.syratec.telecom.interfaces.ChannelCfgLocalHome;
import com.syratec.util.StrUtils;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

final class TSMBillingChannelsGroupOperation extends TSMComponentOperation {

    private static final String LABEL_TSM_BILLING_CHANNELS_GROUP_OPERATION =
            "All assigned to TS channels of selected billing channels group";
    /**
     * Public message format; %1$s gets the message of the finder's not-found exception.
     */
    public static final String MSG_TSM_CHANNELS_NOT_FOUND =
            "Error while locating channels:  %1$s";
    private static final String TXT_TSM_COMPONENT_NAME_BILLING_CHANNELS_GROUP =
            "all channels of billing group \"%1$s\"";

    public TSMBillingChannelsGroupOperation() {
        super(LABEL_TSM_BILLING_CHANNELS_GROUP_OPERATION);
    }

    @Override
    public void performOperation(final TSManagerOperations manager) throws TSMException {
        manager.performOnBillingChannelGroup(getOperationType(), getItem());
    }

    @Override
    protected Collection<? extends FlaggedObject> getObjectsToUpdate() throws TSMKnownException {
        final String billGroupName = getItem();
        final Collection<ChannelCfgLocal> channels =
                findChannelsOfBillGroup(LocalHomes.getChannelCfgHome(true), getHostId(), billGroupName);
        return TSMUtils.filterNonDChannels(channels);
    }

    private static Collection<ChannelCfgLocal> findChannelsOfBillGroup(
            final ChannelCfgLocalHome localHome, final Long hostId, final String billGroupName) throws TSMKnownException {
        try {
            // The name "default" goes to its own finder, which also receives the literal
            // "default". For example, "default" calls findByHostIdDefaultBillingGroup(hostId,
            // "default"), while "gold" calls findByHostIdBillingGroupName(hostId, "gold").
            if (StrUtils.equals(billGroupName, "default")) {
                return localHome.findByHostIdDefaultBillingGroup(hostId, "default");
            } else {
                return localHome.findByHostIdBillingGroupName(hostId, billGroupName);
            }
        } catch (ObjectNotFoundException e) {
            throw new TSMKnownException(String.format(MSG_TSM_CHANNELS_NOT_FOUND, e.getMessage()), e);
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }

    @Override
    public String getComponentName() {
        // For item "gold" this gives: all channels of billing group "gold".
        return String.format(TXT_TSM_COMPONENT_NAME_BILLING_CHANNELS_GROUP, getItem());
    }

}
