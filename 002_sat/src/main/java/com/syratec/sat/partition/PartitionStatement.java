package com.syratec.sat.partition;

import com.syratec.inf.acct.interfaces.AcctStmtLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.crud.CRUDItem;

import java.util.Optional;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * Represents a single statement generated for Partition
 */
@Getter
@Setter
@NoArgsConstructor
@ToString
@AutoCoverage
public class PartitionStatement implements CRUDItem<Long> {
	/** unique id */
	private Long id;
	/** tenant to associate statement with */
	private Long tenantId;
	/** numeric date */
	private long date;
	/** total amount */
	private double total;
	/** beginning balance */
	private double startBalance;
	/** ending balance */
	private double endBalance;

	/**
	 * Copies the statement values once. Later changes to the bean are not reflected.
	 */
	public PartitionStatement(final AcctStmtLocal beanStatement) {
		this.id = beanStatement.getId();
		// Null when the statement has no account or the account has no partition.
		this.tenantId = Optional.ofNullable(beanStatement.getAccount())
				.map(account -> account.getPartition())
				.map(partition -> partition.getId())
				.orElse(null);
		// The statement id is stored as the numeric date.
		this.date = beanStatement.getStmtId();
		this.total = beanStatement.getPeriodTotal();
		this.startBalance = beanStatement.getStartingBalance();
		this.endBalance = beanStatement.getEndingBalance();
	}

	@Override
	public void trimStringFields() {
		// NO STRINGS
	}
}
