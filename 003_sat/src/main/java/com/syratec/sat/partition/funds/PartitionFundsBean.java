/*
 * Drives the conversation-scoped "Transfer Funds" wizard for one account and keeps that account's
 * list of admin fund entries. init must run first: it stores the partition's id and name and loads
 * the list. beginTransferFunds starts a fresh item on the first step, and the next and previous
 * methods move through the three named steps. transferFunds posts the item through the handler,
 * reloads the list and raises a balance-changed event. Failures become faces messages, except a
 * missing partition during init.
 */
package com.syratec.sat.partition.funds;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;
import org.jboss.seam.core.Events;

@Name("partitionFundsBean")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class PartitionFundsBean {
    
    private static final Logger LOG = new Logger(PartitionFundsBean.class);
    
    private static final String MSG_TRUNSFER_FUNDS_DONE =
            "\"Transfer Funds\" operation for Account \"%1$s\" has been successfully completed";
    
    private static final String WIZARD_STEP_ACTION = "Action";
    private static final String WIZARD_STEP_AMOUNT = "Amount";
    private static final String WIZARD_STEP_REVIEW = "Review";
    /**
     * Step names in display order; wizardStep indexes this list, so 0 is Action and 2 is Review.
     */
    private static final List<String> WIZARD_STEPS = Arrays.asList(WIZARD_STEP_ACTION, WIZARD_STEP_AMOUNT,
            WIZARD_STEP_REVIEW);
    
    @In
    private PartitionFundCRUDHandler partitionFundCRUDHandler;
    @In
    private IFacesMessages jsfMessages;
    private NamedIdObject<Long> partition;
    private int wizardStep;
    private PartitionFundCRUDItem transferPartitionFundsItem;
    private List<PartitionFundCRUDItem> partitionFunds;
    
    public void init(PartitionLocal partition) {
        LOG.entering("<init>", partition);
        // Later methods use only the id and name from this value.
        this.partition = (NamedIdObject<Long>) NamedLongIdValue.create(partition);
        try {
            partitionFunds = partitionFundCRUDHandler.loadFunds(partition.getId());
        } catch (DBObjectNotFoundException e) {
            // A partition that can't be found during init is treated as an internal error and
            // rethrown unchecked.
            throw new InternalErrorRuntimeException(e);
        }
    }
    
    public PartitionFundCRUDItem getFunds() {
        return transferPartitionFundsItem;
    }
    
    public List<PartitionFundCRUDItem> getPartitionFunds() {
        return partitionFunds;
    }
    
    public String getWizardStep() {
        return WIZARD_STEPS.get(wizardStep);
    }
    
    public void beginTransferFunds() {
        LOG.entering("beginTransferFunds", partition);
        wizardStep = 0;
        // Each transfer starts from a new empty item tied to the current partition; cancel drops
        // it, so getFunds returns null until the next begin.
        transferPartitionFundsItem = new PartitionFundCRUDItem();
        transferPartitionFundsItem.setPartitionId(partition.getId());
    }
    
    public void cancel() {
        LOG.entering("cancel", partition);
        transferPartitionFundsItem = null;
    }
    
    public void transferFunds() {
        LOG.entering(Level.INFO, "transferFunds", partition, transferPartitionFundsItem);
        try {
            partitionFundCRUDHandler.create(transferPartitionFundsItem);
            jsfMessages.addInfo(MSG_TRUNSFER_FUNDS_DONE, partition.getName());
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
        
        // The list is reloaded and the event raised whether or not create succeeded.
        try {
            partitionFunds = partitionFundCRUDHandler.loadFunds(partition.getId());
        } catch (DBObjectNotFoundException e) {
            // A failed reload keeps the previous list and shows a warning.
            jsfMessages.addWarn(e.getMessage());
        }
        
        // Raised through Seam's event bus for any observer of onBalanceChanged.
        Events.instance().raiseEvent("onBalanceChanged");
    }
    
    public boolean isFirstWizardStep() {
        return wizardStep == 0;
    }
    
    public boolean isLastWizardStep() {
        return wizardStep == WIZARD_STEPS.size() - 1;
    }
    
    public void nextWizardStep() {
        LOG.entering("nextWizardStep", wizardStep, transferPartitionFundsItem);
        // Stepping past Review, from index 2, throws; prevWizardStep likewise refuses to go below
        // index 0.
        if (wizardStep == WIZARD_STEPS.size() - 1) {
            throw new IllegalStateException("there is no next step: " + wizardStep);
        }
        wizardStep++;
    }
    
    public void prevWizardStep() {
        LOG.entering("prevWizardStep", wizardStep, transferPartitionFundsItem);
        if (wizardStep == 0) {
            throw new IllegalStateException("there is no prev step: " + wizardStep);
        }
        wizardStep--;
    }
}
