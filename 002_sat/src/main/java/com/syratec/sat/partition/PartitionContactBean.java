/*
 * Conversation-scoped bean that edits an account's contact. loadData stores the partition id and
 * builds the displayed contact item; save writes an edited item back to the contact of that
 * partition's account. loadData must run first, because save re-finds the partition by the stored
 * id. Outcomes are reported as JSF messages, never thrown to the caller.
 */
package com.syratec.sat.partition;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.ContactLocal;
import com.syratec.inf.interfaces.PartitionLocal;
import com.syratec.inf.interfaces.PartitionLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SoftwareCompatibilityValidator;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.util.Logger;

import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("partitionContactBean")
@Scope(ScopeType.CONVERSATION)
@AutoCreate
public class PartitionContactBean {
    private static final String MSG_ACCOUNT_CONTACT_UPDATED = 
    		"Contact of Account \"%1$s\" has been successfully updated";

    private static final Logger LOG = new Logger(PartitionContactBean.class);

    @In private SoftwareCompatibilityValidator softwareCompatibilityValidator;
    @In private TransactionManager transactionManager;
    @In private IFacesMessages jsfMessages;

    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;

    private Long partitionId;
    private PartitionContactItem contact;
	
	public void loadData(PartitionLocal partition) {
		partitionId = partition.getId();
		contact = new PartitionContactItem(partition);
	}
	
	public PartitionContactItem getContact() {
		return contact;
	}
	
    /**
     * Inside a joinable transaction it trims the input, re-finds the partition, checks update
     * compatibility against its provider, copies ten fields onto the account's contact, and
     * commits. Any exception, including a missing partition or account, is logged and shown as an
     * error message. The finally block ends the transaction whether or not the commit ran.
     */
    public void save(PartitionContactItem item) {
		LOG.entering(Level.INFO, "save", partitionId, item);

		Transaction t = transactionManager.beginJoinableTransaction();
		try {			
			item.trimStringFields();
			PartitionLocal partition = accountEntity.find(partitionId);
        	softwareCompatibilityValidator.checkEntityUpdate(SatEntity.ACCOUNT, 
        			partition.getProvider());
			ContactLocal contact = partition.getAccount().getContact();
			contact.setName(item.getName());
			contact.setAddr1(item.getAddress1());
			contact.setAddr2(item.getAddress2());
			contact.setCity(item.getCity());
			contact.setState(item.getState());
			contact.setZip(item.getZip());
			contact.setCountry(item.getCountry());
			contact.setPhone(item.getPhone());
			contact.setFax(item.getFax());
			contact.setEmail(item.getEmail());
			
			t.commit();
			
			// Added only after a successful commit, so the success message never appears for a
			// failed save.
			jsfMessages.addInfo(MSG_ACCOUNT_CONTACT_UPDATED, partition.getName());
		} catch(Exception e) {
			LOG.error(e);
			jsfMessages.addError(e);
        } finally {
        	t.end();
        }
    }
}
