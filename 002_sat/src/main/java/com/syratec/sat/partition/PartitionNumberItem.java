/*
 * Copies one phone number record into a form row and tracks a single editable customer-billed
 * flag. The constructor copies the record's fields and reads bit 16 of its flags into two
 * booleans. One holds the value as loaded or last saved, the other the value being edited. A row
 * whose two values differ counts as changed, and PartitionNumbersBean saves only those rows.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;

/**
 * Represents Phone Number used by Partition
 */
public final class PartitionNumberItem {
	private final long id;
	private final String number;
	private final String trunkGroupName;
	private final String dateAssigned;
	private final String dateAvailable;
	private final String comments;
	
	/**
	 * Baseline value, as loaded or as last saved.
	 */
	private boolean originalCustomerBilled;
	/**
	 * Value bound to the form; a save writes it when it differs from the baseline.
	 */
	private boolean customerBilled;

	PartitionNumberItem(final DNISLocal dnis) {
		id = dnis.getId();
		number = dnis.getName();
		trunkGroupName = dnis.getGroup();
		dateAssigned = dnis.getDateAssigned();
		dateAvailable = dnis.getDateAvailable();
		comments = dnis.getComments();

		// flag 16: customer billed
		originalCustomerBilled = FlagsUtil.isSet(dnis.getFlags(), 16);
		// Both values start equal, so a new row has no pending change.
		customerBilled = originalCustomerBilled;
	}

	public long getId() {
		return id;
	}

	public String getNumber() {
		return number;
	}

	public String getTrunkGroupName() {
		return trunkGroupName;
	}

	public String getDateAssigned() {
		return dateAssigned;
	}

	public String getDateAvailable() {
		return dateAvailable;
	}

	public String getComments() {
		return comments;
	}

	public boolean isOriginalCustomerBilled() {
		return originalCustomerBilled;
	}

	/**
	 * Called after a successful save to make the edited value the new baseline.
	 */
	public void setOriginalCustomerBilled(final boolean originalCustomerBilled) {
		this.originalCustomerBilled = originalCustomerBilled;
	}

	public boolean isCustomerBilled() {
		return customerBilled;
	}

	public void setCustomerBilled(final boolean customerBilled) {
		this.customerBilled = customerBilled;
	}

	@Override
	public String toString() {
		return FieldAppender.objectToString(this);
	}
}
