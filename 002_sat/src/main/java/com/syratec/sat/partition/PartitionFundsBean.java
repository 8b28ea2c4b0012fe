/*
 * Backs a three-step wizard that credits or debits a partition's account, and lists the account's
 * Admin log entries as fund items. Only the partition id is kept, and transferFunds and each
 * reload look the partition up again by id. beginTransferFunds must run first, since it creates
 * the item that the later steps and transferFunds read, and it resets the step to the first one.
 * nextWizardStep and prevWizardStep then move the index that getWizardStep maps to a step name.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.inf.acct.interfaces.AccountException;
import com.syratec.inf.acct.interfaces.AcctLog;
import com.syratec.inf.acct.interfaces.AcctLogEntryValue;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.sat.EJBFinders;
import com.syratec.sat.partition.funds.PartitionFundItem;
import com.syratec.sat.partition.funds.TransferPartitionFundsItem;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.ejb.FinderException;

import org.apache.log4j.Level;
import org.jboss.seam.core.Events;

public class PartitionFundsBean {

    private static final Logger LOG = new Logger(PartitionFundsBean.class);

    private static final String MSG_TRUNSFER_FUNDS_DONE = "\"Transfer Funds\" operation for Account \"%1$s\" has been successfully completed";
    private static final String MSG_CANT_EDIT_REMOVED_ACCOUNT = "Account is marked as removed, so it can't be edited";

    private static final String WIZARD_STEP_ACTION = "Action";
    private static final String WIZARD_STEP_AMOUNT = "Amount";
    private static final String WIZARD_STEP_REVIEW = "Review";


    private static final List<String> WIZARD_STEPS =
        Arrays.asList(WIZARD_STEP_ACTION, WIZARD_STEP_AMOUNT, WIZARD_STEP_REVIEW);


    private final Long partitionId;
    /**
     * Index into WIZARD_STEPS, kept between 0 and 2 by the step methods; for example, 1 maps to
     * "Amount".
     */
    private int wizardStep;
    private TransferPartitionFundsItem transferPartitionFundsItem;
    private List<PartitionFundItem> partitionFunds;


    public PartitionFundsBean(PartitionLocal local) {
        LOG.entering("<init>", local);

        this.partitionId = local.getId();
        this.partitionFunds = loadFunds(local);
    }

    public TransferPartitionFundsItem getFunds() {
        return transferPartitionFundsItem;
    }

    public List<PartitionFundItem> getPartitionFunds() {
        return partitionFunds;
    }

    public String getWizardStep() {
        return WIZARD_STEPS.get(wizardStep);
    }

    public void beginTransferFunds() {
        LOG.entering("beginTransferFunds", this.partitionId);
        wizardStep = 0;
        transferPartitionFundsItem = new TransferPartitionFundsItem();
    }
    
    /**
     * Drops the transfer item but leaves wizardStep as it is; the next beginTransferFunds resets
     * it.
     */
    public void cancel() {

        LOG.entering("cancel", this.partitionId);
        transferPartitionFundsItem = null;
    }

    /**
     * Runs the credit or debit in a joinable transaction that commits only when no exception is
     * thrown, and ends it in the finally block either way. Any failure, including the
     * removed-account check, becomes an error message. The fund list is then reloaded and
     * onBalanceChanged raised whether or not the transfer succeeded; a reload failure is only a
     * warning.
     */
    public void transferFunds() {
        LOG.entering(Level.INFO, "transferFunds", new Object[]{this.partitionId, transferPartitionFundsItem});

        Transaction t = TransactionUtils.beginJoinableTransaction();
        try {

            PartitionLocal partition = EJBFinders.findPartitionById(this.partitionId);

            // flag bit 5 marks a removed account
            if (FlagsUtil.isSet(partition.getFlags(), 5)) {

                throw new KnownException(MSG_CANT_EDIT_REMOVED_ACCOUNT);
            }

            // getCredit selects the direction; both calls pass "Admin" as the last argument, the
            // same string that getAcctLogEntries gives to getAcctLogForCategory.
            if (transferPartitionFundsItem.getCredit()) {
                partition.getAccount().credit(
                        transferPartitionFundsItem.getAmount(),
                        transferPartitionFundsItem.getReason(),
                        "Admin");
            } else {
                partition.getAccount().debit(
                        transferPartitionFundsItem.getAmount(),
                        transferPartitionFundsItem.getReason(),
                        "Admin");
            }

            t.commit();
            FacesMessages.addInfo(MSG_TRUNSFER_FUNDS_DONE, partition.getName());
        } catch (Exception ex) {
            LOG.error(ex);
            FacesMessages.addError(ex);
        } finally {
            t.end();
        }


        try {
            this.partitionFunds = loadFunds(EJBFinders.findPartitionById(this.partitionId));
        } catch(Exception e) {
            FacesMessages.addWarn(e.getMessage());
        }

        Events.instance().raiseEvent("onBalanceChanged");
    }

    public boolean isFirstWizardStep() {

        return wizardStep == 0;
    }

    public boolean isLastWizardStep() {

        return wizardStep == WIZARD_STEPS.size() - 1;
    }

    /**
     * Moves forward one step and throws IllegalStateException at the Review step; prevWizardStep
     * mirrors this at the Action step.
     */
    public void nextWizardStep() {
        LOG.entering("nextWizardStep", wizardStep, this.transferPartitionFundsItem);

        if (wizardStep == WIZARD_STEPS.size() - 1) {

            throw new IllegalStateException("there is no next step: " + wizardStep);
        }
        wizardStep += 1;
    }

    public void prevWizardStep() {
        LOG.entering("prevWizardStep", wizardStep, this.transferPartitionFundsItem);

        if (wizardStep == 0) {

            throw new IllegalStateException("there is no prev step: " + wizardStep);
        }
        wizardStep -= 1;
    }

    private static List<PartitionFundItem> loadFunds(PartitionLocal partitionLocal) {
        List<PartitionFundItem> items = new ArrayList<PartitionFundItem>();

        for (AcctLogEntryValue value : getAcctLogEntries(partitionLocal)) {
            items.add(new PartitionFundItem(value));
        }

        return items;
    }

    /**
     * Reads entries from the account's Admin log; an AccountException or FinderException is logged
     * and yields an empty list, so the constructor and reloads still get a list.
     */
    private static Collection<AcctLogEntryValue> getAcctLogEntries(PartitionLocal partitionLocal) {
        try {
            AcctLog accountLog = partitionLocal.getAccount().getAcctLogForCategory("Admin", true);

            return accountLog.findEntries(180);
        } catch (AccountException | FinderException e) {

            LOG.error(e);
            return Collections.emptyList();
        }
    }
}
