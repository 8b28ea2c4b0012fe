/*
 * Holds a partition's phone numbers as rows sorted by number and saves edits to their
 * customer-billed flag. The constructor turns each number record into a PartitionNumberItem.
 * updateCustomerBilledFlag() picks the rows whose flag was edited and writes bit 16 for each in
 * one audited transaction. Once the transaction commits, it resets every row's baseline and shows
 * a message with the count.
 */
package com.syratec.sat.partition;

import com.syratec.inf.interfaces.DNISLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.logging.Action;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.audit.AuditableTransaction;
import com.syratec.sat.seam.FacesMessages;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.Level;

/**
 * List of Phone Numbers used by Partition
 */
public class PartitionNumbersBean {
	private static final Logger LOG = new Logger(PartitionNumbersBean.class);

	private static final String MSG_CUSTOMER_BILLED_FLAG_UPDATED = "Customer Billed Flag has been updated for %1$s Phone Numbers.";

	/**
	 * Each bean creates its own transaction manager instead of getting one injected.
	 */
	private TransactionManager transactionManager = new TransactionManager();

	private List<PartitionNumberItem> numbers;

	public PartitionNumbersBean(final PartitionLocal partition) {
		LOG.entering("<init>", partition);

		Collection<DNISLocal> dnis = partition.getDNISs();
		// Sorts by comparing the number strings, not numeric values, so "100" sorts before "20".
		numbers = dnis.stream()
				.map(PartitionNumberItem::new)
				.sorted((n1, n2) -> n1.getNumber().compareTo(n2.getNumber()))
				.collect(Collectors.toList());
	}

	public List<PartitionNumberItem> getNumbers() {
		return numbers;
	}

	public void updateCustomerBilledFlag() {
		LOG.entering(Level.INFO, "updateCustomerBilledFlag"); // NOSONAR
		
		try {
			// Keys the changed rows by record id. Collectors.toMap throws on a duplicate id, and
			// the outer catch reports that as an error.
			Map<Long, PartitionNumberItem> updatedItems = numbers.stream()
					.filter(number -> number.isOriginalCustomerBilled() != number.isCustomerBilled())
					.collect(Collectors.toMap(PartitionNumberItem::getId, item -> item));
	
			try (AuditableTransaction t = transactionManager.beginAuditableTransaction(Action.DNIS_UPDATE)) {
				for (Long dnisId : updatedItems.keySet()) {
					// Loads each record through the transaction under the DNIS_UPDATE action, then
					// sets bit 16 to the row's edited value while leaving the other bits as they
					// were.
					DNISLocal dnis = t.auditUpdate(Entity.DNIS, dnisId);
					// flag 16: customer billed
					dnis.setFlags(
							FlagsUtil.set(
									dnis.getFlags(), 
									16, 
									updatedItems.get(dnis.getId()).isCustomerBilled()));
				}
				// The commit comes before the baselines are reset. If it throws, the rows keep
				// their old baselines and the edits stay pending for another try.
				t.commit();
			}
	
			// update original flags for affected phone numbers
			numbers.forEach(number -> number.setOriginalCustomerBilled(number.isCustomerBilled()));
	
			// Reports how many rows changed: with three edits it reads "...updated for 3 Phone
			// Numbers." With no edits the transaction still commits and the count is 0.
			FacesMessages.addInfo(MSG_CUSTOMER_BILLED_FLAG_UPDATED, updatedItems.size());
		} catch (Exception e) {
			// Any failure is logged and shown to the user instead of being thrown back to the
			// caller.
			LOG.error(e);
			FacesMessages.addError(e);
		}
	}
}
