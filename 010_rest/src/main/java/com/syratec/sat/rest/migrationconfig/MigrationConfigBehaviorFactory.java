/*
 * Gives the generic REST CRUD machinery its transactions and its handler for the migration
 * configuration. Each transaction is an auditable one, tagged with the REST API application and
 * the migration-config-update action. The handler is built from that transaction's auditor, so its
 * changes are audited within that same transaction.
 */
package com.syratec.sat.rest.migrationconfig;

import com.syratec.logging.Action;
import com.syratec.logging.Application;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.crud.CRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.rest.BehaviorFactory;

class MigrationConfigBehaviorFactory implements BehaviorFactory<MigrationConfigCRUDItem, Long, AuditableTransaction> {

	private TransactionManager transactionManager = new TransactionManager();

	@Override
	public AuditableTransaction createTransaction() {
		return transactionManager.getAuditableTransaction(Application.SAT_REST_API, Action.MIGRATION_CONFIG_UPDATE);
	}

	@Override
	public CRUDHandler<MigrationConfigCRUDItem, Long> createCRUDHandler(AuditableTransaction transaction) {
		// The raw cast lets the created handler be returned under the
		// `CRUDHandler<MigrationConfigCRUDItem, Long>` signature.
		return (CRUDHandler) new MigrationConfigCRUDHandler(transaction.getAuditor());
	}
}
