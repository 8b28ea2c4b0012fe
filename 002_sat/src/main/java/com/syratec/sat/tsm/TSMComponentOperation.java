/*
 * Base class for TSM operations on one component of a host. The caller sets host id, item,
 * operation id and, where needed, the extra value, and then calls execute. execute resolves the
 * host name, then validates and sets or clears the flag at position 0 on the objects from
 * getObjectsToUpdate inside one transaction, and commits. It waits for RW-to-RO replication and
 * only then calls the subclass's performOperation on the TSM manager for that host. Subclasses
 * provide the target objects, the manager call and the display name.
 */
package com.syratec.sat.tsm;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.TransactionUtils;
import com.syratec.db.replication2.ReplicationUtils;
import com.syratec.inf.interfaces.FlaggedObject;
import com.syratec.util.FlagsUtil;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.TSMException;
import com.syratec.inf.interfaces.TSManagerOperations;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.EJBFinders;

import java.security.InvalidParameterException;
import java.util.Collection;

import org.jboss.logging.Logger;

public abstract class TSMComponentOperation {
    private static final Logger log = Logger.getLogger(TSMComponentOperation.class);

    private final String title;
    /**
     * Null for operations that take no extra value; only the two-argument constructor sets it.
     */
    private final String extraValueTitle;
    /**
     * Turned into an operation type through TSMOperation.getOperationById whenever
     * getOperationType is called.
     */
    private int idOperation;
    private String item;
    /**
     * Used as a domain host id in execute, and by subclasses as the host whose channels are
     * searched.
     */
    private Long hostId;

    protected abstract void performOperation(TSManagerOperations manager) throws TSMException;

    protected abstract Collection<? extends FlaggedObject> getObjectsToUpdate() throws TSMKnownException;

    public abstract String getComponentName();

    protected TSMComponentOperation(final String title) {
        this(title, null);
    }

    protected TSMComponentOperation(final String title, final String extraValueTitle) {
        this.title = title;
        this.extraValueTitle = extraValueTitle;
    }

    /**
     * The default accepts everything. Subclasses override it to reject a request before flags
     * change.
     */
    protected void validate() throws TSMKnownException {
    }

    public void execute() throws TSMKnownException {
        log.debug("execute()");

        final String hostName;
        try {
            // The host name is resolved before the transaction starts, so an unknown host fails
            // without touching any flags.
            hostName = DomainHostUtils.getHostName(EJBFinders.findDomainHostById(hostId));
        } catch (DBObjectNotFoundException e) {
            throw new TSMKnownException(e.getMessage(), e);
        }

        final Transaction t = TransactionUtils.beginJoinableTransaction();
        // commit is reached only if validation and the flag updates both finish. end runs in any
        // case.
        try {
            log.debug("going to validate data");
            validate();

            log.debug("going to update flags");
            updateComponentFlags();
            t.commit();
        } finally {
            t.end();
        }

        log.debug(String.format("going to perform TSM operation: %1$s; host: %2$s", toString(), hostName));
        // wait until the committed flag changes are replicated from the main RW database to RO
        ReplicationUtils.waitMainDBRWToROReplication();

        try {
            // By this point the flag changes are already committed, so a failing manager call
            // leaves them in place and is reported as a TSMKnownException.
            performOperation(TSMUtils.getTSMManager(hostName));
        } catch (TSMException e) {
            throw new TSMKnownException(e.getMessage(), e);
        }
    }

    private void updateComponentFlags() throws TSMKnownException {
        final TSManagerOperations.OperationType operation = getOperationType();
        // START and RESET clear the flag and FORCE_STOP and GR_STOP set it. Any other type throws
        // the unchecked InvalidParameterException inside the transaction, before commit.
        switch (operation) {
            case START:
            case RESET:
                doUpdateComponentFlags(false);
                break;
            case FORCE_STOP:
            case GR_STOP:
                doUpdateComponentFlags(true);
                break;
            default:
                throw new InvalidParameterException("unexpected OperationType value: " + operation);
        }
    }

    private void doUpdateComponentFlags(final boolean disabled) throws TSMKnownException {
        // The subclass collection is loaded inside the transaction that execute opened.
        final Collection<? extends FlaggedObject> objects = getObjectsToUpdate();

        if (log.isDebugEnabled()) {
            log.debug(String.format("going to update flags for %1$s object(s)", objects.size()));
        }
        for (FlaggedObject object : objects) {
            object.setFlags(FlagsUtil.set(object.getFlags(), 0, disabled));
        }
    }

    @Override
    public String toString() {
        return String.format(
                "operation: %1$s; component: %2$s; item: %3$s",
                getOperationType(),
                getTitle(),
                getItem()
        );
    }

    /**
     * The fully qualified class name of the subclass, for example
     * com.syratec.sat.tsm.TSMChannelOperation, identifies the kind of operation.
     */
    public String getId() {
        return getClass().getName();
    }

    public String getTitle() {
        return title;
    }

    public String getExtraValueTitle() {
        return extraValueTitle;
    }

    public String getItem() {
        return item;
    }

    public void setItem(final String item) {
        this.item = item;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(final Long hostId) {
        this.hostId = hostId;
    }

    public int getIdOperation() {
        return idOperation;
    }

    public void setIdOperation(final int operation) {
        this.idOperation = operation;
    }

    /**
     * Depends on setIdOperation having been called with an id that TSMOperation knows.
     */
    public TSMOperation getTSMOperation() {
        return TSMOperation.getOperationById(getIdOperation());
    }

    public TSManagerOperations.OperationType getOperationType() {
        return getTSMOperation().getType();
    }

    /**
     * By default the extra value is ignored; TSMChannelOperation overrides this to parse a channel
     * number.
     */
    public void setExtra(final String extra) throws KnownException {
    }
}
