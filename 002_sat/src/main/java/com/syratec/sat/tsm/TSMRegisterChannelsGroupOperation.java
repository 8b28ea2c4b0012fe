/*
 * Runs an operation on every channel of one named register group of a host. The item set on the
 * operation is the group name. performOperation passes that name and the operation type to the
 * remote manager in a single call. getObjectsToUpdate loads the group's channels for the host and
 * drops D-channels through TSMUtils. The host id and item must be set before either method runs.
 */
package com.syratec.sat.tsm;

import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.telecom.interfaces.ChannelCfgLocal;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

final class TSMRegisterChannelsGroupOperation extends TSMComponentOperation {

    private static final String LABEL_TSM_REGISTER_CHANNELS_GROUP_OPERATION = "All assigned to TS channels of selected register channels group";
    private static final String TXT_TSM_COMPONENT_NAME_REGISTER_CHANNELS_GROUP = "all channels of register group \"%1$s\"";

    public TSMRegisterChannelsGroupOperation() {
        super(LABEL_TSM_REGISTER_CHANNELS_GROUP_OPERATION);
    }

    @Override
    public void performOperation(TSManagerOperations manager) throws TSMException {
        manager.performOnRegistrationChannelGroup(getOperationType(), getItem());
    }

    @Override
    protected Collection<? extends FlaggedObject> getObjectsToUpdate() throws TSMKnownException {
        try {
            final String regGroupName = getItem();
            final Collection<ChannelCfgLocal> channels = LocalHomes.getChannelCfgHome(true).findByHostIdRegisterGroupName(getHostId(), regGroupName);
            return TSMUtils.filterNonDChannels(channels);
        } catch (ObjectNotFoundException e) {
            throw new TSMKnownException(String.format("Error while locating channels:  %1$s", e.getMessage()), e);
        } catch (FinderException e) {
            // Any other finder failure is wrapped in the unchecked EJBException instead of being
            // reported as a known error.
            throw new EJBException(e);
        }
    }

    @Override
    public String getComponentName() {
        // For example, an item of north gives: all channels of register group "north".
        return String.format(TXT_TSM_COMPONENT_NAME_REGISTER_CHANNELS_GROUP, getItem());
    }

}
