/*
 * Seam component behind the migration config page. On creation it loads the settings once, and
 * save writes the edited object back. Each call builds a new auditable transaction and wraps the
 * handler in it; a KnownException is logged and shown as a JSF error instead of being thrown.
 */
package com.syratec.sat.migrationconfig;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.audit.IAuditor;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.crud.TransactionalCRUDHandler;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;

import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;

@Name(value = "migrationConfigCRUD")
public class MigrationConfigCRUD {

    private final static AtomicLong LOG_ID_FACTORY = new AtomicLong();
    private final static Logger LOG_FACTORY = new Logger(MigrationConfigCRUD.class);
    /**
     * The counter starts at zero and is read once at class load, so this class always logs through
     * sub-logger 0.
     */
    private static final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID_FACTORY.getAndIncrement());

    private static final String MSG_MIGRATION_CONFIG_SUCCESSFULLY_UPDATED = "Migration Config was successfully updated";

    @In
    private TransactionManager transactionManager;

    @In
    private IFacesMessages jsfMessages;

    /**
     * Builds the inner handler from the transaction's auditor, so the config reads and writes it
     * performs go to that auditor.
     */
    private Function<IAuditor, CRUDHandler<MigrationConfigCRUDItem, Long>> migrationConfigCRUDHandlerFactory = MigrationConfigCRUDHandler::new;

    private MigrationConfigCRUDItem config;

    @Create
    public void init() {
        LOG.info("init");
        try {
            // The handler ignores the id, so null is passed; if a KnownException is thrown, config
            // stays null and getConfig returns null.
            config = createHandler().read(null);
        } catch (KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public MigrationConfigCRUDItem getConfig() {
        return config;
    }

    public void save() {
        LOG.info("save " + config);
        try {
            // Writes the object the page has been editing; the success message is added only if
            // update returns without a KnownException.
            createHandler().update(config);
            jsfMessages.addInfo(MSG_MIGRATION_CONFIG_SUCCESSFULLY_UPDATED);
        } catch (KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    private CRUDHandler<MigrationConfigCRUDItem, Long> createHandler() {
        // A new transaction is opened per call, so init and save never share one.
        AuditableTransaction tx = transactionManager.getAuditableTransaction(Application.SAT, Action.MIGRATION_CONFIG_UPDATE);
        return new TransactionalCRUDHandler<>(migrationConfigCRUDHandlerFactory.apply(tx.getAuditor()), tx);
    }
}
