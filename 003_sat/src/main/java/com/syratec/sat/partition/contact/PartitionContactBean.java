/*
 * Backs a conversation-scoped screen for viewing and editing one account's contact details.
 * loadData reads the contact through the injected CRUD handler and keeps it for getContact. save
 * writes an edited item back inside a joinable transaction, after running the compatibility
 * validator against the account's provider. It reports the outcome as a faces message instead of
 * throwing.
 */
package com.syratec.sat.partition.contact;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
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
    
    public static final String ENTITY_NAME = "Account Contact";
    
    private static final String MSG_ACCOUNT_CONTACT_UPDATED = "Contact of Account \"%1$s\" has been successfully updated";
    private static final Logger LOG = new Logger(PartitionContactBean.class);
    
    @In
    private PartitionContactCRUDHandler partitionContactCRUDHandler;
    @In
    private SoftwareCompatibilityValidator softwareCompatibilityValidator;
    @In
    private TransactionManager transactionManager;
    @In
    private IFacesMessages jsfMessages;
    
    /**
     * Looks up account partitions by Long id; save uses it only to fetch the partition for the
     * provider check and for the name shown in the success message.
     */
    private IEntity<PartitionLocalHome, PartitionLocal, Long> accountEntity = Entity.ACCOUNT;
    private PartitionContactCRUDItem contact;
    
    /**
     * Replaces the held contact on each call; getContact returns null until this has run once.
     */
    public void loadData(Long partitionId) throws KnownException {
        contact = partitionContactCRUDHandler.read(partitionId);
    }
    
    public PartitionContactCRUDItem getContact() {
        return contact;
    }
    
    public void save(PartitionContactCRUDItem item) {
        LOG.entering(Level.INFO, "save", item);
        try {
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                // The compatibility check runs before trimming and updating, so if it throws, the
                // contact is not changed and commit is never reached.
                PartitionLocal partition = accountEntity.find(item.getId());
                softwareCompatibilityValidator.checkEntityUpdate(SatEntity.ACCOUNT, partition.getProvider());
                
                item.trimStringFields();
                
                partitionContactCRUDHandler.update(item);
                // The success message is added only after commit, so a failure in update or commit
                // produces an error message instead.
                t.commit();
                jsfMessages.addInfo(MSG_ACCOUNT_CONTACT_UPDATED, partition.getName());
            }
        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }
    
}
